package com.gartedor.libcommon.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int spaceLeft;
    private int spaceBtotom;
    private int spanNum;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spaceLeft;
        outRect.bottom = spaceBtotom;
        // Positions that are multiples of spanNum start a row and get no left gap. The row check
        // is skipped while spanNum is zero.
        if (spanNum != 0 && parent.getChildLayoutPosition(view) % spanNum == 0) outRect.left = 0;
    }
}
