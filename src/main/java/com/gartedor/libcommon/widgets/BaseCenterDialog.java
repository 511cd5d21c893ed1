package com.gartedor.libcommon.widgets;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 居中显示的dialog基类：子类给出布局并在bindView中绑定控件。
 * 窗口居中，宽度为屏幕宽度的80%，背后变暗。
 */
public abstract class BaseCenterDialog extends BaseLayoutDialog {

    private static final float WIDTH_RATIO = 0.8f;

    @Override
    protected void placeWindow(Window window, WindowManager.LayoutParams lp) {
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * WIDTH_RATIO);
        lp.gravity = Gravity.CENTER;
    }
}
