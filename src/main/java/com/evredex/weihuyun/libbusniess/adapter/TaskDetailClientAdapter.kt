/*
 * Binds each task object row to its layout in a single-layout list adapter. The place name is
 * always shown. The row then shows either a success and fail count pair or an unknown label,
 * chosen by the content of the row's result remark.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity

class TaskDetailClientAdapter(data: MutableList<TaskDetailEntity.Taskobject>) :
    BaseQuickAdapter<TaskDetailEntity.Taskobject, BaseViewHolder>(
        R.layout.recycler_item_task_detail_client,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: TaskDetailEntity.Taskobject) {
        holder.setText(R.id.tv_place_name, item.placeName)
        // The counts appear only when resultRemark is non-empty and contains a comma. For example,
        // "3,1" shows the success and fail views and hides the unknown view, while "" or "3" shows
        // only the unknown view. Both branches set all three views, so a recycled holder never
        // keeps stale visibility from an earlier row.
        if (!TextUtils.isEmpty(item.resultRemark) && item.resultRemark.contains(",")) {
            holder.setGone(R.id.tv_unknown, true)
            holder.setGone(R.id.tv_success, false)
            holder.setGone(R.id.tv_fail, false)
            holder.setText(R.id.tv_success, item.clientSuccessNumberStr)
            holder.setText(R.id.tv_fail, item.clientFailedNumberStr)
        } else {
            holder.setGone(R.id.tv_unknown, false)
            holder.setGone(R.id.tv_success, true)
            holder.setGone(R.id.tv_fail, true)
        }
    }
}
