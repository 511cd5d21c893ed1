/*
 * Runs a bottom toolbar for a remote keyboard. It shows the soft keyboard for mEditText and
 * measures where that EditText sits on screen once the keyboard is up. That Y becomes the dialog's
 * outSideY and RemoteStorege.boardY, and it is sent to the listener as an open event. A Timer then
 * runs KeyboardPositionTask every 50 ms, which calls dismissDialog when the EditText drops far
 * below that Y. The Win, Ctrl, Alt and Fn toggles share one click listener and four flags, at most
 * one of which is set, and every other key forwards to its matching RemoteMsgSenderHelper call.
 */
package com.gartedor.remote.ui.widget.keyboard;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.remote.R;
import com.gartedor.remote.config.RemoteStorege;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;

import java.util.Timer;

import timber.log.Timber;

public class BottomSheetBar {

  /**
   * -1 means not measured yet. getEditOnScreen or reTry stores the first accepted reading here,
   * and later calls reuse it. KeyboardPositionTask compares every new reading against it, which is
   * why the field is package-private.
   */
  float _editOnScreenPosi = -1;

  private static class ViewHolder {

    private HorizontalScrollView win_submenu;

    private HorizontalScrollView ctrl_submenu;

    private HorizontalScrollView alt_submenu;

    private TextView win_desktop;

    private TextView win_resource;

    private TextView win_lock;

    private TextView win_run;

    private TextView win_system;

    private TextView task;

    private TextView cad;

    private TextView ctrl_a;

    private TextView ctrl_c;

    private TextView ctrl_x;

    private TextView ctrl_v;

    private TextView ctrl_z;


    private TextView alt_swicth;

    private TextView alt_close;

    private TextView alt_property;

    private TextView alt_subscreen;


    private TextView windows;

    private TextView ctrl;

    private TextView alt;

    private TextView delete;

    private TextView fn;


    private LinearLayout function_layout;

    private TextView func_esc;

    private TextView func_f1;

    private TextView func_f2;

    private TextView func_f3;

    private TextView func_f4;

    private TextView func_f5;

    private TextView func_f6;

    private TextView func_f10;

    private TextView func_f11;

    private TextView func_bs;

    private TextView func_home;

    private TextView func_end;

    private TextView func_pup;

    private TextView func_arrow_up;

    private TextView func_pdn;

    private TextView func_arrow_left;

    private TextView func_arrow_down;

    private TextView func_arrow_right;


    private TextView func_mianban;

    private TextView func_arc;

    private TextView func_celue;

    private TextView func_config;

    private TextView func_manage;

    private TextView func_regedit;

    private TextView func_tab;

    private TextView func_delete;


    /**
     * findViewById returns null for an id missing from rootView's tree, so every id here must
     * exist in the layout or handleLogic's setOnClickListener calls throw. The function panel
     * starts hidden; only showFunLayout(true) makes it visible.
     */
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
      delete = rootView.findViewById(R.id.delete);
      fn = rootView.findViewById(R.id.fn);


      function_layout = rootView.findViewById(R.id.function_layout);

      function_layout.setVisibility(View.GONE);
      func_esc = rootView.findViewById(R.id.func_esc);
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

  private Context mContext;

  private Handler _handler;


  private EditText mEditText;

  private BottomDialog mDialog;

  private ViewHolder _viewHolder;

  private OnKeyBoardDialogToolListener _listener;


  /**
   * Holds the Timer that drives KeyboardPositionTask; it is null when no poll is running and
   * replaced on each startGetLocationDelay.
   */
  private Timer timer;
  //窗口高度
  private int screenH;

  /**
   * KeyboardPositionTask calls this from the timer thread, so the work is posted to _handler.
   * While Fn is on, the soft keyboard is hidden on purpose, so the request is dropped and the bar
   * stays open. Otherwise the toggles are reset (which also sends Ctrl up), focus is cleared and
   * polling is stopped before the dialog closes. After that, outSideY goes back to the screen
   * height and the listener gets a closed event.
   */
  final void dismissDialog() {
    _handler.post(new Runnable() {
      @Override public void run() {
        Timber.e("dismissDialog");
        if (isFnPressed) {
          Timber.e("isFnPressed:" + isFnPressed);
          return;
        }
        resetKeyBoardTool();
        mEditText.clearFocus();
        cancelTimer();
        if (mDialog.isShowing()) {
          mDialog.dismiss();
          setOuterSideY(getScreenH());
          onSheetBarClosed();
        }
      }
    });
  }

