/*
 * Lists the objects a strategy applies to, and sends taps on each row's delete button to the
 * adapter's child-click listener.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.StrategyApplyObjectEntity

class MonitorObjectAdapter (data:MutableList<StrategyApplyObjectEntity.ApplyObject>):BaseQuickAdapter<StrategyApplyObjectEntity.ApplyObject,BaseViewHolder>
    (R.layout.recycler_item_monitor_object,data){
    init {
        addChildClickViewIds(R.id.tv_delete)
    }
    override fun convert(holder: BaseViewHolder, item: StrategyApplyObjectEntity.ApplyObject) {
        // Rows without a hardware name describe a whole place: the place name and its client count
        // fill the first line and the second is cleared so a reused view shows no stale text.
        // Otherwise the hardware name with its server type sits above the place name.
        if (TextUtils.isEmpty(item.hardwareName)){
           holder.setText(R.id.tv_hardware_name, item.placeName+"(${item.clientNum}台客户机)")
            holder.setText(R.id.tv_place_name, "")
        }else{
            holder.setText(R.id.tv_hardware_name, item.hardwareName+"(${item.serverTypeName})")
            holder.setText(R.id.tv_place_name, item.placeName)
        }

    }
}
