/*
 * Models a grouped place-list response: a total place count plus groups, each with its own counts
 * and member place entries.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.gartedor.libcommon.model.BaseModel

data class PlaceListGroupEntity (
    val data: GroupData,
): BaseModel(){

    data class GroupData(
        val placeNum: Int,
        val groups:List<Group>
    )

    data class Group(
        val groupId:Int,
        val groupName:String,
        val placeNum: Int,
        val placeOnlineNum: Int,
        val placeList:List<MemberBarEntity.Data>
    )
}
