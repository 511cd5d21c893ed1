/*
 * Builds the toolbar as a LinearLayout that holds one inflated menu layout, portrait or landscape,
 * and sends every tap through one click listener to an OnMenuToolListener. The mouse and tips
 * icons open small popups placed just above the toolbar, with a screen-sized background behind
 * them. While a popup is up the toolbar icons are ignored, and a tap on the background closes it.
 * Collapsing and expanding the toolbar is saved in RemoteStorege under _userName, and showShortCut
 * and hideShortCut read it back. init may be called again to switch layouts; it rebuilds the views
 * and the holder.
 */
package com.gartedor.remote.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartedor.libcommon.utils.ScreenUtil;
import com.gartedor.remote.R;
import com.gartedor.remote.config.RemoteStorege;

import timber.log.Timber;

public class MenuTools extends LinearLayout {

    private View _rootView;
    private Context _context;
    private boolean _isScreenPortrait = true;
    /**
     * True while either popup is shown; while it is set, taps on the toolbar icons return early.
     */
    private boolean _isTipsPopShow = false;
    /**
     * Decides which entry setMouseHighItem marks as selected; popup taps and setTouchMode change
     * it.
     */
    private Boolean _isTouchMode = false;
    private ViewHolder _holder;
    private OnMenuToolListener _listener;

    /**
     * Looks up every id in one inflated root, so both menu layouts must contain each of these ids
     * for handleLogic to wire its listeners.
     */
    private static class ViewHolder {
        private TextView _popBg, _touchIcon, _pointIcon, _popScreen, _popHelp, _popQuarity, _popTips;
        private ImageView _existIcon, _screenIcon, _mouseIcon, _boardIcon, _tipsIcon, _switchIcon, _switchOpen;
        private RelativeLayout _popTouch, _popPointer;
        private FrameLayout _mouseDialog, _toolDialog;
        private LinearLayout _toolParent;

        ViewHolder(View rootView) {
            _popBg = rootView.findViewById(R.id.pop_bg);
            _mouseDialog = rootView.findViewById(R.id.mouse_dialog);
            _popTouch = rootView.findViewById(R.id.pop_touch);
            _touchIcon = rootView.findViewById(R.id.touch_icon);
            _popPointer = rootView.findViewById(R.id.pop_pointer);
            _pointIcon = rootView.findViewById(R.id.point_icon);
            _toolDialog = rootView.findViewById(R.id.tool_dialog);
            _popScreen = rootView.findViewById(R.id.pop_screen);
            _popHelp = rootView.findViewById(R.id.pop_help);
            _popQuarity = rootView.findViewById(R.id.pop_quarity);
            _popTips = rootView.findViewById(R.id.pop_tips);
            _toolParent = rootView.findViewById(R.id.tool_parent);
            _existIcon = rootView.findViewById(R.id.exist_icon);
            _screenIcon = rootView.findViewById(R.id.screen_icon);
            _mouseIcon = rootView.findViewById(R.id.mouse_icon);
            _boardIcon = rootView.findViewById(R.id.board_icon);
            _tipsIcon = rootView.findViewById(R.id.tips_icon);
            _switchIcon = rootView.findViewById(R.id.switch_icon);
            _switchOpen = rootView.findViewById(R.id.switch_open);
        }
    }

    /**
     * 远程连接快捷工具栏菜单的点击回调
     */
    public interface OnMenuToolListener {
        void onTouch();

        void onPointer();

        void onShowScreen();

        void onHelp();

        void onQuarity();

        void onTips();

        void onExit();

        void onChangeScreen();

        void onOpenKeyboard();
    }

    public MenuTools(Context context) {
        super(context);
        _context = context;
        init(_isScreenPortrait);
    }

