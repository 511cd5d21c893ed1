/*
 * Describes one place row as a leaf tree node and builds the display text for its ID and its
 * online and total device counts.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseNode

data class PlaceDetailItem(
    val groupName: String,
    val placeName: String,
    val placeId: String,
    val onLineServerNum: Int,
    val serverNum: Int,
    val onLineClientNum: Int,
    val clientNum: Int,
    val routerNum: Int,
    val status: Int,
    val userType: Int,
) : BaseNode() {

    val placeIdStr: String get() {
        return String.format("场所编号：%s", placeId)
    }

    val serverStr: String get() {
        // Shows online over total; for example, 3 online servers out of 5 gives "3/5".
        return String.format("%d/%d",onLineServerNum,serverNum)
    }

    val clientStr: String get() {
        return String.format("%d/%d",onLineClientNum,clientNum)
    }

    /**
     * Leaves out groupName, placeId and userType.
     */
    override fun toString(): String {
        return "PlaceDetailItem(placeName='$placeName', onLineServerNum=$onLineServerNum, serverNum=$serverNum, onLineClientNum=$onLineClientNum, clientNum=$clientNum, routerNum=$routerNum, status=$status)"
    }

    /**
     * Always null, so this node never has children.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null
}
