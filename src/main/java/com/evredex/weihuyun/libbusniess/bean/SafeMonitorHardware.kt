/*
 * Holds one hardware entry: its id, its name and a warnIds string.
 */
package com.evredex.weihuyun.libbusniess.bean

data class SafeMonitorHardware(
    val warnIds: String,
    val hardwareId: Int,
    val hardwareName: String,
)
