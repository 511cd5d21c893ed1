/*
 * Lists protection-warning results per place, each with a count text whose variant depends on the
 * processed flag. In unprocessed mode a row also shows the report time and wires a button that
 * passes the item to the caller's listener. dataList keeps the list reference given to the
 * constructor. The add, replace and remove helpers edit it and then redraw the whole list.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;

import java.util.ArrayList;
import java.util.List;

public class UnprocessProtectAbnormalAdapter extends BaseQuickAdapter<SafeMonitorWarnEntity.Result, BaseViewHolder> {

    private List<SafeMonitorWarnEntity.Result> dataList;
    private final OnProcessClickListener listener;
    private final boolean unProcess;

    public UnprocessProtectAbnormalAdapter(List<SafeMonitorWarnEntity.Result> data, OnProcessClickListener listener, boolean unProcess, int layoutRes) {
        super(layoutRes, data);
        dataList = data;
        this.listener = listener;
        this.unProcess = unProcess;
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeMonitorWarnEntity.Result item) {
        //场所名称
        helper.setText(R.id.tv_place_name, item.getPlaceName());
        // getCntStr receives the negated flag, so it gets true for processed lists.
        helper.setText(R.id.tv_count, item.getCntStr(!unProcess));

        if (unProcess) {
            helper.getView(R.id.tv_operate).setOnClickListener(v -> listener.onProcessClickListener(item));
            helper.setText(R.id.tv_time, item.getReportTime());
        }

    }

    public void addList(List<SafeMonitorWarnEntity.Result> result) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // Null or empty input returns before any redraw.
        if (result == null || result.size() < 1)
            return;
        dataList.addAll(result);
        notifyDataSetChanged();
    }

    public void setNewList(List<SafeMonitorWarnEntity.Result> data) {
        // Only non-empty input replaces the contents. Null or empty input leaves the current rows
        // in place but still triggers a redraw.
        if (data != null && data.size() >= 1) {
            if (dataList == null)
                dataList = new ArrayList<>();
            else
                dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItem(SafeMonitorWarnEntity.Result item) {
        if (dataList.size() < 1)
            return;
        // Removal matches by equals. An item not in the list leaves it unchanged, but the list is
        // still redrawn.
        dataList.remove(item);
        notifyDataSetChanged();
    }

    public interface OnProcessClickListener {
        void onProcessClickListener(SafeMonitorWarnEntity.Result item);
    }
}
