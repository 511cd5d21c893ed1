/*
 * A permission module node whose children are its base permissions.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class PermissionModule(
    val permissionModuleId: Int,
    val permissionModuleName: String,
    var basePermissionList: List<BasePermission>
) : BaseNode() {
    /**
     * Each read builds a new list, so adding to it never changes basePermissionList, while
     * reassigning basePermissionList shows up on the next read.
     */
    override val childNode: MutableList<BaseNode>
        get() {
            val list = mutableListOf<BaseNode>()
            list.addAll(basePermissionList)
            return list
        }
}
