/*
 * Groups a total count with a list of hardware entries.
 */
package com.evredex.weihuyun.libbusniess.bean

data class SafeMonitorHardwareData(
    val total: Int,
    val hardwares: List<SafeMonitorHardware>
)
