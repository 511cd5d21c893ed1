/*
 * A tree node holding optional children and a nullable name.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseNode

class MonitorTargetItem(override val childNode: MutableList<BaseNode>?, val name: String?) : BaseNode()
