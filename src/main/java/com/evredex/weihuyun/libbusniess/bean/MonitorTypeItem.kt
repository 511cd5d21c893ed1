/*
 * An expandable tree node keyed by a nullable type, with optional children.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class MonitorTypeItem(override val childNode: MutableList<BaseNode>?, val type: String?) : BaseExpandNode() {
    init {
        // Starts collapsed, so its children stay hidden until it is expanded.
        isExpanded = false
    }
}
