/*
 * Shows memory entries as title and remark rows. The list given to the constructor is shared with
 * the base adapter and refilled in place by setNewList, and getData reports an empty list as null.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class MemoryAdapter extends BaseQuickAdapter<PlaceDetailEntity.Memory, BaseViewHolder> {
    private List<PlaceDetailEntity.Memory> dataList;

    public MemoryAdapter(List<PlaceDetailEntity.Memory> data) {
        super(R.layout.activity_memory_item, data);
        this.dataList = data;
    }

    /**
     * A null or empty list clears the current rows, unlike a plain refresh, so the view empties.
     */
    public void setNewList(List<PlaceDetailEntity.Memory> list) {
        if (null == list || list.size() < 1) {
            if (dataList != null) dataList.clear();
            notifyDataSetChanged();
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Callers must null-check the result: it is null both when the list is missing and when it has
     * no items.
     */
    @Override
    public List<PlaceDetailEntity.Memory> getData() {
        if (null == dataList) return null;
        if (dataList.size() < 1) return null;
        return dataList;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PlaceDetailEntity.Memory item) {
        viewHolder.setText(R.id.title, item.getTitle());
        viewHolder.setText(R.id.content, item.getRemark());
    }
}
