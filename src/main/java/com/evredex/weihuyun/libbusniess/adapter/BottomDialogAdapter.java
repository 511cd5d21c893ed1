/*
 * Shows each option string as the text of one row in the bottom dialog list.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.widget.TextView;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;

import java.util.List;

/**
 * 底部弹出框适配器
 */
public class BottomDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomDialogAdapter(List<String> list){
        super(R.layout.bottom_option_item, list);
    }
    /**
     * The item string is shown as given, with no formatting.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, String item) {
        TextView itemName = viewHolder.getView(R.id.tv_item_name);
        itemName.setText(item);
    }
}
