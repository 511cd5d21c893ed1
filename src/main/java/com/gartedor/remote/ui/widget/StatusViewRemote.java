/*
 * Sizes a plain View to the full screen width and to the height NotchPhoneUtils gives for the
 * remote status area, whatever the parent asks for.
 */
package com.gartedor.remote.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartedor.libcommon.utils.NotchPhoneUtils;
import com.gartedor.libcommon.utils.ScreenUtil;

public class StatusViewRemote extends View {
    public StatusViewRemote(Context context) {
        super(context);
    }

    public StatusViewRemote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusViewRemote(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super just measured, so layout_width, layout_height and the parent's
        // measure specs have no effect on this view.
        setMeasuredDimension(ScreenUtil.getScreenWidth(), NotchPhoneUtils.getStatusHeightOfRemote());
    }
}