    public MenuTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        init(_isScreenPortrait);
    }

    public MenuTools(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
        init(_isScreenPortrait);
    }

    /**
     * Public so the host can switch orientation: it resets the popup flag, drops the old views,
     * inflates the matching layout and rewires the listeners. The saved collapsed or expanded
     * state is not reapplied here; showShortCut does that.
     */
    public void init(boolean isScreenPortrait) {
        _isScreenPortrait = isScreenPortrait;
        _isTipsPopShow = false;
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(_context);
        if (_isScreenPortrait) {
            // Inflated with no parent, so the root's own layout_ params are dropped and addView
            // gives it the LinearLayout defaults.
            _rootView = inflater.inflate(R.layout.remote_top_menu, null);
        } else {
            _rootView = inflater.inflate(R.layout.remote_top_menu_land, null);
        }
        addView(_rootView);
        handleLogic();
    }

    private void handleLogic() {
        _holder = new ViewHolder(_rootView);
        // One listener serves all fourteen views and picks the action by id. With no _listener
        // set, every tap is ignored, including closing a popup and expanding the toolbar.
        View.OnClickListener listener = view -> {
            if (_listener == null) {
                Timber.e("工具栏监听事件未传入！");
                return;
            }
            int id = view.getId();
            // Popup entries close both popups first; the mouse entries also update the icon before
            // the callback runs.
            if (id == R.id.pop_bg) {
                closePop(_holder);
            } else if (id == R.id.pop_touch) {
                closePop(_holder);
                setMouseStyle(_holder, true);
                _listener.onTouch();
            } else if (id == R.id.pop_pointer) {
                closePop(_holder);
                setMouseStyle(_holder, false);
                _listener.onPointer();
            } else if (id == R.id.pop_screen) {
                closePop(_holder);
                _listener.onShowScreen();
            } else if (id == R.id.pop_help) {
                closePop(_holder);
                _listener.onHelp();
            } else if (id == R.id.pop_quarity) {
                closePop(_holder);
                _listener.onQuarity();
            } else if (id == R.id.pop_tips) {
                closePop(_holder);
                _listener.onTips();
            } else if (id == R.id.exist_icon) {
                // Toolbar icons do nothing while a popup is open, so the user must tap the
                // background first; switch_open is not guarded.
                if (isPopShowing()) return;
                _listener.onExit();
            } else if (id == R.id.screen_icon) {
                if (isPopShowing()) return;
                _listener.onChangeScreen();
            } else if (id == R.id.mouse_icon) {
                if (isPopShowing()) return;
                showMouseDialog(_holder);
            } else if (id == R.id.board_icon) {
                if (isPopShowing()) return;
                _listener.onOpenKeyboard();
            } else if (id == R.id.tips_icon) {
                if (isPopShowing()) return;
                showMoreDialog(_holder);
            } else if (id == R.id.switch_icon) {
                if (isPopShowing()) return;
                toggleTool(_holder);
            } else if (id == R.id.switch_open) {
                expandTool(_holder);
            }
        };

        _holder._popBg.setOnClickListener(listener);
        _holder._popTouch.setOnClickListener(listener);
        _holder._popPointer.setOnClickListener(listener);
        _holder._popScreen.setOnClickListener(listener);
        _holder._popHelp.setOnClickListener(listener);
        _holder._popQuarity.setOnClickListener(listener);
        _holder._popTips.setOnClickListener(listener);
        _holder._existIcon.setOnClickListener(listener);
        _holder._screenIcon.setOnClickListener(listener);
        _holder._mouseIcon.setOnClickListener(listener);
        _holder._boardIcon.setOnClickListener(listener);
        _holder._tipsIcon.setOnClickListener(listener);
        _holder._switchIcon.setOnClickListener(listener);
        _holder._switchOpen.setOnClickListener(listener);
    }

    /**
     * Hides both popups and the background together, whichever one was open.
     */
    private void closePop(ViewHolder holder) {
        setPopBgVisiable(false);
        holder._toolDialog.setVisibility(GONE);
        holder._mouseDialog.setVisibility(GONE);
        _isTipsPopShow = false;
    }

    private void setMouseStyle(ViewHolder holder, boolean isTouchMode) {
        _isTouchMode = isTouchMode;
        if (isTouchMode) {
            holder._mouseIcon.setBackgroundResource(R.drawable.ic_touch_selecter);
        } else {
            holder._mouseIcon.setBackgroundResource(R.drawable.ic_pointer_selecter);
        }
    }

    private boolean isPopShowing() {
        return _isTipsPopShow;
    }

    /**
     * Order: flag, full-screen background, popup, highlighted entry, then position, which reads
     * the laid-out sizes of the toolbar and the icon.
     */
    private void showMouseDialog(ViewHolder holder) {
        _isTipsPopShow = true;
        setPopBgVisiable(true);
        changePopBgLayout();
        holder._mouseDialog.setVisibility(VISIBLE);
        setMouseHighItem(holder);
        modifyPopPosi(holder);
    }

    private void showMoreDialog(ViewHolder holder) {
        _isTipsPopShow = true;
        setPopBgVisiable(true);
        changePopBgLayout();
        holder._toolDialog.setVisibility(VISIBLE);
        setMoreDialogPosi(holder);
    }

    /**
     * Despite its name it only collapses: it hides the toolbar, shows the switch_open button and
     * saves false. expandTool is the reverse and saves true.
     */
    private void toggleTool(ViewHolder holder) {
        holder._toolParent.setVisibility(View.GONE);
        holder._switchOpen.setVisibility(View.VISIBLE);
        RemoteStorege.setViewTag(_userName, false);
    }

    private void expandTool(ViewHolder holder) {
        holder._switchOpen.setVisibility(View.GONE);
        holder._toolParent.setVisibility(View.VISIBLE);
        RemoteStorege.setViewTag(_userName, true);
    }

    private void setPopBgVisiable(boolean visiable) {
        _holder._popBg.setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * Casts to FrameLayout params, so pop_bg must sit in a FrameLayout. It is sized to
     * ScreenUtil's real width and screen height so a tap anywhere hits it.
     */
    private void changePopBgLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) _holder._popBg.getLayoutParams();
        params.width = ScreenUtil.getScreenWidthReal();
        params.height = ScreenUtil.getScreenHeight();
        _holder._popBg.setLayoutParams(params);
    }

    private void setMouseHighItem(ViewHolder holder) {
        if (_isTouchMode) {
            holder._touchIcon.setSelected(true);
            holder._pointIcon.setSelected(false);
        } else {
            holder._touchIcon.setSelected(false);
            holder._pointIcon.setSelected(true);
        }
    }

    /**
     * The mouse popup is as wide as the icon and twice its height, anchored at the bottom 8 px
     * above the toolbar. Example: an icon 48 by 48 at x 300 and a toolbar 120 tall give a popup 48
     * by 96, left margin 300 and bottom margin 128.
     */
    private void modifyPopPosi(ViewHolder holder) {
        int parentH = holder._toolParent.getHeight();
        int popW = holder._mouseIcon.getWidth();
        int popH = holder._mouseIcon.getHeight() * 2;

        int[] location = new int[2];
        holder._mouseIcon.getLocationOnScreen(location);
        // The icon's on-screen x is used as the left margin, so the popup lines up when the
        // FrameLayout starts at the screen's left edge.
        int marginLeft = location[0];

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(popW, popH);
        params.leftMargin = marginLeft;
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = parentH + 8;
        holder._mouseDialog.setLayoutParams(params);
    }

    private void setMoreDialogPosi(ViewHolder holder) {
        int parentH = holder._toolParent.getHeight();
        int[] location = new int[2];
        holder._tipsIcon.getLocationOnScreen(location);
        int posix = location[0];
        int w = holder._tipsIcon.getWidth();
        // The popup is 1.5 times the icon width and centred on it. Example: w 60 gives W 90 and a
        // left margin of posix minus 15; w 61 gives W 91, still posix minus 15 by integer
        // division.
        int W = w * 3 / 2;
        int H = holder._tipsIcon.getHeight();
        int marginLeft = posix - (W - w) / 2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(W, H);
        params.leftMargin = marginLeft;
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = parentH + 8;
        holder._toolDialog.setLayoutParams(params);
    }


    /**
     * Reapplies the saved state: expanded shows the toolbar and hides switch_open, and collapsed
     * does the opposite. It also hides the popup background but leaves the popups and
     * _isTipsPopShow as they are.
     */
    public void showShortCut() {
        boolean toolState = RemoteStorege.getViewTag(_userName);
        if (toolState) {
            _holder._toolParent.setVisibility(View.VISIBLE);
            _holder._switchOpen.setVisibility(View.GONE);
        } else {
            _holder._toolParent.setVisibility(View.GONE);
            _holder._switchOpen.setVisibility(View.VISIBLE);
        }
        setPopBgVisiable(false);
    }

    /**
     * Hides only the view the saved state says is showing: the toolbar when expanded, switch_open
     * when collapsed. showShortCut brings it back.
     */
    public void hideShortCut() {
        boolean toolState = RemoteStorege.getViewTag(_userName);
        if (toolState) {
            _holder._toolParent.setVisibility(View.GONE);
        } else {
            _holder._switchOpen.setVisibility(View.GONE);
        }
    }

    public void setTouchMode(Boolean touchMode) {
        _isTouchMode = touchMode;
    }

    /**
     * Key for the saved toolbar state. Set it before showShortCut, hideShortCut or the collapse
     * and expand taps use it.
     */
    private String _userName = "";

    public void setUserName(String userName) {
        _userName = userName;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MenuTools setListener(OnMenuToolListener listener) {
        _listener = listener;
        return this;
    }

}
