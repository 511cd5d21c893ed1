/*
 * One user's contact details, last login time, assigned role and team type, plus a selection flag.
 */
package com.evredex.weihuyun.libbusniess.bean

data class RoleUser(
    val userId: Int,
    var realName: String,
    var phone: String,
    var lastLoginTime: String,
    var permissionRoleId: Int,
    var roleName: String,
    var teamType: Int
) {
    /**
     * Not part of equals, hashCode or copy.
     */
    var isSelected = false
}
