/*
 * Shows one row per disk with its description, usage text and a progress bar of its usage.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.widget.ProgressBar;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MachineDetailEntity;

import java.util.List;

public class DiskAdapter extends BaseQuickAdapter<MachineDetailEntity.DiskInfo, BaseViewHolder> {
    public DiskAdapter(List<MachineDetailEntity.DiskInfo> data) {
        super(R.layout.machine_detail_disk_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MachineDetailEntity.DiskInfo item) {
        viewHolder.setText(R.id.tv_disk, item.getDesc());
        viewHolder.setText(R.id.tv_use, item.getUse());
        final ProgressBar progressBar = viewHolder.getView(R.id.pb_use);
        // A nearly full disk draws its usage on the secondary progress layer and zeroes the
        // primary one, otherwise the reverse. Exactly one layer holds the value. The other must be
        // reset because a recycled view still carries the previous row's progress.
        if (item.isAlmostFull()) {
            progressBar.setSecondaryProgress(item.getProgress());
            progressBar.setProgress(0);
        } else {
            progressBar.setSecondaryProgress(0);
            progressBar.setProgress(item.getProgress());
        }
    }
}
