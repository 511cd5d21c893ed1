/*
 * Wraps the hardware data in a BaseModel under its data field.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class SafeMonitorHardwareEntity(
    val data: SafeMonitorHardwareData
) : BaseModel()
