/*
 * Watches global layouts and reports the soft keyboard as hidden when the visible window height
 * grows by more than 300 pixels between two layouts; it never reports true.
 */
package com.gartedor.remote.ui.widget.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mContentView;
    private int lastheight;
    private KeyBoardListener mKeyBoardListen;

    public KeyboardChangeListener(View contentView) {
        mContentView = contentView;
    }

    public void setKeyBoardListener(KeyBoardListener mKeyBoardListen) {
        this.mKeyBoardListen = mKeyBoardListen;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        // The first layout only records a baseline. Example: 1200 then 1800 is a gain of 600, so
        // the listener gets false.
        if (lastheight == 0) {
            lastheight = height;
            return;
        }
        if (height - lastheight > 300) {
            if (mKeyBoardListen != null)
                mKeyBoardListen.onKeyboardChange(false);
        }
        lastheight = height;
    }

    public interface KeyBoardListener {
        /**
         * 软键盘状态变化回调
         *
         * @param isShow 是否展示
         */
        void onKeyboardChange(boolean isShow);
    }

}
