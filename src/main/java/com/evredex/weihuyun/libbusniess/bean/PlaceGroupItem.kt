/*
 * Represents a place group as an expandable tree node whose children are passed in when it is
 * built.
 */
package com.evredex.weihuyun.libbusniess.bean

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class PlaceGroupItem(
    val groupId: Int,
    val groupName:String,
    val onlineNum:Int,
    val totalNum:Int,
    override val childNode: MutableList<BaseNode>?,
) : BaseExpandNode(){

    val countStr: String get() {
        // Puts the counts in full-width parentheses; for example, 4 online out of 9 gives "（4/9）".
        return String.format("（%d/%d）",onlineNum,totalNum)
    }
}
