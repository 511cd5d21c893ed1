/*
 * Shows one row per network card of a machine: a numbered label, the card's real IP and its
 * descriptive string.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MachineDetailEntity;

import java.util.List;

public class NetCardAdapter extends BaseQuickAdapter<MachineDetailEntity.NetCardInfo, BaseViewHolder> {

    public NetCardAdapter(List<MachineDetailEntity.NetCardInfo> dataList) {
        super(com.evredex.weihuyun.libbusniess.R.layout.machine_detail_netcard_item, dataList);
    }



    @Override
    protected void convert(BaseViewHolder holder, MachineDetailEntity.NetCardInfo data) {
        // The label number is the holder's position, so a row at position 0 reads 网卡0.
        holder.setText(com.evredex.weihuyun.libbusniess.R.id.tv_net_card_name,"网卡" + holder.getPosition());
        holder.setText(com.evredex.weihuyun.libbusniess.R.id.tv_net_card,data.getRealIp());
        holder.setText(com.evredex.weihuyun.libbusniess.R.id.tv_net_card_info,data.getNetCardStr());
    }
}
