/*
 * Node provider for sub-target rows, view type 2, that shows each sub-target's name and config. It
 * reads the adapter's flat data list one row ahead to add bottom spacing where a monitor type
 * group ends.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.utils.DensityUtil
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MonitorSubTargetItem
import com.evredex.weihuyun.libbusniess.bean.MonitorTypeItem

/**
 * ClassName       : MonitorSubTargetItemProvider
 */

class MonitorSubTargetItemProvider : BaseNodeProvider() {
    override val itemViewType = 2
    override val layoutId = R.layout.recycler_item_monitor_sub_target

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as MonitorSubTargetItem
        helper.setText(R.id.tv_monitor_subtarget, item.name)
        helper.setText(R.id.tv_monitor_subtarget_config, item.config)

        // Extra bottom spacing after the last item of each monitor type group
        val view = helper.itemView
        val params = view.layoutParams as RecyclerView.LayoutParams
        // The margin is 20dp when this row is the last row in the list, or when the next row is a
        // MonitorTypeItem. For example, with data [type, sub, sub, type, sub], positions 2 and 4
        // get 20dp and position 1 gets 0. The margin is reassigned on every bind because recycled
        // views keep their old params.
        params.bottomMargin = if (helper.adapterPosition == this.getAdapter()!!.data.size - 1) {
            DensityUtil.dp2px(20f)
        } else if (this.getAdapter()!!.data[helper.adapterPosition + 1] is MonitorTypeItem) {
            DensityUtil.dp2px(20f)
        } else {
            0
        }
        view.layoutParams = params
    }
}
