/*
 * Wraps a list of roles, each with its own selection flag.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class RoleListEntity(val data: List<Role>) : BaseModel() {

    data class Role(val permissionRoleId: Int, val name: String) {
        /**
         * Declared in the body, so equals, hashCode and copy ignore it.
         */
        var isSelected = false
    }
}
