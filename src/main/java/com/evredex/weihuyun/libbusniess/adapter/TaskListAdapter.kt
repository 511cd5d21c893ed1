/*
 * List adapter for tasks that fills each row with the task's name, type, object and update time,
 * and shades the row by whether the task is enabled.
 */
package com.evredex.weihuyun.libbusniess.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TaskEntity

class TaskListAdapter(data: MutableList<TaskEntity.Task>) :
    BaseQuickAdapter<TaskEntity.Task, BaseViewHolder>(R.layout.recycler_item_task_list, data) {

    init {
        // Registers the delete button and the row container for child clicks, so the owning screen
        // gets taps on both through the adapter's child click listener.
        addChildClickViewIds(R.id.tv_delete, R.id.csl)
    }

    override fun convert(holder: BaseViewHolder, item: TaskEntity.Task) {
        holder.setText(R.id.tv_task_name, item.taskName)
        holder.setText(R.id.tv_task_type, item.taskType)
        holder.setText(R.id.tv_task_info, item.taskObject)
        holder.setText(R.id.tv_task_time, item.updateTime)
        // -0x1 is 0xFFFFFFFF, opaque white, for enabled tasks. -0x1f1f20 is 0xFFE0E0E0, a light
        // grey, for disabled tasks.
        holder.getView<ConstraintLayout>(R.id.csl)
            .setBackgroundColor(if (item.isEnable) -0x1 else -0x1f1f20)
    }
}
