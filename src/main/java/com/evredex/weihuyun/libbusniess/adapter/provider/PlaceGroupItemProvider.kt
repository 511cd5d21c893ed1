/*
 * Node provider for collapsible place group headers, view type 0. It shows the group's name and
 * count and an arrow that reflects whether the group is expanded.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupItem

/**
 * ClassName       : PlaceGroupItemProvider
 */

class PlaceGroupItemProvider : BaseNodeProvider() {
    override var itemViewType = 0
    override val layoutId = R.layout.recycler_item_place_group

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as PlaceGroupItem
        helper.setText(R.id.tv_group_name, item.groupName)
        helper.setText(R.id.tv_count, item.countStr)
        // A down arrow marks an expanded group and a right arrow a collapsed one. The icon changes
        // only when the row is rebound, and PlaceListDiffCallback triggers that rebind by
        // comparing isExpanded.
        helper.setImageResource(
            R.id.iv_expand,
            if (item.isExpanded) R.mipmap.ic_arrow_down else R.mipmap.ic_arrow_right
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Tapping the header asks the node adapter to toggle the group's children at this
        // position. Nothing happens if the provider is not attached to an adapter.
        getAdapter()?.expandOrCollapse(position)
    }
}
