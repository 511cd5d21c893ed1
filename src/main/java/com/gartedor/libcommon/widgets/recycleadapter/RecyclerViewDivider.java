package com.gartedor.libcommon.widgets.recycleadapter;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;

/**
 * 列表分割线，与refresh.RecycleViewDivider相同
 */
public class RecyclerViewDivider extends RecycleViewDivider {

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, @ColorInt int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
