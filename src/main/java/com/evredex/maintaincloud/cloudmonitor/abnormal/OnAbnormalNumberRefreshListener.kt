/*
 * Callback through which the list reports unprocessed and processed totals.
 */
package com.evredex.maintaincloud.cloudmonitor.abnormal

interface OnAbnormalNumberRefreshListener {
    fun onUnprocessNumberRefresh(number: Int)
    fun onProcessedNumberRefresh(number: Int)
}
