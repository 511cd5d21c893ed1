/*
 * Binds each safe-monitor alert type to a list row with a name and an on/off switch, and reports
 * taps to the OnSwitchClick callback given at construction. On every bind, the switch position
 * shown is taken from the item's isOpen().
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.content.Context;

import com.github.iielse.switchbutton.SwitchView;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorStatus;

import java.util.List;

public class SafeMonitorStatusAdapter extends BaseQuickAdapter<SafeMonitorStatus.Data, BaseViewHolder> {
    private final Context context;
    OnSwitchClick click;
    private final List<SafeMonitorStatus.Data> dataList;

    public SafeMonitorStatusAdapter(Context context, List<SafeMonitorStatus.Data> data, OnSwitchClick click) {
        super(R.layout.safe_monitor_status_item, data);
        this.context = context;
        this.click = click;
        dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, SafeMonitorStatus.Data item) {

        SwitchView switcher = helper.getView(R.id.switcher);
        switcher.setOpened(item.isOpen());

        helper.setText(R.id.tv_name, item.getAlertType());

        // The listener is set again on every bind and replaces the one left by the view's previous
        // item, so a recycled row reports its current item. The position is read when the tap
        // happens, not captured at bind time.
        switcher.setOnClickListener(v -> {
            switcher.toggleSwitch(!item.isOpen());
            click.onSwitchClick(item, helper.getAdapterPosition());
        });
    }

    public interface OnSwitchClick {
        void onSwitchClick(SafeMonitorStatus.Data item, int position);
    }
}
