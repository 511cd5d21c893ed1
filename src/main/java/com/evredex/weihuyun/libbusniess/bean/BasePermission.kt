/*
 * A leaf permission node holding ids, a name and mutable check state.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class BasePermission(
    val permissionId: Int, val permissionModuleId: Int, val permissionName: String, val prePermissionId: Int
) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
    /**
     * Properties declared in the body stay out of the data class's equals and hashCode.
     */
    var isCheck = false
    var postPermissionId = 0
    var tip: String = "" //描述
}