  /**
   * Focuses the view and asks for the keyboard. After 270 ms it reads mEditText's Y, not the
   * passed view's. A valid reading goes straight to doDialogShowed. A -1 starts reTry 100 ms later
   * with the counter reset. A null view only logs.
   */
  private void showSoftKeyboard(View view) {
    if (view == null) {
      Timber.e("view == null");
      return;
    }
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    if (!view.isFocused()) {
      view.requestFocus();
    }
    showInputMethod(view);
    Timber.e("showSoftKeyboard");
    //延迟请求edit在屏幕的Y轴位置
    _handler.postDelayed(new Runnable() {
      @Override public void run() {
        int boardY = (int) (getEditOnScreen());
        if (boardY == -1) {
          _retryNum = 0;
          //重新进行测量得到boardY
          _handler.postDelayed(() -> {
            reTry();
          }, 100);
        } else {
          doDialogShowed(boardY);
        }
      }
    }, 270);
  }

  /**
   * Publishes one accepted Y. boardY keeps it unchanged, and boardWithSubToolY keeps it raised by
   * 35 dp, the line used while a Win, Ctrl or Alt submenu is open. If dp2px(35) gives 105 px,
   * boardY 1200 stores 1095. Monitoring is switched on before the timer starts so the task's
   * immediate first run is not skipped.
   */
  private void doDialogShowed(int boardY) {
    int marginBottom = DensityUtil.dp2px(35);
    //普通键盘Y轴位置
    RemoteStorege.boardY = boardY;
    //子工具条键盘Y轴位置
    RemoteStorege.boardWithSubToolY = boardY - marginBottom;
    //设置Y轴
    setOuterSideY(boardY);
    onSheetBarOpen(boardY);
    //开始线程监测y是否更改
    setNeedMonitorY(true);
    startGetLocationDelay();
    Timber.e("boardY:" + boardY + ", boardWithSubToolY:" + RemoteStorege.boardWithSubToolY);
  }

  /**
   * A reading of 0, or one within 200 px of the screen bottom, is rejected as -1 and is not
   * cached. With screenH 2000, a Y of 1850 gives -1, while a Y of 1100 is cached and returned.
   */
  private float getEditOnScreen() {
    if (_editOnScreenPosi != -1) {
      Timber.e("位置已测量过 _editOnScreenPosi：" + _editOnScreenPosi);
      return _editOnScreenPosi;
    }
    float margin = getEditMarginBottom();
    if (margin >= getScreenH() - 200 || margin == 0) {
      return -1;
    } else {
      _editOnScreenPosi = margin;
    }
    return margin;
  }

  /**
   * Counts reTry measurements since showSoftKeyboard last reset it to 0.
   */
  private int _retryNum;

  /**
   * Measures at most three times, 100 ms apart, asking for the keyboard again before each repeat.
   * The calls made with the counter at 0, 1 and 2 each raise it and measure. If all three fail,
   * the fourth call sees 3 and gives up, so no outSideY change, no open event and no poll follow.
   */
  private void reTry() {
    if (_retryNum >= 3) {
      Timber.e("测量3次还未获取到edit位置 放弃");
      return;
    }
    _retryNum++;
    float margin = getEditMarginBottom();
    // Applies the same acceptance rule as getEditOnScreen but measures directly, since the cache
    // is still -1 whenever reTry runs.
    if (margin >= getScreenH() - 200 || margin == 0) {
      //进行第二次重新测量
      _handler.postDelayed(() -> {
        showInputMethod(mEditText);
        reTry();
      }, 100);
    } else {
      Timber.e("重试测量成果 _retryNum：" + _retryNum);
      _editOnScreenPosi = margin;
      doDialogShowed((int) margin);
    }
  }

  //开启一个线程每隔50ms轮询获取Y轴位置
  private void startGetLocationDelay() {
    // A Timer runs its task on its own background thread, here at once and then every 50 ms, until
    // cancelTimer stops it.
    timer = new Timer();
    KeyboardPositionTask task = new KeyboardPositionTask(this);
    timer.schedule(task, 0, 50);
  }

