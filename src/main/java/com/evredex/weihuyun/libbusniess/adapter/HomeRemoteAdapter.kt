/*
 * Binds each PlaceDetailItem to a place row: name, id, server, client and router counts are copied
 * in, and status 0 switches the row to the offline icon, a grey background and muted text colours,
 * while any other status uses the online look.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem

class HomeRemoteAdapter (data:MutableList<PlaceDetailItem>):BaseQuickAdapter<PlaceDetailItem,BaseViewHolder>
    (R.layout.recycler_item_home_remote,data){

    override fun convert(holder: BaseViewHolder, item: PlaceDetailItem) {
        holder.setText(R.id.tv_place_name,item.placeName)
        holder.setText(R.id.tv_place_id,item.placeIdStr)
        holder.setText(R.id.tv_server,item.serverStr)
        holder.setText(R.id.tv_client,item.clientStr)
        // routerNum goes through toString because setText with a bare Int is taken as a string
        // resource id.
        holder.setText(R.id.tv_router,item.routerNum.toString())
        holder.setImageResource(R.id.iv_place,if (item.status == 0) R.mipmap.ic_offline_place else R.mipmap.ic_online_place)
        holder.itemView.setBackgroundColor(if (item.status == 0) 0xFFEFF0F2.toInt() else 0xFFFFFFFF.toInt())
        holder.setTextColorRes(R.id.tv_server,if (item.status == 0) R.color.text_81 else R.color.text_1e)
        holder.setTextColorRes(R.id.tv_client,if (item.status == 0) R.color.text_81 else R.color.text_1e)
        holder.setTextColorRes(R.id.tv_router,if (item.status == 0) R.color.text_81 else R.color.text_1e)
    }
}
