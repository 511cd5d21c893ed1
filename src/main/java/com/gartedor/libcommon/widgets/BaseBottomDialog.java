package com.gartedor.libcommon.widgets;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出的dialog基类：子类给出布局并在bindView中绑定控件。
 * 窗口贴在屏幕底部、宽度铺满，背后变暗。
 */
public abstract class BaseBottomDialog extends BaseLayoutDialog {

    @Override
    protected void placeWindow(Window window, WindowManager.LayoutParams lp) {
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
    }
}
