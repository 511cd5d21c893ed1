package com.evredex.weihuyun.libbusniess.adapter.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MonitorTypeItem

/**
 * ClassName       : MonitorTypeItemProvider
 */

class MonitorTypeItemProvider : BaseNodeProvider() {
    override val itemViewType = 0
    override val layoutId = R.layout.recycler_item_monitor_type

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as MonitorTypeItem
        helper.setText(R.id.tv_monitor_type, item.type)
        helper.setImageResource(
            R.id.iv_expand,
            if (item.isExpanded) R.mipmap.ic_arrow_down else R.mipmap.ic_arrow_right
        )
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // Type nodes start collapsed, so a tap is the only way to show their targets.
        getAdapter()?.expandOrCollapse(position)
    }
}
