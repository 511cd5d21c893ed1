/*
 * Detects the soft keyboard on each measure pass by comparing the display height with the visible
 * frame's top plus this layout's measured height, then reports shown with a height, or hidden, to
 * the listener. Nothing tracks the previous state, so the same callback can fire on every pass.
 */
package com.tencent.open.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.widget.RelativeLayout;

public class SoftKeyboardLayout extends RelativeLayout {
    private Rect visibleRect = null; //窗口的可视区域
    private boolean keyboardVisible = false; //软键盘是否可见
    private KeyboardListener listener = null; //软键盘监听器
    private final static String TAG = SoftKeyboardLayout.class.getName();

    public interface KeyboardListener{
        /**
         * 软键盘显示回调
         * @param keyboardHeight 软键盘的高度
         */
        void onKeyboardShown(int keyboardHeight);

        /**
         * 软键盘隐藏回调
         */
        void onKeyboardHidden();
    }

    /**
     * 构造函数
     */
    public SoftKeyboardLayout(final Context context) {
        super(context);
        if(null == visibleRect) {
            visibleRect = new Rect();
        }
    }

    @Override
    protected void onMeasure(final int wMeasureSpec, int hMeasureSpec) {
        final int measuredHeight = MeasureSpec.getSize(hMeasureSpec);

        // The cast requires an Activity context; any other context throws ClassCastException here.
        Activity activity = (Activity)this.getContext();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);
        int hVisibleTop = visibleRect.top; //窗口可视区域的top是状态栏的高度
        // Example: display 1920, visible top 72 and measured height 1200 give 648, reported as the
        // keyboard height.
        int hDiffFromBottom = activity.getWindowManager().getDefaultDisplay().getHeight() - hVisibleTop - measuredHeight;

        // A zero height from the spec is skipped and fires no callback.
        if(null != listener && 0 != measuredHeight){
            // Gaps of 100 or less, including negative ones, count as hidden.
            if(hDiffFromBottom > 100){
                // 屏幕高度减去状态栏和本布局高度后剩余超过100像素时，认为软键盘已弹出
                listener.onKeyboardShown(Math.abs(hDiffFromBottom)); //这里最好用绝对值
            } else{
                listener.onKeyboardHidden();
            }
        }

        // Callbacks run before the parent measures the children, so listeners see the state first.
        super.onMeasure(wMeasureSpec, hMeasureSpec);
    }
}
