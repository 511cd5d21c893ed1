/*
 * An alert row for a multi-type list, with path, monitor and report time.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity

data class PlaceAbnormalDetailAlertItem(
    val alertPath: String,
    val monitor: String,
    val reportTime: String //告警上报时间
) : MultiItemEntity {
    /**
     * Always returns 1, so every instance maps to the same item type.
     */
    override fun getItemType(): Int {
        return 1
    }
}
