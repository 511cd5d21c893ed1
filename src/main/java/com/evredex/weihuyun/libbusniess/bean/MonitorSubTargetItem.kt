/*
 * A tree node with optional children, a name and a config string.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class MonitorSubTargetItem(override val childNode: MutableList<BaseNode>?, val name: String?, val config: String?) : BaseNode()
