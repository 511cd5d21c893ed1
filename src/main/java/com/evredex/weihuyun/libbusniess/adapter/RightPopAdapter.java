/*
 * Shows each string as an option row in the bottom option item layout, restyled as left-aligned
 * text.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.view.Gravity;
import android.widget.TextView;

import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;

import java.util.List;

public class RightPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public RightPopAdapter( List<String> items) {
        super(R.layout.bottom_option_item, items);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView tvName = holder.getView(R.id.tv_item_name);
        tvName.setText(s);
        // Text starts at the leading edge, with 16dp converted to pixels as left padding and no
        // other padding.
        tvName.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        tvName.setPadding(DensityUtil.dp2px(16),0,0,0);
    }
}
