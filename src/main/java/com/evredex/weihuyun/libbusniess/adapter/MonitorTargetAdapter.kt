/*
 * Shows a three-level node tree of monitor types, targets and sub-targets, with one provider per
 * level and getItemType choosing the level from the node's class.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evredex.weihuyun.libbusniess.adapter.provider.MonitorSubTargetItemProvider
import com.evredex.weihuyun.libbusniess.adapter.provider.MonitorTargetItemProvider
import com.evredex.weihuyun.libbusniess.adapter.provider.MonitorTypeItemProvider
import com.evredex.weihuyun.libbusniess.bean.MonitorSubTargetItem
import com.evredex.weihuyun.libbusniess.bean.MonitorTargetItem
import com.evredex.weihuyun.libbusniess.bean.MonitorTypeItem

class MonitorTargetAdapter: BaseNodeAdapter() {

    init {
        addNodeProvider(MonitorTypeItemProvider())
        addNodeProvider(MonitorTargetItemProvider())
        addNodeProvider(MonitorSubTargetItemProvider())
    }

    /**
     * The number returned must equal the item type of the provider meant to draw that node; a node
     * of any other class gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val bean = data[position]
        return if (bean is MonitorTypeItem) 0
        else if (bean is MonitorTargetItem) 1
        else if (bean is MonitorSubTargetItem) 2
        else -1
    }
}
