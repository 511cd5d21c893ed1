/*
 * Renders one mixed list of place header rows and hardware rows. Items of type 0 are Taskobject
 * places and items of type 1 are HardWare entries. The multi-item base adapter picks the layout
 * from each item's itemType, and convert casts the item to the matching bean, so the data list
 * must keep each item's type and class in step.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.text.TextUtils
import com.gartedor.libcommon.widgets.recycleadapter.BaseMultiItemQuickAdapter
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity

class TaskDetailServerAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Type 0 maps to the place layout and type 1 maps to the server layout. The numbers tested in
     * convert must match these registrations.
     */
    init {
        addItemType(0, R.layout.recycler_item_task_detail_place)
        addItemType(1, R.layout.recycler_item_task_detail_server)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        // Any itemType other than 0 falls to the hardware branch and is cast to HardWare, so an
        // item of another class there throws ClassCastException.
        if (item.itemType == 0) {
            val placeItem = item as TaskDetailEntity.Taskobject
            holder.setText(R.id.tv_place_name, placeItem.placeName)
        } else {
            val serverItem = item as TaskDetailEntity.HardWare
            holder.setText(R.id.tv_server_name, serverItem.hardwareName)
            // An empty or null result shows the unknown label in the text_81 colour. Otherwise
            // isSuccess alone picks the success or failure text, each with its own fixed opaque
            // ARGB colour.
            if (TextUtils.isEmpty(serverItem.result)) {
                holder.setText(R.id.tv_result, "未知")
                holder.setTextColor(R.id.tv_result, holder.itemView.context.getColor(R.color.text_81))
            } else {
                holder.setText(R.id.tv_result, if (serverItem.isSuccess) "成功" else "失败")
                holder.setTextColor(
                    R.id.tv_result,
                    if (serverItem.isSuccess) 0xFF26AE18.toInt() else 0xFFF94A4A.toInt()
                )
            }
        }
    }
}
