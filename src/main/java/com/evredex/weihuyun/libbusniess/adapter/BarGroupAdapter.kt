/*
 * Lists place groups by name and place-count text. Taps on tv_delete and rl_layout go to the
 * host's item-child click listener, so the host can tell a delete tap from a tap on the row.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity

class BarGroupAdapter(data: MutableList<PlaceGroupEntity.Data>) :
    BaseQuickAdapter<PlaceGroupEntity.Data, BaseViewHolder>(R.layout.recycler_item_bar_group, data) {
    init {
        // Only the view ids registered here send their clicks to the child click listener.
        addChildClickViewIds(R.id.tv_delete)
        addChildClickViewIds(R.id.rl_layout)
    }

    override fun convert(holder: BaseViewHolder, item: PlaceGroupEntity.Data) {
        holder.setText(R.id.tv_title, item.groupName)
        holder.setText(R.id.tv_sub, item.placeCntStr)
    }
}