  /**
   * Returns the top edge of mEditText in screen pixels, which is index 1 of getLocationOnScreen.
   * KeyboardPositionTask also calls it from the timer thread.
   */
  final int getEditMarginBottom() {
    int location[] = new int[2];
    mEditText.getLocationOnScreen(location);
    return location[1];
  }

  /**
   * Binds one listener to every toolbar view and dispatches on the view id. The four toggles go to
   * the set*Option methods. Delete, the submenu keys and the function keys call the
   * RemoteMsgSenderHelper singleton directly.
   */
  private void handleLogic(View rootView) {
    _viewHolder = new ViewHolder(rootView);
    View.OnClickListener clickListener = v -> {

      int viewId = v.getId();
      // While Fn is on, Win, Ctrl, Alt and Delete only show a toast. switchBtnState would clear
      // Fn's flag and look but leave the panel up and the keyboard hidden, so Fn has to be turned
      // off first. Fn itself is never blocked.
      if (viewId == R.id.windows) {
        if (isFnPressed) {
          ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
          return;
        }
        setWinOption(_viewHolder);
      } else if (viewId == R.id.ctrl) {
        if (isFnPressed) {
          ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
          return;
        }
        setCtrlOption(_viewHolder);
      } else if (viewId == R.id.alt) {
        if (isFnPressed) {
          ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
          return;
        }
        setAltOption(_viewHolder);
      } else if (viewId == R.id.delete) {
        if (isFnPressed) {
          ToastUtils.showShortToast("更多键已选中,请再次点击更多取消选中");
          return;
        }
        RemoteMsgSenderHelper.getInstance().clickDelete();
      } else if (viewId == R.id.fn) {
        setFnOption(_viewHolder);
      } else if (viewId == R.id.win_desktop) {
        RemoteMsgSenderHelper.getInstance().clickWinDeskTop();
      } else if (viewId == R.id.win_resource) {
        RemoteMsgSenderHelper.getInstance().clickWinSource();
      } else if (viewId == R.id.win_lock) {
        RemoteMsgSenderHelper.getInstance().clickWinLock();
      } else if (viewId == R.id.win_run) {
        RemoteMsgSenderHelper.getInstance().clickWinRun();
      } else if (viewId == R.id.win_system) {
        RemoteMsgSenderHelper.getInstance().clickWinSys();
      } else if (viewId == R.id.task) {
        RemoteMsgSenderHelper.getInstance().clickTask();
      } else if (viewId == R.id.cad) {
        RemoteMsgSenderHelper.getInstance().sendCtrlAltDlete();
      } else if (viewId == R.id.ctrl_a) {
        RemoteMsgSenderHelper.getInstance().ctrlA();
      } else if (viewId == R.id.ctrl_c) {
        RemoteMsgSenderHelper.getInstance().ctrlC();
      } else if (viewId == R.id.ctrl_x) {
        RemoteMsgSenderHelper.getInstance().ctrlX();
      } else if (viewId == R.id.ctrl_v) {
        RemoteMsgSenderHelper.getInstance().ctrlV();
      } else if (viewId == R.id.ctrl_z) {
        RemoteMsgSenderHelper.getInstance().ctrlZ();
      } else if (viewId == R.id.alt_swicth) {
        RemoteMsgSenderHelper.getInstance().altTab();
      } else if (viewId == R.id.alt_close) {
        RemoteMsgSenderHelper.getInstance().clickAltClose();
      } else if (viewId == R.id.alt_property) {
        RemoteMsgSenderHelper.getInstance().clickAltProperty();
      } else if (viewId == R.id.alt_subscreen) {
        RemoteMsgSenderHelper.getInstance().clickAltSubScreen();
      } else if (viewId == R.id.func_esc) {
        RemoteMsgSenderHelper.getInstance().clickEsc();
      } else if (viewId == R.id.func_1) {
        RemoteMsgSenderHelper.getInstance().clickFuncF1();
      } else if (viewId == R.id.func_2) {
        RemoteMsgSenderHelper.getInstance().clickFuncF2();
      } else if (viewId == R.id.func_3) {
        RemoteMsgSenderHelper.getInstance().clickFuncF3();
      } else if (viewId == R.id.func_4) {
        RemoteMsgSenderHelper.getInstance().clickFuncF4();
      } else if (viewId == R.id.func_5) {
        RemoteMsgSenderHelper.getInstance().clickFuncF5();
      } else if (viewId == R.id.func_6) {
        RemoteMsgSenderHelper.getInstance().clickFuncF6();
      } else if (viewId == R.id.func_10) {
        RemoteMsgSenderHelper.getInstance().clickFuncF10();
      } else if (viewId == R.id.func_11) {
        RemoteMsgSenderHelper.getInstance().clickFuncF11();
      } else if (viewId == R.id.func_bs) {
        RemoteMsgSenderHelper.getInstance().clickBackSpace();
      } else if (viewId == R.id.func_home) {
        RemoteMsgSenderHelper.getInstance().clickHome();
      } else if (viewId == R.id.func_end) {
        RemoteMsgSenderHelper.getInstance().clickEnd();
      } else if (viewId == R.id.func_pup) {
        RemoteMsgSenderHelper.getInstance().clickUpPage();
      } else if (viewId == R.id.func_arrow_up) {
        RemoteMsgSenderHelper.getInstance().clickArrowUp();
      } else if (viewId == R.id.func_pdn) {
        RemoteMsgSenderHelper.getInstance().clickDownPage();
      } else if (viewId == R.id.func_arrow_left) {
        RemoteMsgSenderHelper.getInstance().clickArrowLeft();
      } else if (viewId == R.id.func_arrow_down) {
        RemoteMsgSenderHelper.getInstance().clickArrowDown();
      } else if (viewId == R.id.func_arrow_right) {
        RemoteMsgSenderHelper.getInstance().clickArrowRight();
      } else if (viewId == R.id.func_mianban) {
        RemoteMsgSenderHelper.getInstance().clickFunMianBan();
      } else if (viewId == R.id.func_arc) {
        RemoteMsgSenderHelper.getInstance().clickFunArc();
      } else if (viewId == R.id.func_celue) {
        RemoteMsgSenderHelper.getInstance().clickFunCeLue();
      } else if (viewId == R.id.func_config) {
        RemoteMsgSenderHelper.getInstance().clickFunConfig();
      } else if (viewId == R.id.func_manage) {
        RemoteMsgSenderHelper.getInstance().clickFunManage();
      } else if (viewId == R.id.func_regedit) {
        RemoteMsgSenderHelper.getInstance().clickFunRegedit();
      } else if (viewId == R.id.func_tab) {
        RemoteMsgSenderHelper.getInstance().clickFunTab();
      } else if (viewId == R.id.func_delete) {
        RemoteMsgSenderHelper.getInstance().clickDelete();
      }
    };

    // Adding a key needs a ViewHolder field, its lookup, a branch in the listener above and a line
    // here.
    _viewHolder.win_desktop.setOnClickListener(clickListener);
    _viewHolder.win_resource.setOnClickListener(clickListener);
    _viewHolder.win_lock.setOnClickListener(clickListener);
    _viewHolder.win_run.setOnClickListener(clickListener);
    _viewHolder.win_system.setOnClickListener(clickListener);
    _viewHolder.task.setOnClickListener(clickListener);
    _viewHolder.cad.setOnClickListener(clickListener);

    _viewHolder.ctrl_a.setOnClickListener(clickListener);
    _viewHolder.ctrl_c.setOnClickListener(clickListener);
    _viewHolder.ctrl_x.setOnClickListener(clickListener);
    _viewHolder.ctrl_v.setOnClickListener(clickListener);
    _viewHolder.ctrl_z.setOnClickListener(clickListener);

    _viewHolder.alt_swicth.setOnClickListener(clickListener);
    _viewHolder.alt_close.setOnClickListener(clickListener);
    _viewHolder.alt_property.setOnClickListener(clickListener);
    _viewHolder.alt_subscreen.setOnClickListener(clickListener);

    _viewHolder.windows.setOnClickListener(clickListener);
    _viewHolder.ctrl.setOnClickListener(clickListener);
    _viewHolder.alt.setOnClickListener(clickListener);
    _viewHolder.delete.setOnClickListener(clickListener);
    _viewHolder.fn.setOnClickListener(clickListener);

    _viewHolder.func_esc.setOnClickListener(clickListener);
    _viewHolder.func_f1.setOnClickListener(clickListener);
    _viewHolder.func_f2.setOnClickListener(clickListener);
    _viewHolder.func_f3.setOnClickListener(clickListener);
    _viewHolder.func_f4.setOnClickListener(clickListener);
    _viewHolder.func_f5.setOnClickListener(clickListener);
    _viewHolder.func_f6.setOnClickListener(clickListener);
    _viewHolder.func_f10.setOnClickListener(clickListener);
    _viewHolder.func_f11.setOnClickListener(clickListener);

    _viewHolder.func_bs.setOnClickListener(clickListener);
    _viewHolder.func_home.setOnClickListener(clickListener);
    _viewHolder.func_end.setOnClickListener(clickListener);
    _viewHolder.func_pup.setOnClickListener(clickListener);

    _viewHolder.func_arrow_up.setOnClickListener(clickListener);
    _viewHolder.func_pdn.setOnClickListener(clickListener);
    _viewHolder.func_arrow_left.setOnClickListener(clickListener);
    _viewHolder.func_arrow_down.setOnClickListener(clickListener);
    _viewHolder.func_arrow_right.setOnClickListener(clickListener);

    _viewHolder.func_mianban.setOnClickListener(clickListener);
    _viewHolder.func_arc.setOnClickListener(clickListener);
    _viewHolder.func_celue.setOnClickListener(clickListener);
    _viewHolder.func_config.setOnClickListener(clickListener);
    _viewHolder.func_manage.setOnClickListener(clickListener);
    _viewHolder.func_regedit.setOnClickListener(clickListener);
    _viewHolder.func_tab.setOnClickListener(clickListener);
    _viewHolder.func_delete.setOnClickListener(clickListener);
  }

