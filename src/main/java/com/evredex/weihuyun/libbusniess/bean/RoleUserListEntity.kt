/*
 * Wraps a list of RoleUser records as its data field.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class RoleUserListEntity(val data: List<RoleUser>) : BaseModel()
