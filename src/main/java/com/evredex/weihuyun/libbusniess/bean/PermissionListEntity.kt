/*
 * A BaseModel response wrapping a mutable list of permission modules.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class PermissionListEntity(val data: MutableList<PermissionModule>) : BaseModel()
