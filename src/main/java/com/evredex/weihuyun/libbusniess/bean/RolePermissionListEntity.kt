/*
 * Lists roles, each paired with its non-null list of PermissionModule entries.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class RolePermissionListEntity(val data: List<Data>) : BaseModel() {

    data class Data(
        val permissionRoleId: Int,
        val name: String,
        val moduleWithPermissionList: List<PermissionModule>
    )
}
