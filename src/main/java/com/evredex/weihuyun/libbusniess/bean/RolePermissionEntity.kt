/*
 * Holds one role's id, name, optional remark and its permission ids, kept as one nullable string.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class RolePermissionEntity(val data: RolePermission) : BaseModel() {

    data class RolePermission(
        val permissionRoleId: Int,
        val name: String,
        val remark: String?,
        val permissionIds: String?
    )
}
