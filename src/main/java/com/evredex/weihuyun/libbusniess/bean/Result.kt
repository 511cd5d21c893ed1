/*
 * Pairs one hardware item's ID, name and type with its alerts.
 */
package com.evredex.weihuyun.libbusniess.bean

data class Result(
    val hardwareId: Int,
    val hardwareName: String,
    val hardwareType: Int,
    val alerts: List<Alert>
)
