/*
 * Shows the top toolbar as a dialog and passes its icon taps to a ShortCutDialogListener. The
 * first show runs onCreate, which inflates and binds the views and sets the mouse icon from the
 * saved touch mode; 100 ms later it restores the open or closed state from RemoteStorege. show
 * then applies the window flags and size. Opening and closing share one path: it swaps the
 * buttons, resizes the window, tells the listener and saves the state under userName. Touches
 * outside the dialog are passed to the host activity.
 */
package com.gartedor.remote.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.remote.R;
import com.gartedor.remote.config.RemoteStorege;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.popwin.PopWindowManager;

import timber.log.Timber;

public class TopToolDialog extends BaseDialog implements View.OnClickListener {
    private ImageView _existIcon, _screenIcon, _mouseIcon, _boardIcon, _tipsIcon, _switchIcon;
    private RelativeLayout _existBtn, _screenBtn, _mouseBtn, _boardBtn, _tipsBtn;
    private View _openEmpty;
    private PopWindowManager.OnClickPopItemListener onClickPopItemListener;
    private DialogInterface.OnKeyListener onkey;
    private ShortCutDialogListener mDialogListener;
    private AppCompatActivity mContext;
    /**
     * Boxed, and null until the delayed restore in setBtnSelectState runs; changeToolsState
     * compares with Boolean.TRUE, so null counts as closed.
     */
    private Boolean isToolsOpen;
    private String userName;

    public TopToolDialog(AppCompatActivity context) {
        super(context);
        mContext = context;
    }

    /**
     * Forwards a touch outside the dialog to the host activity, so the screen beneath the toolbar
     * still gets input while the dialog is up.
     */
    @Override
    protected void onTouchOutside(MotionEvent event) {
        Timber.e("touch outside");
        mContext.dispatchTouchEvent(event);
    }

