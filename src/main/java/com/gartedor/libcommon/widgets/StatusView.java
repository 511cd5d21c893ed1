/*
 * A view that always measures itself to ScreenUtil's screen width and to NotchPhoneUtils' status
 * height, whatever its layout asks for.
 */
package com.gartedor.libcommon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.ScreenUtil;

/**
 * 沉浸式状态栏
 */
public class StatusView extends View {

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public StatusView(Context context) {
        super(context);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces the size super just stored, so the incoming specs have no effect on the
        // result.
        setMeasuredDimension(ScreenUtil.getScreenWidth(), NotchPhoneUtils.getStatusHeight());
    }
}
