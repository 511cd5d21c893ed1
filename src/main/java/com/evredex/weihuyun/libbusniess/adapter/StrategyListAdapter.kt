/*
 * Lists monitoring strategies with name, hardware type and applied objects, and registers both the
 * delete button and the row layout for child clicks so the listener can tell a delete from an open
 * by view id.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MonitorStrategyEntity

class StrategyListAdapter (data:MutableList<MonitorStrategyEntity.PolicyBean>):BaseQuickAdapter<MonitorStrategyEntity.PolicyBean,BaseViewHolder>
    (R.layout.recycler_item_strategy_list,data){
    init {
        addChildClickViewIds(R.id.tv_delete,R.id.rl_layout)
    }
    override fun convert(holder: BaseViewHolder, item: MonitorStrategyEntity.PolicyBean) {
        holder.setText(R.id.tv_title,item.policyName)
        holder.setText(R.id.tv_type,item.hardwareTypeStr)
        holder.setText(R.id.tv_content,item.authorObject)
    }
}
