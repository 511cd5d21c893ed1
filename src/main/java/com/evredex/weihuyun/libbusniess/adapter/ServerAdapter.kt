/*
 * Lists server machines with name, IP and last time, and sends taps on the more icon to the
 * child-click listener. Offline machines get a grey background, fade the name, icon and IP to 45%
 * opacity and use a translucent time colour.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MachineEntity

class ServerAdapter (data:MutableList<MachineEntity.Data>):BaseQuickAdapter<MachineEntity.Data,BaseViewHolder>
    (R.layout.recycler_item_server_list,data){
    init {
        addChildClickViewIds(R.id.iv_more)
    }
    override fun convert(holder: BaseViewHolder, item: MachineEntity.Data) {
        val tvServerName = holder.getView<TextView>(R.id.tv_server_name)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val tvIp = holder.getView<TextView>(R.id.tv_ip)
        val tvTime = holder.getView<TextView>(R.id.tv_time)
        // Each view property is set for both states because rows are reused; setting only the
        // offline case would leave faded views on online rows.
        holder.itemView.setBackgroundColor(if (item.isOnline) 0xFFFFFFFF.toInt() else 0xFFF0F0F2.toInt())
        tvServerName.text = item.machineDisplayName
        tvServerName.alpha = if (item.isOnline) 1f else 0.45f
        ivMore.alpha = if (item.isOnline) 1f else 0.45f
        tvIp.text = String.format("IP：%s",item.ip)
        tvIp.alpha = if (item.isOnline) 1f else 0.45f
        tvTime.text = item.lastTimeStr
        tvTime.setTextColor(if (item.isOnline) 0xFF818181.toInt() else 0x73818181)
    }
}
