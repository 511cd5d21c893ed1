/*
 * Shows a full-width strip of modifier and shortcut buttons pinned to the top of the screen for a
 * remote session, and turns taps into key messages through RemoteMsgSenderHelper. onCreate
 * inflates the layout and wires every button to onClick, show() then sets the window flags, and
 * setBtnSelectState restores the per-user state saved in RemoteStorege. That state is the strip's
 * visibility plus the Win, Ctrl, Alt and Shift toggles. The four pressed flags, the button looks
 * and the stored tags are kept in step by the set*Option toggles. Each toggle calls resetKBTopView
 * before it flips and setkShortCutState after. Open, close and keyboard actions are reported to an
 * optional ShortCutDialogListener.
 */
package com.gartedor.remote.ui.widget;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gartedor.remote.R;
import com.gartedor.remote.config.RemoteStorege;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import timber.log.Timber;

public class ShortCutDialog extends BaseDialog implements View.OnClickListener {
    private TextView open_shortcut_btn;
    protected AppCompatActivity mContext;
    private TextView windows, ctrl, alt, shift, delete, short_cut_bg;
    private HorizontalScrollView win_submenu, ctrl_submenu, alt_submenu;
    private TextView win_desktop,
	    win_resource,
	    win_lock,
	    win_run,
	    win_system,
	    task,
	    cad,
	    ctrl_a,
	    ctrl_c,
	    ctrl_x,
	    ctrl_v,
	    ctrl_z,
	    alt_swicth,
	    alt_close,
	    alt_property,
	    alt_subscreen;
    private LinearLayout shortcut_layout;
    /**
     * In-memory record of which modifier is toggled on. After any set*Option call at most one of
     * these is true, because resetKBTopView clears the other three first.
     */
    private Boolean isWinPressed = false, isCtrlPressed = false, isAltPressed = false, isShiftPressed = false;
    private ShortCutDialogListener mDialogListener;
    private TextView keyboard, kb_close, status;

    /**
     * Key for every RemoteStorege read and write in this class; setBtnSelectState fills it from
     * CurrentUser's real name when it is null or empty.
     */
    private String userName;

    public ShortCutDialog(AppCompatActivity context) {
	super(context);
	mContext = context;
    }

    /** 手指触碰了dialog的区域之外 */
    @Override
    protected void onTouchOutside(MotionEvent event) {
	Timber.e("touch outside");
	// Hands the outside touch to the activity so the screen under the strip still responds while
	// the dialog is up.
	mContext.dispatchTouchEvent(event);
    }

    /**
     * Returning true consumes every key event, Back included, so together with
     * setCancelable(false) no key can dismiss the dialog.
     */
    private DialogInterface.OnKeyListener onkey = (dialog, keyCode, event) -> {
	return true;
    };

    private void init() {
	View mView = LayoutInflater.from(mContext)
		.inflate(R.layout.remote_keyboard_shortcut_top, null);
	// The view lookups in initShortCuts must come before setOnclick and setBtnSelectState, which
	// both dereference the found views.
	setContentView(mView);
	initShortCuts(mView);
	setOnclick();
	// Records the display size into the screenWidth and screenHeight fields declared by the base
	// dialog.
	resizeTopView();

	setBtnSelectState();
    }

    private void resizeTopView() {
	DisplayMetrics dm = new DisplayMetrics();
	mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);

