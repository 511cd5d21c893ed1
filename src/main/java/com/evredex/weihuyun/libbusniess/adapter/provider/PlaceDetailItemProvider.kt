/*
 * Node provider for place rows, view type 1, that shows the place's name, id, server, client and
 * router values and forwards row taps to a required listener. Every style choice keys off status.
 * A status of 0 draws the offline icon and colours, and any other value draws the online ones.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem

/**
 * ClassName       : PlaceDetailItemProvider
 */

class PlaceDetailItemProvider(private val listener: OnItemClickListener) :
    BaseNodeProvider() {
    override val itemViewType = 1
    override val layoutId = R.layout.recycler_item_home_remote

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as PlaceDetailItem
        helper.setText(R.id.tv_place_name, item.placeName)
        helper.setText(R.id.tv_place_id, item.placeIdStr)
        helper.setText(R.id.tv_server, item.serverStr)
        helper.setText(R.id.tv_client, item.clientStr)
        helper.setText(R.id.tv_router, item.routerNum.toString())
        helper.setImageResource(
            R.id.iv_place, if (item.status == 0)
                R.mipmap.ic_offline_place
            else
                R.mipmap.ic_online_place
        )
        // Status 0 uses -0x100f0e, which is 0xFFEFF0F2, a light grey. Any other status uses -0x1,
        // which is opaque white. The three count texts follow the same split, using text_81 for
        // offline and text_1e otherwise.
        helper.itemView.setBackgroundColor(if (item.status == 0) -0x100f0e else -0x1)
        helper.setTextColorRes(
            R.id.tv_server,
            if (item.status == 0) R.color.text_81 else R.color.text_1e
        )
        helper.setTextColorRes(
            R.id.tv_client,
            if (item.status == 0) R.color.text_81 else R.color.text_1e
        )
        helper.setTextColorRes(
            R.id.tv_router,
            if (item.status == 0) R.color.text_81 else R.color.text_1e
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // The base click handling runs first, then the whole node goes to the listener. The
        // listener receives a BaseNode and must cast it to PlaceDetailItem itself.
        super.onClick(helper, view, data, position)
        listener.onClick(data)
    }

    /**
     * 点击监听
     */
    interface OnItemClickListener {
        fun onClick(node: BaseNode)
    }

}