    @Override
    public void show() {
        // super.show() comes first because on the first call it runs onCreate and builds the
        // content. The window flags and size are applied only after that, and again on every show.
        super.show();
        initWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init() {
        // Inflated with no parent, so the layout root's own layout_ size is dropped; initWindow
        // and setDialogWH set the window size instead.
        View viewToolShortCuts = LayoutInflater.from(getContext()).inflate(R.layout.remote_top_tool, null);
        setContentView(viewToolShortCuts);
        initShortCuts(viewToolShortCuts);
        setOnclick();
        setBtnSelectState();
    }


    private void initShortCuts(View viewToolShortCuts) {
        _openEmpty = viewToolShortCuts.findViewById(R.id.open_empty);
        _existBtn = viewToolShortCuts.findViewById(R.id.exist_btn);
        _screenBtn = viewToolShortCuts.findViewById(R.id.screen_btn);
        _mouseBtn = viewToolShortCuts.findViewById(R.id.mouse_btn);
        _boardBtn = viewToolShortCuts.findViewById(R.id.board_btn);
        _tipsBtn = viewToolShortCuts.findViewById(R.id.tips_btn);
        _existIcon = viewToolShortCuts.findViewById(R.id.exist_icon);
        _screenIcon = viewToolShortCuts.findViewById(R.id.screen_icon);
        _mouseIcon = viewToolShortCuts.findViewById(R.id.mouse_icon);
        _boardIcon = viewToolShortCuts.findViewById(R.id.board_icon);
        _tipsIcon = viewToolShortCuts.findViewById(R.id.tips_icon);
        _switchIcon = viewToolShortCuts.findViewById(R.id.switch_icon);
        setMouseIcon();
    }


    private void setOnclick() {
        // Only the icons get click listeners, not the RelativeLayout buttons around them; each tap
        // goes to onClick, which picks the action by view id.
        _existIcon.setOnClickListener(this);
        _screenIcon.setOnClickListener(this);
        _mouseIcon.setOnClickListener(this);
        _boardIcon.setOnClickListener(this);
        _tipsIcon.setOnClickListener(this);
        _switchIcon.setOnClickListener(this);
    }

    /**
     * 设置按钮的可见状态
     */
    private void setBtnSelectState() {
        // The saved state is read and applied 100 ms later on the main looper, not during
        // onCreate. Until then the layout shows its inflated defaults and isToolsOpen stays null.
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            // A missing or empty name falls back to the current time in milliseconds. The field keeps
            // that value, so later saves in openShortCut and closeSortCut use the same key.
            if (userName == null || userName.equals("")){
                userName=String.valueOf(System.currentTimeMillis());
            }
            isToolsOpen =RemoteStorege.getViewTag(userName);
            // Restoring uses the same open and close paths as a tap, so the listener is notified
            // and the value is written back to storage.
            if (isToolsOpen) {
                Timber.e("设置快捷栏可见");
                openShortCut();
            } else {
                Timber.e("设置快捷按钮不可见");
                closeSortCut();
            }
        },100);
    }

    /**
     * 设置鼠标的选择模式
     */
    private void setMouseIcon() {
        // The key RemoteDeskActivity saves the mode under, "<userId>_touchMode". A missing value
        // gives false, which selects the pointer icon.
        String id = "" + CurrentUser.getInstance().getUserId();
        boolean touchMode=PreferenceUtil.getInstance().getBoolean(id + "_touchMode",false);
        changeMouseState(touchMode);
    }

    /**
     * 展开快捷工具栏
     */
    private void openShortCut() {
        // Shows the five action buttons, hides the open_empty placeholder and puts the close image
        // on the switch; closeSortCut does the exact reverse.
        _openEmpty.setVisibility(View.GONE);
        _existBtn.setVisibility(View.VISIBLE);
        _screenBtn.setVisibility(View.VISIBLE);
        _mouseBtn.setVisibility(View.VISIBLE);
        _boardBtn.setVisibility(View.VISIBLE);
        _tipsBtn.setVisibility(View.VISIBLE);
        _switchIcon.setBackgroundResource(R.mipmap.remote_close);
        isToolsOpen = true;
        //调整窗体大小
        setDialogWH(1);
        if (mDialogListener != null) mDialogListener.onToosOpen();
        // Saved last, after the resize and the listener call; this stored value is what
        // setBtnSelectState reads on the next creation.
        RemoteStorege.setViewTag(userName, isToolsOpen);
    }

    /**
     * 关闭快捷工具栏
     */
    public void closeSortCut() {
        // Public so the host can collapse the toolbar. It touches the bound views, so it may only
        // be called after the dialog has been created.
        _openEmpty.setVisibility(View.VISIBLE);
        _existBtn.setVisibility(View.GONE);
        _screenBtn.setVisibility(View.GONE);
        _mouseBtn.setVisibility(View.GONE);
        _boardBtn.setVisibility(View.GONE);
        _tipsBtn.setVisibility(View.GONE);
        _switchIcon.setBackgroundResource(R.mipmap.remote_open);
        isToolsOpen = false;
        //调整窗体大小
        setDialogWH(0);
        if (mDialogListener != null) mDialogListener.onToolsClose();
        RemoteStorege.setViewTag(userName, isToolsOpen);
    }

    /**
     * Lets the host update the mouse icon when the mode changes. Like closeSortCut, it needs the
     * views to be bound.
     */
    public void changeMouseState(boolean isTouchMode) {
        Timber.e("changeMouseState isTouchMode:" + isTouchMode);
        if (isTouchMode) {
            _mouseIcon.setBackgroundResource(R.mipmap.remote_touch);
        } else {
            _mouseIcon.setBackgroundResource(R.mipmap.remote_pointer);
        }
    }

    private void initWindow() {
        Window window = getWindow();
        // FLAG_WATCH_OUTSIDE_TOUCH lets the window be told, as ACTION_OUTSIDE, about touches
        // beyond its bounds.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //调整窗体大小
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //确保全面屏下窗体会全面展开
        window.getDecorView().setPadding(0,0,0,0);
        window.setAttributes(layoutParams);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnKeyListener(onkey);
        Timber.e("onCreateView");
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exist_icon) {
            mDialogListener.onExit();
        } else if (id == R.id.screen_icon) {
            mDialogListener.onChangeScreen();
        } else if (id == R.id.mouse_icon) {
            mDialogListener.onChangeMouse();
        } else if (id == R.id.board_icon) {
            mDialogListener.onKeyBoardOpen();
        } else if (id == R.id.tips_icon) {
            String[] popText = {"操作提示"};
            PopWindowManager.getInstance().showPopList(_tipsIcon, popText, PopWindowManager.getInstance().getMidTopWindowParam(), false).setClickListener(onClickPopItemListener);
        } else if (id == R.id.switch_icon) {
            changeToolsState();
        }
    }

    private void changeToolsState() {
        // Example: a tap in the first 100 ms, while isToolsOpen is still null, fails this check
        // and opens the toolbar.
        if (Boolean.TRUE.equals(isToolsOpen)) {
            //关闭工具栏
            closeSortCut();
        } else {
            //打开工具栏
            openShortCut();
        }
    }

    public ImageView getTipsView() {
        return _tipsIcon;
    }

    /**
     * onToosOpen and onToolsClose fire on every open or close, including the restore after
     * creation; the other four come from icon taps.
     */
    public interface ShortCutDialogListener {
        void onExit();

        void onChangeScreen();

        void onChangeMouse();

        void onKeyBoardOpen();

        void onToosOpen();

        void onToolsClose();
    }

}
