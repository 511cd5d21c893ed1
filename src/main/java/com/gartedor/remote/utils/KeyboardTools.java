/*
 * Builds a vertical panel of remote-control keyboard buttons around a hidden text field, and turns
 * taps and typed text into calls on RemoteMsgSenderHelper. init inflates the portrait or landscape
 * layout, assignViews hooks up the text field, and handleLogic binds one shared click listener to
 * every button held in ViewHolder. Win, Ctrl, Alt, Shift and Fn act as mutually exclusive toggles:
 * switchBtnState first releases Ctrl and Shift and clears all visuals and the other flags, then
 * the matching setXxxOption method flips its own flag. Fn swaps the system soft keyboard for a
 * function panel in timed steps on a main-thread Handler, and state changes reach the host through
 * OnKeyBoardToolListener.
 */
package com.gartedor.remote.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.remote.R;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import timber.log.Timber;

/**
 * Click handlers, the delayed panel steps in showFunLayout and the dismiss runnable all run on the
 * main thread.
 */
public class KeyboardTools extends LinearLayout {


    /**
     * Holds the currently inflated layout and is replaced on each init call; _editText and every
     * ViewHolder view are looked up from it.
     */
    private View _rootView;

    private Context _context;

    /**
     * Bound to the main looper, so runnables posted by showFunLayout and dismiss run on the UI
     * thread, whatever thread calls dismiss.
     */
    private Handler _handler = new Handler(Looper.getMainLooper());


    /**
     * Picks the layout in init; it starts as true, so every constructor inflates the portrait
     * layout.
     */
    private boolean _isScreenPortrait = true;

    /**
     * May be null; each notify helper checks it before calling out.
     */
    private OnKeyBoardToolListener _listener;

    /**
     * Height in pixels given to function_layout when Fn opens; it starts at 0 until
     * setKeyboardHeight is called, and the panel takes whatever value is held 250 ms after Fn is
     * pressed.
     */
    private int _keyboardHeight = 0;

    /**
     * Hidden input target: it receives the soft keyboard's text, which boardInputWatcher forwards
     * and clears, and it carries the back-key listener.
     */
    private EditText _editText;


    /**
     * Toggle flags for the five modifier buttons; switchBtnState clears every flag but the one
     * being toggled, so at most one of them is true after any button handler.
     */
    private Boolean _isWinPressed = false;

    private Boolean _isCtrlPressed = false;

    private Boolean _isAltPressed = false;

    private Boolean _isShiftPressed = false;

    /**
     * While true, the click listener refuses Win, Ctrl, Alt, Shift and the delete button and shows
     * a toast instead.
     */
    private Boolean _isFnPressed = false;

    /**
     * Rebuilt by handleLogic on every init, so it refers to the views of the current layout.
     */
    private ViewHolder _viewHolder;

    /**
     * Host callbacks; each is made on the main thread, either from a click handler or from a
     * posted runnable.
     */
    public interface OnKeyBoardToolListener {

        /**
         * Receives the new pressed state after a Win, Ctrl or Alt toggle, and false after any
         * Shift toggle.
         */
        void onResetLayout(boolean visibility);


        /**
         * Called with true just before the soft keyboard is hidden for the function panel, and
         * with false 50 ms after the soft keyboard is asked back, once the panel is gone.
         */
        void onFnOpen(boolean visibility);


        /**
         * Called at the end of the dismiss runnable, after the tool is reset and the soft keyboard
         * is hidden.
         */
        void onKeyBoardClosed();

    }


    /**
     * Field initializers, including boardInputWatcher and keyListener, run before this body, so
     * init can register them; every constructor starts in portrait.
     */
    public KeyboardTools(Context context) {
        super(context);
        _context = context;
        init(_isScreenPortrait);
    }


    public KeyboardTools(Context context, AttributeSet attrs) {
        super(context, attrs);
        _context = context;
        init(_isScreenPortrait);
    }

    public KeyboardTools(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        _context = context;
        init(_isScreenPortrait);
    }


