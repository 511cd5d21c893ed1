/*
 * Carries one alert's warning ids, monitor, path and report time, all as strings.
 */
package com.evredex.weihuyun.libbusniess.bean

data class Alert(
    val warnIds: String,
    val monitor: String,
    val alertPath: String,
    val reportTime: String,
) {
}
