/*
 * Models one machine row in an expandable abnormal-detail list, with PlaceAbnormalDetailAlertItem
 * children; isRequesting is the only mutable field.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.widgets.recycleadapter.entity.AbstractExpandableItem
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity

data class PlaceAbnormalDetailMachineItem(
    val name: String,
    val warnIds: String,
    val placeId: Int,
    val hardwareId: Int,
    var isRequesting: Boolean = false
) : AbstractExpandableItem<PlaceAbnormalDetailAlertItem>(), MultiItemEntity {

    /**
     * Level 0 and item type 0 mark this as the top-level row.
     */
    override fun getLevel(): Int = 0

    override fun getItemType(): Int = 0

}