    /**
     * Can be called again on rotation: it removes the old view tree, inflates the other layout and
     * rebinds everything, but leaves the modifier flags and the keyboard height as they were.
     */
    public void init(boolean isPortrait) {

        _isScreenPortrait = isPortrait;

        this.setOrientation(VERTICAL);
        // Clears the previous layout so that repeated calls do not stack two keyboards.
        removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(_context);

        if (_isScreenPortrait) {
            // Inflated without a parent, so the layout_ attributes on the XML root are not
            // applied; addView then gives the root this LinearLayout's default params.
            _rootView = inflater.inflate(R.layout.remote_keyboard, null);
        } else {
            _rootView = inflater.inflate(R.layout.remote_keyboard_land, null);
        }
        addView(_rootView);
        // Runs after _rootView is assigned, because the field and every button are looked up from
        // it.
        assignViews();

    }


    /**
     * Both layouts must define et_board and every id that ViewHolder looks up, since a null view
     * fails at the first listener call made on it.
     */
    private void assignViews() {
        _editText = _rootView.findViewById(R.id.et_board);

        _editText.addTextChangedListener(boardInputWatcher);
        _editText.setOnKeyListener(keyListener);

        handleLogic();

    }


    /**
     * One listener serves every button and branches on the clicked view's id. Modifier toggles go
     * to the setXxxOption methods; every other button makes a single call on the
     * RemoteMsgSenderHelper singleton.
     */
    private void handleLogic() {

        this._viewHolder = new ViewHolder(_rootView);

        OnClickListener listener = v -> {
            int id = v.getId();
            if (id == R.id.windows) {   // Windows
                // While Fn is on, the five buttons in this group only show a short toast and
                // change no state; Fn itself and every submenu or function-panel button still act.
                if (_isFnPressed) {
                    ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
                } else {
                    setWinOption(_viewHolder);
                }
            } else if (id == R.id.ctrl) { // Ctrl
                if (_isFnPressed) {
                    ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
                } else {
                    setCtrlOption(_viewHolder);
                }

            } else if (id == R.id.alt) {   // Alt
                if (_isFnPressed) {
                    ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
                } else {
                    setAltOption(_viewHolder);
                }
            } else if (id == R.id.shift) {  // Shift
                if (_isFnPressed) {
                    ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
                } else {
                    setShiftOption(_viewHolder);
                }
            } else if (id == R.id.delete) {      // BackSpace
                if (_isFnPressed) {
                    ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
                } else {
                    // Makes the same clickDelete call as func_delete on the function panel.
                    RemoteMsgSenderHelper.getInstance().clickDelete();
                }


            } else if (id == R.id.fn) {       // FN
                // Fn is never refused, so pressing it again is how the Fn state is left.
                setFnOption(_viewHolder);


            } else if (id == R.id.win_desktop) {     // desktop:
                // Submenu and function-panel buttons send one command and leave every flag and
                // visual as it is.
                RemoteMsgSenderHelper.getInstance().clickWinDeskTop();


            } else if (id == R.id.win_resource) {    // resource
                RemoteMsgSenderHelper.getInstance().clickWinSource();

            } else if (id == R.id.win_lock) {    // lock
                RemoteMsgSenderHelper.getInstance().clickWinLock();


            } else if (id == R.id.win_run) {  // run
                RemoteMsgSenderHelper.getInstance().clickWinRun();

            } else if (id == R.id.win_system) {    // sys
                RemoteMsgSenderHelper.getInstance().clickWinSys();


            } else if (id == R.id.task) {  // task manage
                RemoteMsgSenderHelper.getInstance().clickTask();

            } else if (id == R.id.cad) {  // crtl alt delete
                RemoteMsgSenderHelper.getInstance().sendCtrlAltDlete();

            } else if (id == R.id.ctrl_a) {   // ctrl a
                RemoteMsgSenderHelper.getInstance().ctrlA();


            } else if (id == R.id.ctrl_c) {  // ctrl c
                RemoteMsgSenderHelper.getInstance().ctrlC();

            } else if (id == R.id.ctrl_x) {    // crtl x
                RemoteMsgSenderHelper.getInstance().ctrlX();

            } else if (id == R.id.ctrl_v) {    // ctrl v
                RemoteMsgSenderHelper.getInstance().ctrlV();

            } else if (id == R.id.ctrl_z) {    // ctrl z
                RemoteMsgSenderHelper.getInstance().ctrlZ();

            } else if (id == R.id.alt_swicth) {   // alt switch window
                RemoteMsgSenderHelper.getInstance().altTab();

            } else if (id == R.id.alt_close) {     // alt + f4
                RemoteMsgSenderHelper.getInstance().clickAltClose();

            } else if (id == R.id.alt_property) {  // alt + enter
                RemoteMsgSenderHelper.getInstance().clickAltProperty();

            } else if (id == R.id.alt_subscreen) {      //alt +print screen
                RemoteMsgSenderHelper.getInstance().clickAltSubScreen();

            } else if (id == R.id.func_esc) {   // esc
                RemoteMsgSenderHelper.getInstance().clickEsc();

            } else if (id == R.id.func_1) {  // F1
                RemoteMsgSenderHelper.getInstance().clickFuncF1();

            } else if (id == R.id.func_2) {    // F2
                RemoteMsgSenderHelper.getInstance().clickFuncF2();

            } else if (id == R.id.func_3) {     // F3
                RemoteMsgSenderHelper.getInstance().clickFuncF3();

            } else if (id == R.id.func_4) {   // F4
                RemoteMsgSenderHelper.getInstance().clickFuncF4();

            } else if (id == R.id.func_5) {     // F5
                RemoteMsgSenderHelper.getInstance().clickFuncF5();

            } else if (id == R.id.func_6) {  // F6
                RemoteMsgSenderHelper.getInstance().clickFuncF6();

            } else if (id == R.id.func_10) {    // F10
                RemoteMsgSenderHelper.getInstance().clickFuncF10();

            } else if (id == R.id.func_11) {   // F11
                RemoteMsgSenderHelper.getInstance().clickFuncF11();

            } else if (id == R.id.func_bs) {   // backspace
                RemoteMsgSenderHelper.getInstance().clickBackSpace();

            } else if (id == R.id.func_home) {   // home
                RemoteMsgSenderHelper.getInstance().clickHome();

            } else if (id == R.id.func_end) {    // end
                RemoteMsgSenderHelper.getInstance().clickEnd();

            } else if (id == R.id.func_pup) {    // page up
                RemoteMsgSenderHelper.getInstance().clickUpPage();

            } else if (id == R.id.func_arrow_up) {   // arrow up
                RemoteMsgSenderHelper.getInstance().clickArrowUp();

            } else if (id == R.id.func_pdn) {    // page down
                RemoteMsgSenderHelper.getInstance().clickDownPage();

            } else if (id == R.id.func_arrow_left) {  // arrow left
                RemoteMsgSenderHelper.getInstance().clickArrowLeft();

            } else if (id == R.id.func_arrow_down) {    // arrow down
                RemoteMsgSenderHelper.getInstance().clickArrowDown();

            } else if (id == R.id.func_arrow_right) {    // arrow right
                RemoteMsgSenderHelper.getInstance().clickArrowRight();

            } else if (id == R.id.func_mianban) {
                RemoteMsgSenderHelper.getInstance().clickFunMianBan();

            } else if (id == R.id.func_arc) {
                RemoteMsgSenderHelper.getInstance().clickFunArc();

            } else if (id == R.id.func_celue) {
                RemoteMsgSenderHelper.getInstance().clickFunCeLue();

            } else if (id == R.id.func_config) {
                RemoteMsgSenderHelper.getInstance().clickFunConfig();

            } else if (id == R.id.func_manage) {
                RemoteMsgSenderHelper.getInstance().clickFunManage();

            } else if (id == R.id.func_regedit) {
                RemoteMsgSenderHelper.getInstance().clickFunRegedit();

            } else if (id == R.id.func_tab) {
                RemoteMsgSenderHelper.getInstance().clickFunTab();

            } else if (id == R.id.func_delete) {
                RemoteMsgSenderHelper.getInstance().clickDelete();
            }
        };

        // Every button in ViewHolder gets this same listener, so a new button needs both a line
        // here and a branch in the listener above.
        this._viewHolder.win_desktop.setOnClickListener(listener);
        this._viewHolder.win_resource.setOnClickListener(listener);
        this._viewHolder.win_lock.setOnClickListener(listener);
        this._viewHolder.win_run.setOnClickListener(listener);
        this._viewHolder.win_system.setOnClickListener(listener);
        this._viewHolder.task.setOnClickListener(listener);
        this._viewHolder.cad.setOnClickListener(listener);
        this._viewHolder.ctrl_a.setOnClickListener(listener);
        this._viewHolder.ctrl_c.setOnClickListener(listener);
        this._viewHolder.ctrl_x.setOnClickListener(listener);
        this._viewHolder.ctrl_v.setOnClickListener(listener);
        this._viewHolder.ctrl_z.setOnClickListener(listener);
        this._viewHolder.alt_swicth.setOnClickListener(listener);
        this._viewHolder.alt_close.setOnClickListener(listener);
        this._viewHolder.alt_property.setOnClickListener(listener);
        this._viewHolder.alt_subscreen.setOnClickListener(listener);
        this._viewHolder.windows.setOnClickListener(listener);
        this._viewHolder.ctrl.setOnClickListener(listener);
        this._viewHolder.alt.setOnClickListener(listener);
        this._viewHolder.shift.setOnClickListener(listener);
        this._viewHolder.delete.setOnClickListener(listener);
        this._viewHolder.fn.setOnClickListener(listener);
        this._viewHolder.func_esc.setOnClickListener(listener);
        this._viewHolder.func_f1.setOnClickListener(listener);
        this._viewHolder.func_f2.setOnClickListener(listener);
        this._viewHolder.func_f3.setOnClickListener(listener);
        this._viewHolder.func_f4.setOnClickListener(listener);
        this._viewHolder.func_f5.setOnClickListener(listener);
        this._viewHolder.func_f6.setOnClickListener(listener);
        this._viewHolder.func_f10.setOnClickListener(listener);
        this._viewHolder.func_f11.setOnClickListener(listener);
        this._viewHolder.func_bs.setOnClickListener(listener);
        this._viewHolder.func_home.setOnClickListener(listener);
        this._viewHolder.func_end.setOnClickListener(listener);
        this._viewHolder.func_pup.setOnClickListener(listener);
        this._viewHolder.func_arrow_up.setOnClickListener(listener);
        this._viewHolder.func_pdn.setOnClickListener(listener);
        this._viewHolder.func_arrow_left.setOnClickListener(listener);
        this._viewHolder.func_arrow_down.setOnClickListener(listener);
        this._viewHolder.func_arrow_right.setOnClickListener(listener);
        this._viewHolder.func_mianban.setOnClickListener(listener);
        this._viewHolder.func_arc.setOnClickListener(listener);
        this._viewHolder.func_celue.setOnClickListener(listener);
        this._viewHolder.func_config.setOnClickListener(listener);
        this._viewHolder.func_manage.setOnClickListener(listener);
        this._viewHolder.func_regedit.setOnClickListener(listener);
        this._viewHolder.func_tab.setOnClickListener(listener);
        this._viewHolder.func_delete.setOnClickListener(listener);
    }


