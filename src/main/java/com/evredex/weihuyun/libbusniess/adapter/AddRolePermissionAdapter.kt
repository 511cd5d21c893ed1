/*
 * Shows a two-level tree for granting permissions to a role, with PermissionModule nodes as group
 * rows and BasePermission nodes as item rows. getItemType picks the row type for each node, and
 * the registered node provider for that type draws it. The optional listener goes only to the
 * permission-item provider.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evredex.weihuyun.libbusniess.adapter.provider.AddRoleBasePermissionProvider
import com.evredex.weihuyun.libbusniess.adapter.provider.AddRolePermissionModuleProvider
import com.evredex.weihuyun.libbusniess.bean.BasePermission
import com.evredex.weihuyun.libbusniess.bean.PermissionModule

/**
 * 为角色添加权限时的adapter
 */
class AddRolePermissionAdapter(private val listener: AddRoleBasePermissionProvider.OnPermissionSelectedListener? = null) :
    BaseNodeAdapter() {
    init {
        addNodeProvider(AddRolePermissionModuleProvider())
        addNodeProvider(AddRoleBasePermissionProvider(listener))
    }

    /**
     * A PermissionModule gives type 0 and a BasePermission gives type 1. Any other node gives -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (data[position]) {
            is PermissionModule -> 0
            is BasePermission -> 1
            else -> -1
        }
    }
}
