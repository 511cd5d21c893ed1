/*
 * Shows permission modules with their base permissions beneath them as a two-level node tree for
 * editing a role's permissions.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evredex.weihuyun.libbusniess.adapter.provider.SetRoleBasePermissionProvider
import com.evredex.weihuyun.libbusniess.adapter.provider.SetRolePermissionModuleProvider
import com.evredex.weihuyun.libbusniess.bean.BasePermission
import com.evredex.weihuyun.libbusniess.bean.PermissionModule

class SetRolePermissionAdapter : BaseNodeAdapter(){
    init {
        addNodeProvider(SetRolePermissionModuleProvider())
        addNodeProvider(SetRoleBasePermissionProvider())
    }

    /**
     * PermissionModule maps to 0 and BasePermission to 1, which must match the item types the two
     * providers declare; any other node returns -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when (node) {
            is PermissionModule -> 0
            is BasePermission -> 1
            else -> -1
        }
    }
}
