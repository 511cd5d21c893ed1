/*
 * Reports a click as too fast when it comes within the interval of the last accepted click, using
 * one shared timestamp.
 */
package com.gartedor.libcommon.utils

object FastClickUtil {
    private var lastTime: Long = 0L
    fun isFastClick(interval: Int = 1000): Boolean {
        val current = System.currentTimeMillis()
        // A rejected click leaves lastTime unchanged, so with 1000 ms, clicks at 0, 900 and 1100
        // ms give false, true, false.
        return if(current - lastTime < interval) { //过快点击
            true
        } else {
            lastTime = current
            false
        }
    }
}
