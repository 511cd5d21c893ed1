/*
 * Lists team entries, with name, phone and place count on one line and the team name below, and
 * reports taps on the delete button or the whole row as child clicks.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TeamEntity

class OuterTeamAdapter (data:MutableList<TeamEntity.Data>):BaseQuickAdapter<TeamEntity.Data,BaseViewHolder>
    (R.layout.recycler_item_outer_team,data){
    init {
        addChildClickViewIds(R.id.tv_delete,R.id.rl_layout)
    }

    override fun convert(holder: BaseViewHolder, item: TeamEntity.Data) {
        holder.setText(R.id.tv_up_info,"${item.realName}    ${item.phone}     ${item.places}家")
        holder.setText(R.id.tv_down_info,item.teamName)
    }
}
