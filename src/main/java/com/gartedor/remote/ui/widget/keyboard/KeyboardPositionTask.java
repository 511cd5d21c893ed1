/*
 * Runs on BottomSheetBar's Timer thread every 50 ms and, while monitoring is on, asks the bar to
 * dismiss once the EditText sits far below its cached Y.
 */
package com.gartedor.remote.ui.widget.keyboard;

import java.util.TimerTask;

import timber.log.Timber;

class KeyboardPositionTask extends TimerTask {

  final BottomSheetBar sheetBar;

  KeyboardPositionTask(BottomSheetBar sheetBar) {
    this.sheetBar = sheetBar;
  }

  @Override public void run() {
    if (!sheetBar.isNeedMonitorY) return;
    int result = sheetBar.getEditMarginBottom();
    // A positive value means the EditText moved down: cached 1100 and reading 1600 give 500, which
    // is over 400, so the bar dismisses.
    int changeY = (int) (result - sheetBar._editOnScreenPosi);
    //向下移动超过400：键盘关闭
    if (changeY > 0 && Math.abs(changeY) > 400) {
      Timber.e("键盘关闭了  result:" + result + " ,changeY:" + changeY);
      sheetBar.dismissDialog();
    } else {
      Timber.e("startGetLocationDelay noChange! changeY:" + changeY + ", result:" + result +
          ", _editOnScreenPosi:" + sheetBar._editOnScreenPosi);
    }
  }
}
