/*
 * Shows bar places with a checkbox image and a client count. The host keeps ids, the chosen
 * placeIds, in step with the checkbox child clicks. saveSubmitData then turns every place in
 * allData whose placeId is in ids into a Taskobject stamped with the current time. The results go
 * into submitData in the companion object, so every instance shares them and they outlive the
 * adapter.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.utils.DateUtils
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity

class ChooseClientAdapter constructor(data: MutableList<MemberBarEntity.Data>)
    : BaseQuickAdapter<MemberBarEntity.Data, BaseViewHolder>(R.layout.recycler_item_choose_server_place, data) {
    /**
     * saveSubmitData searches only allData, so an id in ids with no matching place here gives no
     * Taskobject.
     */
    val allData: MutableList<MemberBarEntity.Data> = mutableListOf()
    val ids: MutableList<String> = mutableListOf()
    fun saveSubmitData(){
        // Clearing first makes each call replace the earlier result. With no ids, submitData stays
        // empty.
        submitData.clear()
        if(ids.isEmpty()) return
        allData.forEach {
            // contains scans ids linearly, so the work grows with allData size times ids size.
            if(ids.contains(it.placeId)){
                submitData.add(TaskDetailEntity.Taskobject().apply {
                    clientNum = it.clientNum.toString()
                    hardwareId = it.hardware_id
                    hardwareName = it.hardware_name
                    guid = it.guid
                    placeId = it.placeId
                    placeName = it.placeName
                    // Each Taskobject is stamped when it is built, in DateUtils.formatDateFull
                    // format.
                    updateTime= DateUtils.formatDateFull(System.currentTimeMillis())
                })

            }
        }

    }
    companion object{
        val submitData : MutableList<TaskDetailEntity.Taskobject> = mutableListOf()
        val hasChosenPlace : MutableList<String> = mutableListOf()
    }
    init {
        // A tap on cb only reaches the child click listener. This adapter changes neither
        // isSelected nor ids itself.
        addChildClickViewIds(R.id.cb)
    }
    override fun convert(holder: BaseViewHolder, item: MemberBarEntity.Data) {
        holder.getView<ImageView>(R.id.cb)
            .setImageResource(if(item.isSelected) R.mipmap.ic_choose_place_checked else R.mipmap.ic_choose_place_unchecked)
        holder.setText(R.id.tv_place_name,item.placeName)
        // %d needs clientNum to be an integer type. With a non-integer, String.format throws
        // IllegalFormatConversionException.
        holder.setText(R.id.tv_num,String.format("共%d台",item.clientNum))
    }

}
