/*
 * Keeps the parent from stealing touch gestures while this edit text can still scroll vertically.
 * onTouchEvent asks canVerticalScroll first and only then changes how the parent intercepts
 * events, so the text scrolls inside a scrolling container.
 */
package com.evredex.weihuyun.libbusniess.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {
    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the text can scroll, every action except ACTION_UP passes true and blocks parent
        // interception; ACTION_UP passes false and hands interception back to the parent.
        if (this.canVerticalScroll()) {
            //1、请求父控件不要拦截touch事件
            this.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断EditText是否可以垂直滚动
     *
     * @return
     */
    private boolean canVerticalScroll() {
        //滚动的距离
        int scrollY = this.getScrollY();
        //控件内容的总高度
        int scrollRange = this.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = this.getHeight() - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom();
        //可滚动的最大距离
        int scrollDifference = scrollRange - scrollExtent;
        // With no overflow there is nothing to scroll. For example, a content height of 300 and a
        // visible height of 100 give a difference of 200, so scrollY 0 returns true because 0 <
        // 199.
        if (scrollDifference == 0) {
            return false;
        }
        //滚动到底端 或者 顶端
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

}
