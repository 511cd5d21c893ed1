/*
 * Wraps one Data value, not a list, as its data field.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class SafeMonitorDetailEntity(val data: Data) : BaseModel()
