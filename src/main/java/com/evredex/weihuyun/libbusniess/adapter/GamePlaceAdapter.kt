/*
 * Shows only each place's name. No child click views are registered, so only whole-item clicks
 * reach the host.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity

class GamePlaceAdapter constructor(data: MutableList<MemberBarEntity.Data>)
    : BaseQuickAdapter<MemberBarEntity.Data, BaseViewHolder>(R.layout.recycler_item_game_place, data) {
    override fun convert(holder: BaseViewHolder, item: MemberBarEntity.Data) {
        holder.setText(R.id.tv_place_name, item.placeName)
    }
}
