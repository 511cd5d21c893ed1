/*
 * Single-layout list adapter that puts each task file's name into its row. It adds no click
 * handling or other state, so each row depends only on TaskFile.fileName.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity

class TaskDetailFileAdapter(data: MutableList<TaskDetailEntity.TaskFile>) :
    BaseQuickAdapter<TaskDetailEntity.TaskFile, BaseViewHolder>(
        R.layout.recycler_item_task_detail_file,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: TaskDetailEntity.TaskFile) {
        holder.setText(R.id.tv_file, item.fileName)
    }
}
