/*
 * One safety-monitor alert: monitor name, alert path and report time.
 */
package com.evredex.weihuyun.libbusniess.bean

data class SafeMonitorAlert(
    val monitor: String, // 监控名称
    val alertPath: String,
    val reportTime: String // 上报时间
)