	screenWidth = dm.widthPixels;
	screenHeight = dm.heightPixels;
    }

    @Override
    public void show() {
	super.show();
	// Window flags and layout attributes are applied after super.show(), on every show, not only
	// on first creation.
	initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	init();
    }

    private void initWindow() {
	Window w = getWindow();
	//不让dialog弹出输入法
	w.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
		WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

	//隐藏虚拟按钮栏(Navigation Bar)
	w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
		View.SYSTEM_UI_FLAG_IMMERSIVE);

	// Fullscreen hides the status bar, alongside the hidden navigation bar set above.
	w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);


	WindowManager.LayoutParams wl = getWindow().getAttributes();
	// Gravity TOP with MATCH_PARENT width and WRAP_CONTENT height makes the window a bar across
	// the top that is as tall as the inflated layout.
	wl.gravity = Gravity.TOP;
	wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
	wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
	// Clearing the decor padding lets the content reach the screen edges.
	w.getDecorView().setPadding(0, 0, 0, 0);
	//设置布局
	w.setAttributes(wl);
	setCancelable(false);
	//点击dialog布局之外的地方不消失
	setCanceledOnTouchOutside(false);
	//设置监听
	setOnKeyListener(onkey);
	Timber.e("onCreateView");
    }

    public void setBtnSelectState() {
	// Runs 100 ms later on the main thread, so the restore reads storage and touches views on the
	// UI thread after the current call has returned.
	new Handler(Looper.getMainLooper()).postDelayed(() -> {
	    if (userName == null || userName.equals("")) {
		userName = CurrentUser.getInstance().getRealName();
	    }
	    Boolean isWinState = RemoteStorege.getWinTag(userName),
		    isCtrlState = RemoteStorege.getCtrlTag(userName),
		    isAltState = RemoteStorege.getAltTag(userName),
		    isViewState = RemoteStorege.getViewTag(userName),
		    isShiftState = RemoteStorege.getShiftTag(userName);
	    // The view tag decides between the full strip and the single open button; exactly one of
	    // the two is shown.
	    if (isViewState) {
		Timber.e("设置快捷栏可见");
		shortcut_layout.setVisibility(View.VISIBLE);
		open_shortcut_btn.setVisibility(View.GONE);
	    } else {
		Timber.e("设置快捷按钮可见");
		shortcut_layout.setVisibility(View.GONE);
		open_shortcut_btn.setVisibility(View.VISIBLE);
	    }
	    // Each set*Option call toggles, so a stored true tag only turns a key on while its
	    // in-memory flag is still false. Because each toggle also clears the others, the last one
	    // applied wins. With Win and Ctrl both stored true, setWinOption turns Win on, then
	    // setCtrlOption clears Win and its tag and leaves only Ctrl on.
	    if (isWinState) {
		setWinOption();
	    }
	    if (isCtrlState) {
		setCtrlOption();
	    }
	    if (isAltState) {
		setAltOption();
	    }
	    if (isShiftState) {
		setShiftOption();
	    }
	}, 100);
    }

    private void initShortCuts(View v) {
	status = v.findViewById(R.id.status);
	open_shortcut_btn = v.findViewById(R.id.open_shortcut_btn);
	shortcut_layout = v.findViewById(R.id.shortcut_layout);
	win_submenu = v.findViewById(R.id.win_submenu);
	win_submenu = v.findViewById(R.id.win_submenu);
	ctrl_submenu = v.findViewById(R.id.ctrl_submenu);
	alt_submenu = v.findViewById(R.id.alt_submenu);
	windows = v.findViewById(R.id.windows);
	ctrl = v.findViewById(R.id.ctrl);
	alt = v.findViewById(R.id.alt);
	shift = v.findViewById(R.id.shift);
	delete = v.findViewById(R.id.delete);
	// Shift is hidden and Delete shown in this layout. The shift view is still wired and styled,
	// and it can still be toggled on when its stored tag is true.
	shift.setVisibility(View.GONE);
	delete.setVisibility(View.VISIBLE);

	keyboard = v.findViewById(R.id.keyboard);
	kb_close = v.findViewById(R.id.kb_close);
	short_cut_bg = v.findViewById(R.id.short_cut_bg);

	win_desktop = v.findViewById(R.id.win_desktop);
	win_resource = v.findViewById(R.id.win_resource);
	win_lock = v.findViewById(R.id.win_lock);
	win_run = v.findViewById(R.id.win_run);
	win_system = v.findViewById(R.id.win_system);
	task = v.findViewById(R.id.task);
	cad = v.findViewById(R.id.cad);
	ctrl_a = v.findViewById(R.id.ctrl_a);
	ctrl_c = v.findViewById(R.id.ctrl_c);
	ctrl_x = v.findViewById(R.id.ctrl_x);
	ctrl_v = v.findViewById(R.id.ctrl_v);
	ctrl_z = v.findViewById(R.id.ctrl_z);
	alt_swicth = v.findViewById(R.id.alt_swicth);
	alt_close = v.findViewById(R.id.alt_close);
	alt_property = v.findViewById(R.id.alt_property);
	alt_subscreen = v.findViewById(R.id.alt_subscreen);
    }


    /**
     * Every button routes to onClick, which dispatches on the view id.
     */
    private void setOnclick() {
	open_shortcut_btn.setOnClickListener(this);

	windows.setOnClickListener(this);
	ctrl.setOnClickListener(this);
	alt.setOnClickListener(this);
	shift.setOnClickListener(this);
	delete.setOnClickListener(this);

	keyboard.setOnClickListener(this);
	kb_close.setOnClickListener(this);

	win_desktop.setOnClickListener(this);
	win_resource.setOnClickListener(this);
	win_lock.setOnClickListener(this);
	win_run.setOnClickListener(this);
	win_system.setOnClickListener(this);
	task.setOnClickListener(this);
	cad.setOnClickListener(this);
	ctrl_a.setOnClickListener(this);
	ctrl_c.setOnClickListener(this);
	ctrl_x.setOnClickListener(this);
	ctrl_v.setOnClickListener(this);
	ctrl_z.setOnClickListener(this);
	alt_swicth.setOnClickListener(this);
	alt_close.setOnClickListener(this);
	alt_property.setOnClickListener(this);
	alt_subscreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	// Submenu items send their key combination and then call their modifier's option again. A
	// submenu is only visible while its modifier is on, so that call toggles the modifier off and
	// hides the submenu.
	int id = v.getId();
	if (id == R.id.open_shortcut_btn) {
	    //打开快捷栏
	    openShortCut();
	    // Reapplies the stored toggles 100 ms after the strip opens.
	    setBtnSelectState();
	} else if (id == R.id.windows)//win
	{
	    setWinOption();
	} else if (id == R.id.ctrl) {
	    setCtrlOption();
	} else if (id == R.id.alt) {
	    setAltOption();
	} else if (id == R.id.shift) {
	    setShiftOption();
	} else if (id == R.id.delete) {
	    setDeleteOption();
	} else if (id == R.id.keyboard) {
	    //先抬起shift键
	    setShiftUp();
	    setKeyBoardOption();
	    setAllShortCutNoPressed();
	    setkShortCutState();
	} else if (id == R.id.kb_close) {
	    // Only Ctrl and Shift are sent as held keys in this class; Win and Alt change only the UI
	    // and stored tags. So these two releases leave no modifier held on the remote before the
	    // flags are cleared and the strip closes.
	    setCtrlUp();
	    setShiftUp();
	    setAllShortCutNoPressed();
	    setkShortCutState();
	    closeSortCut();
	} else if (id == R.id.win_desktop) {
	    RemoteMsgSenderHelper.getInstance().clickWinDeskTop();
	    setWinOption();
	} else if (id == R.id.win_resource) {
	    RemoteMsgSenderHelper.getInstance().clickWinSource();
	    setWinOption();
	} else if (id == R.id.win_lock) {
	    RemoteMsgSenderHelper.getInstance().clickWinLock();
	    setWinOption();
	} else if (id == R.id.win_run) {
	    RemoteMsgSenderHelper.getInstance().clickWinRun();
	    setWinOption();
	} else if (id == R.id.win_system) {
	    RemoteMsgSenderHelper.getInstance().clickWinSys();
	    setWinOption();
	} else if (id == R.id.task) {
	    RemoteMsgSenderHelper.getInstance().clickTask();
	    setCtrlOption();
	} else if (id == R.id.cad) {
	    RemoteMsgSenderHelper.getInstance().sendCtrlAltDlete();
	    setCtrlOption();
	} else if (id == R.id.ctrl_a) {
	    RemoteMsgSenderHelper.getInstance().ctrlA();
	    setCtrlOption();
	} else if (id == R.id.ctrl_c) {
	    RemoteMsgSenderHelper.getInstance().ctrlC();
	    setCtrlOption();
	} else if (id == R.id.ctrl_x) {
	    RemoteMsgSenderHelper.getInstance().ctrlX();
	    setCtrlOption();
	} else if (id == R.id.ctrl_v) {
	    RemoteMsgSenderHelper.getInstance().ctrlV();
	    setCtrlOption();
	} else if (id == R.id.ctrl_z) {
	    RemoteMsgSenderHelper.getInstance().ctrlZ();
	    setCtrlOption();
	} else if (id == R.id.alt_swicth) {
	    RemoteMsgSenderHelper.getInstance().altTab();
	    setAltOption();
	} else if (id == R.id.alt_close) {
	    RemoteMsgSenderHelper.getInstance().clickAltClose();
	    setAltOption();
	} else if (id == R.id.alt_property) {
	    RemoteMsgSenderHelper.getInstance().clickAltProperty();
	    setAltOption();
	} else if (id == R.id.alt_subscreen) {
	    RemoteMsgSenderHelper.getInstance().clickAltSubScreen();
	    setAltOption();
	}
    }

    private void setAllShortCutNoPressed() {
	// Clears only the four flags. Views and stored tags are left to the calls that follow.
	isCtrlPressed = isWinPressed = isAltPressed = isShiftPressed = false;
    }

    /**
     * Saving the view tag as true makes the next setBtnSelectState keep the strip open rather than
     * showing the open button.
     */
    public void openShortCut() {
	shortcut_layout.setVisibility(View.VISIBLE);
	open_shortcut_btn.setVisibility(View.GONE);
	if (mDialogListener != null) {
	    mDialogListener.onSC_Opened();
	}
	RemoteStorege.setViewTag(userName, true);
    }

    /**
     * Toggles Win. resetKBTopView(1) first gives every button its default look and clears the
     * other modifiers, then Win's submenu and reversed background are shown or hidden. No key
     * message is sent for Win itself.
     */
    private void setWinOption() {
	resetKBTopView(1);
	if (!isWinPressed) {
	    isWinPressed = true;
	    win_submenu.setVisibility(View.VISIBLE);
	    windows.setBackgroundResource(R.drawable.kb_win_reverse_selecter);
	    RemoteStorege.setWinTag(userName, true);
	} else {
	    isWinPressed = false;
	    win_submenu.setVisibility(View.GONE);
	    windows.setBackgroundResource(R.drawable.kb_win_selecter);
	    RemoteStorege.setWinTag(userName, false);
	}
	setkShortCutState();
    }

    /**
     * Unlike Win and Alt, Ctrl is held down on the remote while toggled on, so keys sent
     * afterwards combine with it; toggling off sends Ctrl up.
     */
    private void setCtrlOption() {
	resetKBTopView(2);
	if (!isCtrlPressed) {
	    isCtrlPressed = true;
	    setCtrlDown();
	    ctrl_submenu.setVisibility(View.VISIBLE);
	    ctrl.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
	    ctrl.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_bt_font_style_white));
	    RemoteStorege.setCtrlTag(userName, true);
	} else {
	    isCtrlPressed = false;
	    setCtrlUp();
	    ctrl_submenu.setVisibility(View.GONE);
	    ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	    ctrl.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    RemoteStorege.setCtrlTag(userName, false);
	}
	setkShortCutState();
    }


    /**
     * Same hold-down pattern as Ctrl, for Shift, but with no submenu.
     */
    private void setShiftOption() {
	Timber.e("SHIFT------> set shift option");
	resetKBTopView(4);
	if (!isShiftPressed) {
	    isShiftPressed = true;
	    setShiftDown();
	    shift.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
	    shift.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_bt_font_style_white));
	    RemoteStorege.setShiftTag(userName, true);
	} else {
	    isShiftPressed = false;
	    setShiftUp();
	    shift.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	    shift.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    RemoteStorege.setShiftTag(userName, false);
	}
	setkShortCutState();
    }

    private void setCtrlDown() {
	RemoteMsgSenderHelper.getInstance().sendCtrlDown();
    }

    private void setCtrlUp() {
	RemoteMsgSenderHelper.getInstance().sendCtrlUP();
	// Any Ctrl release also stores the tag as false, so a release from reset or close is persisted
	// too.
	RemoteStorege.setCtrlTag(userName, false);
    }

    private void setShiftDown() {
	RemoteMsgSenderHelper.getInstance().sendShiftDown();
    }

    private void setShiftUp() {
	RemoteMsgSenderHelper.getInstance().sendShiftUP();
	// Same as setCtrlUp, for Shift: the release is persisted with the tag.
	RemoteStorege.setShiftTag(userName, false);
    }

    private void setAltOption() {
	resetKBTopView(3);
	if (!isAltPressed) {
	    isAltPressed = true;
	    alt_submenu.setVisibility(View.VISIBLE);
	    alt.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
	    alt.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_bt_font_style_white));
	    RemoteStorege.setAltTag(userName, true);
	} else {
	    isAltPressed = false;
	    alt_submenu.setVisibility(View.GONE);
	    alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	    alt.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    RemoteStorege.setAltTag(userName, false);
	}
	setkShortCutState();
    }

    private void setDeleteOption() {
	RemoteMsgSenderHelper.getInstance().clickDelete();
    }

    /**
     * index is 1 for Win, 2 for Ctrl, 3 for Alt and 4 for Shift. All submenus are hidden and all
     * buttons restored, then the other three flags and tags are cleared. Held remote keys are
     * released except the chosen one, so with index 2 only Shift goes up and Ctrl stays down until
     * setCtrlOption decides. The chosen key's own flag is left alone so the caller can toggle from
     * its previous value.
     */
    private void resetKBTopView(int index) {
	win_submenu.setVisibility(View.GONE);
	windows.setBackgroundResource(R.drawable.kb_win_selecter);
	ctrl_submenu.setVisibility(View.GONE);
	ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	ctrl.setTextColor(mContext.getResources()
		.getColorStateList(R.color.kb_btn_font_style_black));
	shift.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	shift.setTextColor(mContext.getResources()
		.getColorStateList(R.color.kb_btn_font_style_black));
	alt_submenu.setVisibility(View.GONE);
	alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	alt.setTextColor(mContext.getResources()
		.getColorStateList(R.color.kb_btn_font_style_black));
	delete.setBackgroundResource(R.drawable.kb_shortcut_selecter);
	delete.setTextColor(mContext.getResources()
		.getColorStateList(R.color.kb_btn_font_style_black));
	keyboard.setBackgroundResource(R.drawable.kb_keyboard_selecter);
	kb_close.setBackgroundResource(R.drawable.kb_close_top_selecter);
	//根据顶部打开的快捷键重置其他快捷键
	switch (index) {
	    case 1://win brn press,reset other 3 btn
		{
		    //重置顶部三个键
		    isCtrlPressed = false;
		    isAltPressed = false;
		    isShiftPressed = false;
		    //重置布局设置属性
		    RemoteStorege.setCtrlTag(userName, false);
		    RemoteStorege.setAltTag(userName, false);
		    RemoteStorege.setShiftTag(userName, false);
		    //重置远端键
		    setCtrlUp();
		    setShiftUp();
		}
		;break;
	    case 2://ctrl brn press ,reset other 3 btn
		{
		    isWinPressed = false;
		    isAltPressed = false;
		    isShiftPressed = false;
		    RemoteStorege.setWinTag(userName, false);
		    RemoteStorege.setAltTag(userName, false);
		    RemoteStorege.setShiftTag(userName, false);
		    //重置远端键
		    setShiftUp();
		}
		;break;
	    case 3://alt brn press ,reset other 3 btn
		{
		    isWinPressed = false;
		    isCtrlPressed = false;
		    isShiftPressed = false;
		    RemoteStorege.setWinTag(userName, false);
		    RemoteStorege.setCtrlTag(userName, false);
		    RemoteStorege.setShiftTag(userName, false);
		    //重置远端键
		    setCtrlUp();
		    setShiftUp();
		}
		;break;
	    case 4:// shift brn press, reset other 3 btn
		{
		    isWinPressed = false;
		    isCtrlPressed = false;
		    isAltPressed = false;
		    //重置布局设置属性
		    RemoteStorege.setWinTag(userName, false);
		    RemoteStorege.setCtrlTag(userName, false);
		    RemoteStorege.setAltTag(userName, false);
		    //重置远端键
		    setCtrlUp();
		}
		;break;
	}
    }

    /**
     * Runs after resetKBTopView because it overrides the normal selectors. When no modifier is on,
     * the bar drops to 0.6 alpha and every button gets its transparent variant. For example,
     * toggling Ctrl off leaves all four flags false, so the whole strip turns translucent; with
     * any flag true it stays fully opaque.
     */
    private void setkShortCutState() {
	short_cut_bg.setBackgroundColor(Color.parseColor("#acb0ba"));
	if (isWinPressed || isCtrlPressed || isAltPressed || isShiftPressed) {
	    short_cut_bg.setAlpha(1.0f);
	} else {
	    short_cut_bg.setAlpha(0.6f);
	    windows.setBackgroundResource(R.drawable.kb_win_transp_selecter);
	    ctrl.setBackgroundResource(R.drawable.kb_shortcut_transp_selecter);
	    ctrl.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    alt.setBackgroundResource(R.drawable.kb_shortcut_transp_selecter);
	    alt.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    shift.setBackgroundResource(R.drawable.kb_shortcut_transp_selecter);
	    shift.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    delete.setBackgroundResource(R.drawable.kb_shortcut_transp_selecter);
	    delete.setTextColor(mContext.getResources()
		    .getColorStateList(R.color.kb_btn_font_style_black));
	    keyboard.setBackgroundResource(R.drawable.kb_keyboard_transp_selecter);
	    kb_close.setBackgroundResource(R.drawable.kb_close_top_transp_selecter);
	}
    }

    /**
     * Closing first means onSC_Closed fires before onSC_OpenKeyBoard.
     */
    private void setKeyBoardOption() {
	closeSortCut();
	if (mDialogListener != null) {
	    mDialogListener.onSC_OpenKeyBoard();
	}
    }

    /**
     * Mirror of openShortCut: shows the open button, hides the strip and stores the view tag as
     * false.
     */
    public void closeSortCut() {
	open_shortcut_btn.setVisibility(View.VISIBLE);
	shortcut_layout.setVisibility(View.GONE);
	if (mDialogListener != null) {
	    mDialogListener.onSC_Closed();
	}
	RemoteStorege.setViewTag(userName, false);
    }

    /**
     * Callbacks for the strip opening, closing and handing off to the soft keyboard.
     */
    public interface ShortCutDialogListener {
	public void onSC_Closed();

	public void onSC_Opened();

	public void onSC_OpenKeyBoard();
    }
}
