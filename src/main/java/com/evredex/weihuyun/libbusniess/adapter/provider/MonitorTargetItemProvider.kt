/*
 * Node provider for monitor target rows, view type 1, that only sets the target's name as the row
 * title.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MonitorTargetItem

/**
 * ClassName       : MonitorTargetItemProvider
 */

class MonitorTargetItemProvider : BaseNodeProvider() {
    override val itemViewType = 1
    override val layoutId = R.layout.recycler_item_monitor_target

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as MonitorTargetItem
        helper.setText(R.id.tv_title, item.name)
    }
}
