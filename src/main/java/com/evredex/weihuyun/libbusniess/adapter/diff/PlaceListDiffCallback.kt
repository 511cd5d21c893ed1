/*
 * Lets DiffUtil compare a place list made of group nodes and place detail nodes. Identity is
 * judged by groupId or placeId. Content is judged by selected group fields, or by the detail
 * item's full string form. Nodes of different classes never count as the same item or content.
 */
package com.evredex.weihuyun.libbusniess.adapter.diff

import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupItem

/**
 * ClassName       : PlaceListDiffCallback
 * Description     : 位置列表的 Diff 回调
 */

class PlaceListDiffCallback : DiffUtil.ItemCallback<BaseNode>() {
    override fun areItemsTheSame(oldItem: BaseNode, newItem: BaseNode): Boolean {
        if (oldItem is PlaceGroupItem && newItem is PlaceGroupItem) {
            return oldItem.groupId == newItem.groupId
        } else if (oldItem is PlaceDetailItem && newItem is PlaceDetailItem) {
            return oldItem.placeId == newItem.placeId
        }
        return false
    }

    override fun areContentsTheSame(oldItem: BaseNode, newItem: BaseNode): Boolean {
        if (oldItem is PlaceGroupItem && newItem is PlaceGroupItem) {
            // isExpanded is part of the content, so expanding or collapsing a group counts as a
            // change and rebinds its row, which updates the arrow icon.
            return oldItem.groupName == newItem.groupName && oldItem.onlineNum == newItem.onlineNum &&
                    oldItem.totalNum == newItem.totalNum && oldItem.isExpanded == newItem.isExpanded
        } else if (oldItem is PlaceDetailItem && newItem is PlaceDetailItem) {
            // Detail nodes compare by toString, so equality depends on what PlaceDetailItem
            // prints. A field left out of its string form does not trigger a rebind.
            return oldItem.toString() == newItem.toString()
        }
        return false
    }
}