  /**
   * 单个是否按下
   */
  private Boolean isWinPressed = false, isCtrlPressed = false, isAltPressed = false, isFnPressed = false;

  /**
   * 响应window键
   */
  private void setWinOption(ViewHolder _viewHolder) {
    //设置其他按钮正常状态
    switchBtnState(_viewHolder, 1);
    // switchBtnState has just restored every look and cleared the other flags, so only Win's own
    // flag decides. Pressing shows the submenu and raises outSideY to boardWithSubToolY; releasing
    // hides it and returns to boardY. Either move is skipped while the stored value is not
    // positive.
    if (!isWinPressed) {
      isWinPressed = true;
      _viewHolder.win_submenu.setVisibility(View.VISIBLE);
      _viewHolder.windows.setBackgroundResource(R.drawable.kb_win_reverse_selecter);

      if (RemoteStorege.boardWithSubToolY > 0) {
        Timber.e("setWinOption按下 设置：" + RemoteStorege.boardWithSubToolY);
        setOuterSideY(RemoteStorege.boardWithSubToolY);
      }
    } else {
      isWinPressed = false;
      _viewHolder.win_submenu.setVisibility(View.GONE);
      _viewHolder.windows.setBackgroundResource(R.drawable.kb_win_selecter);

      if (RemoteStorege.boardY > 0) {
        Timber.e("setWinOption弹起 设置：" + RemoteStorege.boardY);
        setOuterSideY(RemoteStorege.boardY);

      }
    }
  }

