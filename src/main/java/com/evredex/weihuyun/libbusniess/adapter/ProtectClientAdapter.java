/*
 * Shows each string of the list as a single text row, reusing the router brand popup item layout.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;

import java.util.List;

public class ProtectClientAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ProtectClientAdapter(List<String> strings) {
        super(R.layout.popup_router_brand_item, strings);
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.brand_name, s);
    }
}