    /**
     * Win键
     *
     * @param holder
     */
    private void setWinOption(ViewHolder holder) {
        // switchBtnState runs first and leaves _isWinPressed untouched, so the test below still
        // sees the old value. Pressing Win twice: the first call shows win_submenu and sets the
        // flag true, the second hides it and sets it false.
        switchBtnState(holder, 1);
        if (!_isWinPressed) {
            _isWinPressed = true;
            holder.win_submenu.setVisibility(View.VISIBLE);
            holder.windows.setBackgroundResource(R.drawable.kb_win_reverse_selecter);
        } else {
            _isWinPressed = false;
            holder.win_submenu.setVisibility(View.GONE);
            holder.windows.setBackgroundResource(R.drawable.kb_win_selecter);
        }
        // Tells the host whether the submenu is now shown (true) or hidden (false).
        onResetLayout(_isWinPressed);
    }


    /**
     * Ctrl键
     *
     * @param holder
     */
    private void setCtrlOption(ViewHolder holder) {
        // Turning Ctrl on sends Ctrl-up and Shift-up from switchBtnState and then Ctrl-down from
        // setCtrlDown, so the remote side ends up holding only Ctrl. Turning it off sends Ctrl-up
        // twice, once from switchBtnState and once below.
        switchBtnState(holder, 2);
        if (!_isCtrlPressed) {
            _isCtrlPressed = true;
            setCtrlDown();
            holder.ctrl_submenu.setVisibility(View.VISIBLE);
            holder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
            holder.ctrl.setTextColor(_context.getResources().getColorStateList(R.color.kb_bt_font_style_white));
        } else {
            _isCtrlPressed = false;
            setCtrlUp();
            holder.ctrl_submenu.setVisibility(View.GONE);
            holder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
            holder.ctrl.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));
        }
        onResetLayout(_isCtrlPressed);
    }


    private void setShiftOption(ViewHolder holder) {

        // Works like Ctrl but has no submenu: turning it on sends Ctrl-up, Shift-up, then
        // Shift-down, and turning it off sends Shift-up again.
        switchBtnState(holder, 5);
        if (!_isShiftPressed) {
            _isShiftPressed = true;
            setShiftDown();
            holder.shift.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
            holder.shift.setTextColor(_context.getResources().getColorStateList(R.color.kb_bt_font_style_white));
        } else {
            _isShiftPressed = false;
            setShiftUp();
            holder.shift.setBackgroundResource(R.drawable.kb_shortcut_selecter);
            holder.shift.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));
        }
        // Reports false in both branches; Shift has no submenu to show.
        onResetLayout(false);
    }


    private void setCtrlDown() {
        // Only setCtrlOption calls this, and only after switchBtnState has already sent both
        // releases.
        RemoteMsgSenderHelper.getInstance().sendCtrlDown();
    }

    private void setShiftDown() {
        // Only setShiftOption calls this, right after switchBtnState has sent Ctrl-up and
        // Shift-up.
        RemoteMsgSenderHelper.getInstance().sendShiftDown();
    }


    /**
     * Alt键
     */
    private void setAltOption(ViewHolder holder) {
        // Unlike Ctrl and Shift, Alt sends no key-down message; it only shows alt_submenu, whose
        // buttons each send one whole command. The switchBtnState step still sends Ctrl-up and
        // Shift-up.
        switchBtnState(holder, 3);
        if (!_isAltPressed) {
            _isAltPressed = true;
            holder.alt_submenu.setVisibility(View.VISIBLE);
            holder.alt.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
            holder.alt.setTextColor(_context.getResources().getColorStateList(R.color.kb_bt_font_style_white));
        } else {
            _isAltPressed = false;
            holder.alt_submenu.setVisibility(View.GONE);
            holder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
            holder.alt.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));
        }
        onResetLayout(_isAltPressed);
    }


    /**
     * FN键
     */
    private void setFnOption(ViewHolder holder) {
        // Fn sends nothing to the remote side and only toggles the function panel; switchBtnState
        // also hides the Win, Ctrl and Alt submenus, so opening Fn closes any open submenu.
        switchBtnState(holder, 4);
        if (!_isFnPressed) {
            _isFnPressed = true;
            holder.fn.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
            holder.fn.setTextColor(_context.getResources().getColorStateList(R.color.kb_bt_font_style_white));
            showFunLayout(holder, true);
        } else {
            _isFnPressed = false;
            holder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
            holder.fn.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));
            showFunLayout(holder, false);
        }
    }


    /**
     * Shows the function key panel in place of the soft keyboard, or hides it and brings the soft keyboard back.
     */
    private void showFunLayout(final ViewHolder holder, boolean showLayout) {

        if (showLayout) {
            Timber.e("showFunLayout() - closeSoftKeyboard");

            // The host hears onFnOpen(true) before the hide request is made, and the panel appears
            // 150 ms later.
            onFnOpen(true);
            hideInputMethod();

            // Steps are timed on the main Handler: the soft keyboard is hidden at once, the panel
            // becomes visible at 150 ms, and it gets full width and _keyboardHeight at 250 ms.
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.function_layout.setVisibility(View.VISIBLE);
                }
            }, 150);
            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // LayoutParams here is LinearLayout.LayoutParams, inherited by this class, and
                    // it replaces the panel's params; setKeyboardHeight must have been called,
                    // since with the initial 0 the panel takes no height.
                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, _keyboardHeight);
                    holder.function_layout.setLayoutParams(layoutParams);
                }
            }, 250);


        } else {
            Timber.e("showFunLayout() - showSoftKeyboard");

            // Reverse order: the soft keyboard is requested first, and the panel is hidden and
            // onFnOpen(false) sent 50 ms later.
            showInputMethod();

            _handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.function_layout.setVisibility(View.GONE);
                    onFnOpen(false);
                }
            }, 50);

        }
    }

    /**
     * @param type 1 win, 2 ctrl, 3 alt, 4 fn, 5 shift
     */
    private void switchBtnState(ViewHolder holder, int type) {
        // Releases Ctrl and Shift on the remote side whatever their current state, then returns
        // every modifier button and submenu to its idle look; function_layout is not touched here.
        setCtrlUp();
        setShiftUp();

        holder.win_submenu.setVisibility(View.GONE);
        holder.windows.setBackgroundResource(R.drawable.kb_win_selecter);

        holder.ctrl_submenu.setVisibility(View.GONE);
        holder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        holder.ctrl.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        holder.alt_submenu.setVisibility(View.GONE);
        holder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        holder.alt.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        holder.shift.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        holder.shift.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        holder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        holder.fn.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        // Clears the four flags other than type and leaves that type's flag alone, so the caller
        // can still read its old value to decide on or off. For example, type 2 with Alt on sets
        // _isAltPressed to false and keeps _isCtrlPressed as it was. A type outside 1 to 5 clears
        // no flag.
        switch (type) {
            case 1:
                _isCtrlPressed = false;
                _isAltPressed = false;
                _isFnPressed = false;
                _isShiftPressed = false;
                break;
            case 2:
                _isWinPressed = false;
                _isAltPressed = false;
                _isFnPressed = false;
                _isShiftPressed = false;
                break;
            case 3:
                _isWinPressed = false;
                _isCtrlPressed = false;
                _isFnPressed = false;
                _isShiftPressed = false;
                break;
            case 4:
                _isWinPressed = false;
                _isAltPressed = false;
                _isCtrlPressed = false;
                _isShiftPressed = false;
                break;
            case 5:
                _isWinPressed = false;
                _isAltPressed = false;
                _isCtrlPressed = false;
                _isFnPressed = false;
                break;
        }
    }

    private void onResetLayout(boolean viewVisible) {

        // Does nothing when no listener has been set.
        if (_listener == null) {
            return;
        }
        _listener.onResetLayout(viewVisible);
    }

    private void onFnOpen(boolean viewVisible) {

        // Does nothing when no listener has been set.
        if (_listener == null) {
            return;
        }
        _listener.onFnOpen(viewVisible);
    }


    /**
     * Forwards typed text to the remote side as one string, then empties the field so each input
     * is sent once.
     */
    private TextWatcher boardInputWatcher = new TextWatcher() {
        /**
         * watch el change before edittext change
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         *  when el change
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         *  watch el change after edittext change
         */
        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field with setText fires afterTextChanged again with an empty string,
            // and this length check keeps that nested call from sending anything. An input method
            // that commits "ab" causes one sendChinaStr("ab"); the follow-up call sees length 0
            // and returns.
            if (s.toString().length() > 0) {
                RemoteMsgSenderHelper.getInstance().sendChinaStr(s.toString());
                _editText.setText("");
            }

        }
    };


    /**
     * Stores the height in pixels for function_layout; it is read only when Fn opens, 250 ms after
     * the press.
     */
    public void setKeyboardHeight(int keyboardHeight) {
        this._keyboardHeight = keyboardHeight;
    }


    public int getKeyboardHeight() {
        return _keyboardHeight;
    }

    public void showInputMethod() {


        // Logs and returns when the field has not been looked up.
        if (_editText == null) {
            Timber.e("view == null");
            return;
        }
        _editText.setFocusable(true);
        _editText.setFocusableInTouchMode(true);
        // The field needs focus before showSoftInput, because the input method attaches to the
        // focused view.
        if (!_editText.isFocused()) {
            _editText.requestFocus();
        }

        InputMethodManager imm =
                (InputMethodManager) _editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(_editText, 0);

    }


    /**
     * Returns this so the call can be chained after construction; a new listener replaces the
     * previous one.
     */
    public KeyboardTools setListener(OnKeyBoardToolListener listener) {
        _listener = listener;
        return this;
    }


    public void dismiss() {
        // Posted to the main thread, so it can be called from any thread and finishes later rather
        // than before it returns. Inside, the order is: reset flags and visuals, hide the soft
        // keyboard, then tell the host through onKeyBoardClosed.
        _handler.post(() -> {
            Timber.e("dismissDialogAndKeyBoard() - closeSoftKeyboard");

            resetKeyBoardTool();
            hideInputMethod();
            onSheetBarClosed();
        });
    }


    /**
     * Sends Ctrl-up and Shift-up and clears the Win, Ctrl, Alt, Shift and Fn flags and visuals, and
     * hides the function panel at once, without the delays used by showFunLayout.
     */
    public void resetKeyBoardTool() {
        // Sends both releases even if neither key is held, so the remote side is left with no
        // modifier down.
        setCtrlUp();
        setShiftUp();

        _isWinPressed = false;
        _isCtrlPressed = false;
        _isAltPressed = false;
        _isShiftPressed = false;
        _isFnPressed = false;


        _viewHolder.win_submenu.setVisibility(View.GONE);
        _viewHolder.windows.setBackgroundResource(R.drawable.kb_win_selecter);

        _viewHolder.ctrl_submenu.setVisibility(View.GONE);
        _viewHolder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        _viewHolder.ctrl.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        _viewHolder.alt_submenu.setVisibility(View.GONE);
        _viewHolder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        _viewHolder.alt.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        _viewHolder.shift.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        _viewHolder.shift.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        _viewHolder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
        _viewHolder.fn.setTextColor(_context.getResources().getColorStateList(R.color.kb_btn_font_style_black));

        // Hidden at once here, and no onFnOpen(false) is sent, unlike the Fn toggle path in
        // showFunLayout.
        _viewHolder.function_layout.setVisibility(View.GONE);
    }

    /**
     * Dismisses the keyboard tool when the back key is released.
     */
    private OnKeyListener keyListener = (v, keyCode, event) -> {
        // Only the release of Back dismisses, and returning true consumes it; the down event and
        // every other key return false and take their normal path.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    };


    private void hideInputMethod() {
        if (_editText == null) {
            Timber.e("closeSoftKeyboard view == null");

            return;
        }
        // Focus is cleared first, then the input method is asked to hide for the window this field
        // is attached to.
        _editText.clearFocus();
        InputMethodManager imm = (InputMethodManager)
                _editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(_editText.getWindowToken(), 0);
        Timber.e("hideSoftInputFromWindow");

    }

    private void onSheetBarClosed() {
        // Last step of dismiss; does nothing without a listener.
        if (_listener == null) {
            return;
        }
        _listener.onKeyBoardClosed();
    }

    /**
     * Public so the host can release Ctrl; switchBtnState and resetKeyBoardTool call it on every
     * toggle and reset, whether Ctrl was down or not.
     */
    public void setCtrlUp() {
        RemoteMsgSenderHelper.getInstance().sendCtrlUP();
    }

    /**
     * Public Shift release, sent on every toggle and reset just as setCtrlUp is.
     */
    public void setShiftUp() {
        RemoteMsgSenderHelper.getInstance().sendShiftUP();
    }

    /**
     * Looks up every button once per inflated layout; the portrait and landscape layouts must both
     * define all these ids, since handleLogic calls setOnClickListener on each one.
     */
    private static class ViewHolder {

        private HorizontalScrollView win_submenu, ctrl_submenu, alt_submenu;

        private TextView win_desktop, win_resource, win_lock, win_run, win_system;
        private TextView task, cad;
        private TextView ctrl_a, ctrl_c, ctrl_x, ctrl_v, ctrl_z;
        private TextView alt_swicth, alt_close, alt_property, alt_subscreen;
        private TextView windows, ctrl, alt, shift, delete;

        private TextView fn;
        private LinearLayout function_layout;
        private TextView func_esc, func_f1, func_f2, func_f3, func_f4, func_f5, func_f6;
        private TextView func_f10, func_f11, func_bs;
        private TextView func_home, func_end, func_pup, func_arrow_up, func_pdn;
        private TextView func_arrow_left, func_arrow_down, func_arrow_right;
        private TextView func_mianban, func_arc, func_celue;
        private TextView func_config, func_manage, func_regedit, func_tab, func_delete;


        ViewHolder(View rootView) {

            win_submenu = rootView.findViewById(R.id.win_submenu);
            ctrl_submenu = rootView.findViewById(R.id.ctrl_submenu);
            alt_submenu = rootView.findViewById(R.id.alt_submenu);
            win_desktop = rootView.findViewById(R.id.win_desktop);
            win_resource = rootView.findViewById(R.id.win_resource);
            win_lock = rootView.findViewById(R.id.win_lock);
            win_run = rootView.findViewById(R.id.win_run);
            win_system = rootView.findViewById(R.id.win_system);
            task = rootView.findViewById(R.id.task);
            cad = rootView.findViewById(R.id.cad);
            ctrl_a = rootView.findViewById(R.id.ctrl_a);
            ctrl_c = rootView.findViewById(R.id.ctrl_c);
            ctrl_x = rootView.findViewById(R.id.ctrl_x);
            ctrl_v = rootView.findViewById(R.id.ctrl_v);
            ctrl_z = rootView.findViewById(R.id.ctrl_z);
            alt_swicth = rootView.findViewById(R.id.alt_swicth);
            alt_close = rootView.findViewById(R.id.alt_close);
            alt_property = rootView.findViewById(R.id.alt_property);
            alt_subscreen = rootView.findViewById(R.id.alt_subscreen);
            windows = rootView.findViewById(R.id.windows);
            ctrl = rootView.findViewById(R.id.ctrl);
            alt = rootView.findViewById(R.id.alt);
            shift = rootView.findViewById(R.id.shift);
            delete = rootView.findViewById(R.id.delete);
            fn = rootView.findViewById(R.id.fn);
            function_layout = rootView.findViewById(R.id.function_layout);
            // The function panel starts hidden after each inflate, and only the Fn path in
            // showFunLayout makes it visible.
            function_layout.setVisibility(View.GONE);
            func_esc = rootView.findViewById(R.id.func_esc);
            // The fields are named func_f1 to func_f11, while the ids they read are func_1 to
            // func_11.
            func_f1 = rootView.findViewById(R.id.func_1);
            func_f2 = rootView.findViewById(R.id.func_2);
            func_f3 = rootView.findViewById(R.id.func_3);
            func_f4 = rootView.findViewById(R.id.func_4);
            func_f5 = rootView.findViewById(R.id.func_5);
            func_f6 = rootView.findViewById(R.id.func_6);
            func_f10 = rootView.findViewById(R.id.func_10);
            func_f11 = rootView.findViewById(R.id.func_11);
            func_bs = rootView.findViewById(R.id.func_bs);
            func_home = rootView.findViewById(R.id.func_home);
            func_end = rootView.findViewById(R.id.func_end);
            func_pup = rootView.findViewById(R.id.func_pup);
            func_arrow_up = rootView.findViewById(R.id.func_arrow_up);
            func_pdn = rootView.findViewById(R.id.func_pdn);
            func_arrow_left = rootView.findViewById(R.id.func_arrow_left);
            func_arrow_down = rootView.findViewById(R.id.func_arrow_down);
            func_arrow_right = rootView.findViewById(R.id.func_arrow_right);
            func_mianban = rootView.findViewById(R.id.func_mianban);
            func_arc = rootView.findViewById(R.id.func_arc);
            func_celue = rootView.findViewById(R.id.func_celue);
            func_config = rootView.findViewById(R.id.func_config);
            func_manage = rootView.findViewById(R.id.func_manage);
            func_regedit = rootView.findViewById(R.id.func_regedit);
            func_tab = rootView.findViewById(R.id.func_tab);
            func_delete = rootView.findViewById(R.id.func_delete);

        }
    }

}