  /**
   * 响应ctrl键
   */
  private void setCtrlOption(ViewHolder _viewHolder) {
    //设置其他按钮正常状态
    switchBtnState(_viewHolder, 2);
    // switchBtnState already sent Ctrl up, so pressing sends down right after it and releasing
    // sends up once more. Unlike Win, Ctrl also turns its text white while held.
    if (!isCtrlPressed) {//取反
      isCtrlPressed = true;
      setCtrlDown();
      _viewHolder.ctrl_submenu.setVisibility(View.VISIBLE);
      _viewHolder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
      _viewHolder.ctrl.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_bt_font_style_white));

      if (RemoteStorege.boardWithSubToolY > 0) {
        Timber.e("setCtrlOption按下 设置：" + RemoteStorege.boardWithSubToolY);
        setOuterSideY(RemoteStorege.boardWithSubToolY);
      }
    } else {
      isCtrlPressed = false;
      setCtrlUp();
      _viewHolder.ctrl_submenu.setVisibility(View.GONE);
      _viewHolder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
      _viewHolder.ctrl.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

      if (RemoteStorege.boardY > 0) {
        Timber.e("setCtrlOption弹起 设置：" + RemoteStorege.boardY);
        setOuterSideY(RemoteStorege.boardY);
      }
    }
  }

  private void setCtrlDown() {
    RemoteMsgSenderHelper.getInstance().sendCtrlDown();
  }

  /**
   * 响应alt键
   */
  private void setAltOption(ViewHolder _viewHolder) {
    //设置其他按钮正常状态
    switchBtnState(_viewHolder, 3);
    // Unlike Ctrl, toggling Alt sends no key event; only the submenu keys call
    // RemoteMsgSenderHelper.
    if (!isAltPressed) {
      isAltPressed = true;

      _viewHolder.alt_submenu.setVisibility(View.VISIBLE);
      _viewHolder.alt.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
      _viewHolder.alt.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_bt_font_style_white));

      if (RemoteStorege.boardWithSubToolY > 0) {
        Timber.e("setAltOption按下 设置：" + RemoteStorege.boardWithSubToolY);
        setOuterSideY(RemoteStorege.boardWithSubToolY);
      }
    } else {
      isAltPressed = false;
      _viewHolder.alt_submenu.setVisibility(View.GONE);
      _viewHolder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
      _viewHolder.alt.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

      if (RemoteStorege.boardY > 0) {
        Timber.e("setAltOption弹起 设置：" + RemoteStorege.boardY);
        setOuterSideY(RemoteStorege.boardY);
      }
    }
  }

  /**
   * 响应Fn键
   */
  private void setFnOption(ViewHolder _viewHolder) {
    //设置其他按钮正常状态
    switchBtnState(_viewHolder, 4);
    // Turning Fn on swaps the keyboard for the function panel and moves outSideY to funcY when
    // that is positive. Turning it off brings the keyboard back through showSoftKeyboard, which
    // republishes the cached Y and restarts polling.
    if (!isFnPressed) {//为更多时 所有的按钮状态都反回正常

      isFnPressed = true;
      _viewHolder.fn.setBackgroundResource(R.drawable.kb_shortcut_reverse_selecter);
      _viewHolder.fn.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_bt_font_style_white));

      showFunLayout(_viewHolder, true);

      if (RemoteStorege.funcY > 0) {
        setOuterSideY(RemoteStorege.funcY);
      }
    } else {
      isFnPressed = false;
      _viewHolder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
      _viewHolder.fn.setTextColor(
          mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

      showFunLayout(_viewHolder, false);

      if (RemoteStorege.boardY > 0) {
        setOuterSideY(RemoteStorege.boardY);
      }
    }

  }

  /**
   * Polling is cancelled before the keyboard is hidden, so any drop of the EditText that hiding
   * causes is not read as a closed keyboard. The panel appears after 150 ms and is sized after 250
   * ms.
   */
  private void showFunLayout(ViewHolder _viewHolder, boolean show) {
    if (show) {
      Timber.e("showFunLayout() - closeSoftKeyboard");
      cancelTimer();
      hideInputMethod(mEditText);
      _handler.postDelayed(new Runnable() {
        @Override public void run() {
          _viewHolder.function_layout.setVisibility(View.VISIBLE);
        }
      }, 150);

      _handler.postDelayed(new Runnable() {
        @Override public void run() {
          //测量高度
          int h = (int) (screenH - _editOnScreenPosi - DensityUtil.dp2px(40));
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
          _viewHolder.function_layout.setLayoutParams(params);
        }
      }, 250);
    } else {
      Timber.e("showFunLayout() - showSoftKeyboard");
      showSoftKeyboard(mEditText);
      _handler.postDelayed(new Runnable() {
        @Override public void run() {
          _viewHolder.function_layout.setVisibility(View.GONE);
        }
      }, 50);
    }
  }

  /**
   * Returns the toolbar to its start state for dismissDialog. It sends Ctrl up, clears all four
   * flags, restores every look and hides each submenu and the panel. It leaves the keyboard and
   * outSideY alone.
   */
  private void resetKeyBoardTool() {
    setCtrlUp();
    isWinPressed = isCtrlPressed = isAltPressed = isFnPressed = false;

    _viewHolder.win_submenu.setVisibility(View.GONE);
    _viewHolder.windows.setBackgroundResource(R.drawable.kb_win_selecter);

    _viewHolder.ctrl_submenu.setVisibility(View.GONE);
    _viewHolder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.ctrl.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    _viewHolder.alt_submenu.setVisibility(View.GONE);
    _viewHolder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.alt.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    _viewHolder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.fn.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    _viewHolder.function_layout.setVisibility(View.GONE);
  }

  /**
   * 其中任意一个按下取消按下状态变成弹起状态
   *
   * @param type 排除掉的type
   */
  private void switchBtnState(ViewHolder _viewHolder, int type) {
    // Every toggle press passes through here, so Ctrl up is sent each time, even when the press is
    // turning Ctrl on. All four buttons, the pressed one included, get their normal look back, and
    // the caller reapplies the pressed look.
    setCtrlUp();//点击后直接弹起
    _viewHolder.win_submenu.setVisibility(View.GONE);
    _viewHolder.windows.setBackgroundResource(R.drawable.kb_win_selecter);

    _viewHolder.ctrl_submenu.setVisibility(View.GONE);
    _viewHolder.ctrl.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.ctrl.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    _viewHolder.alt_submenu.setVisibility(View.GONE);
    _viewHolder.alt.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.alt.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    _viewHolder.fn.setBackgroundResource(R.drawable.kb_shortcut_selecter);
    _viewHolder.fn.setTextColor(
        mContext.getResources().getColorStateList(R.color.kb_btn_font_style_black));

    // The flag of the key being toggled is left for the caller to flip, and the other three are
    // cleared. An unknown type clears no flags, though the looks above are still reset.
    switch (type) {
      case 1:
        isCtrlPressed = isAltPressed = isFnPressed = false;
        break;
      case 2:
        isWinPressed = isAltPressed = isFnPressed = false;
        break;
      case 3:
        isWinPressed = isCtrlPressed = isFnPressed = false;
        break;
      case 4:
        isWinPressed = isAltPressed = isCtrlPressed = false;
        break;
    }
  }

  /**
   * ctrl键弹起
   */
  public void setCtrlUp() {
    RemoteMsgSenderHelper.getInstance().sendCtrlUP();
  }

  /**
   * KeyboardPositionTask checks this on every run. Any run that starts after cancelTimer clears it
   * returns without acting, even before the timer has stopped.
   */
  boolean isNeedMonitorY;

  private void setNeedMonitorY(boolean isNeedMonitorY) {
    this.isNeedMonitorY = isNeedMonitorY;
  }

  /**
   * Returns quietly when no timer exists. Nulling the reference lets startGetLocationDelay create
   * a fresh Timer.
   */
  private void cancelTimer() {
    setNeedMonitorY(false);
    if (timer == null) return;
    try {
      timer.cancel();
      timer.purge();
      timer = null;
    } catch (Exception e) {
      e.printStackTrace();
      Timber.e("timber 异常：" + e.getMessage());
    }
  }

  /**
   * Open events carry the accepted keyboard Y; close events pass 0.
   */
  public interface OnKeyBoardDialogToolListener {

    void onKeyBoardChange(Boolean isOpen, float boardY);
  }

  private void showInputMethod(View view) {
    InputMethodManager imm =
        (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, 0);
  }

  /**
   * Clears focus, then hides the keyboard using the EditText's window token. A null EditText only
   * logs.
   */
  private void hideInputMethod(EditText editText) {
    if (editText == null) {
      Timber.e("closeSoftKeyboard view == null");
      return;
    }
    editText.clearFocus();
    InputMethodManager imm = (InputMethodManager) editText.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    Timber.e("hideSoftInputFromWindow");
  }

  private int getScreenH() {
    Timber.e("屏幕高度：" + screenH);
    return screenH;
  }

  /**
   * Called with boardY on open, with boardWithSubToolY or funcY while a submenu or the panel is
   * open, and with the screen height on dismiss.
   */
  private void setOuterSideY(int outSideY) {
    Timber.e("设置分割线 y：" + outSideY);
    mDialog.outSideY = outSideY;
  }

  /**
   * With no listener set, open and close events go unreported.
   */
  private void onSheetBarOpen(float boardY) {
    if (_listener == null) return;
    _listener.onKeyBoardChange(true, boardY);
  }

  private void onSheetBarClosed() {
    if (_listener == null) return;
    _listener.onKeyBoardChange(false, 0);
  }
}
