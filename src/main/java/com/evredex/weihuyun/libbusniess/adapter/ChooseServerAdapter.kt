/*
 * Flattens places and their servers into one list. Type 0 rows are places, and type 1 rows are
 * servers that point back to parentData. A tap on a place checkbox gives all its servers the new
 * state. A tap on a server flips it, then sets the place to selected only if every one of its
 * servers is selected. Both paths keep ids, the hardware ids of chosen servers, free of duplicates
 * and send its size to listener. saveSubmitData then builds Taskobjects for the chosen servers in
 * allData and puts them in the shared companion submitData.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.gartedor.libcommon.utils.DateUtils
import com.gartedor.libcommon.widgets.recycleadapter.BaseMultiItemQuickAdapter
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity

class ChooseServerAdapter constructor(data: List<MemberBarEntity.Data>)
    : BaseMultiItemQuickAdapter<MemberBarEntity.Data, BaseViewHolder>(data) {
    init {
        // Item type 0 uses the place layout and type 1 the server layout. convert reads cb before
        // it branches, so both layouts must contain cb.
        addItemType(0, R.layout.recycler_item_choose_server_place)
        addItemType(1, R.layout.recycler_item_choose_server_server)
    }
    var listener: OnSelectItemChangeListener? = null
    val allData: MutableList<MemberBarEntity.Data> = mutableListOf()
    /**
     * Holds hardware ids of servers, not place ids. The contains checks on add keep each id at
     * most once.
     */
    val ids: MutableList<String> = mutableListOf()
    companion object {
        val submitData: MutableList<TaskDetailEntity.Taskobject> = mutableListOf()
        val hasChosenServer: MutableList<String> = mutableListOf()
    }

    fun saveSubmitData() {
        submitData.clear()
        if (ids.isEmpty()) return
        allData.forEach {
            // Place rows never produce a Taskobject, even when selected. Only sub-items with a
            // chosen hardware_id do.
            if (it.isSubItem && ids.contains(it.hardware_id)) {
                submitData.add(TaskDetailEntity.Taskobject().apply {
                    // Client count and place fields come from the parent place, so every server of
                    // one place carries the same place values.
                    val parentData = it.parentData
                    clientNum = parentData.clientNum.toString()
                    hardwareId = it.hardware_id
                    hardwareName = it.hardware_name
                    guid = it.guid
                    placeId = parentData.placeId
                    placeName = parentData.placeName
                    updateTime = DateUtils.formatDateFull(System.currentTimeMillis())
                })
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: MemberBarEntity.Data) {
        val cb = holder.getView<ImageView>(R.id.cb)
        cb.setImageResource(if (item.isSelected) R.mipmap.ic_choose_place_checked else R.mipmap.ic_choose_place_unchecked)
        if (item.itemType == 0) {
            //place
            holder.setVisible(R.id.view_line, holder.adapterPosition != 0)
            holder.setText(R.id.tv_place_name, item.placeName)
            // The count is the number of server sub-items, not clientNum.
            holder.setText(R.id.tv_num, String.format("共%d台", item.subItems.size))
            // The click listener is set again on every bind, so the closure always captures the
            // item shown in this recycled holder.
            cb.setOnClickListener {
                //改变父数据选中
                item.isSelected = !item.isSelected
                //更新子数据
                for (subItem in item.subItems) {
                    // Example: a place has 3 servers and 1 is chosen. Tapping the unselected place
                    // sets all 3 to selected, and ids gains the 2 missing hardware ids. Tapping
                    // again removes all 3.
                    subItem.isSelected = item.isSelected
                    if(subItem.isSelected){
                        if(!ids.contains(subItem.hardware_id)) ids.add(subItem.hardware_id)
                    }else{
                        if (ids.contains(subItem.hardware_id)) ids.remove(subItem.hardware_id)
                    }
                }
                listener?.selectNumChange(ids.size)
                // Redraws the place row and the next subItems.size rows. This covers the servers
                // only when they sit directly below their place.
                notifyItemRangeChanged(holder.adapterPosition, 1 + item.subItems.size)
            }
        } else {
            val parentData = item.parentData
            holder.setText(
                R.id.tv_server_name,
                if (TextUtils.isEmpty(item.hardware_name)) item.hardware_id else item.hardware_name
            )
            cb.setOnClickListener {
                item.isSelected = !item.isSelected
                if(item.isSelected){
                    if(!ids.contains(item.hardware_id)) ids.add(item.hardware_id)
                }else{
                    if(ids.contains(item.hardware_id)) ids.remove(item.hardware_id)
                }
                listener?.selectNumChange(ids.size)
                // Updates only this row's icon directly. The place row is refreshed through
                // setData below.
                cb.setImageResource(if (item.isSelected) R.mipmap.ic_choose_place_checked else R.mipmap.ic_choose_place_unchecked)
                //判断父项目是否需要选中
                var isPlaceSelected = true
                // Example: with 2 of 3 servers chosen, isPlaceSelected stays false. Once the third
                // is chosen, it becomes true.
                item.parentData.subItems.forEach {
                    if (!it.isSelected) {
                        isPlaceSelected = false
                    }
                }
                //更新父项目
                item.parentData.isSelected = isPlaceSelected
                // Puts the same parent object back at its index, which makes the adapter redraw
                // the place row with its new state.
                setData(data.indexOf(item.parentData), item.parentData)
            }
        }
    }

    /**
     * Receives the number of chosen servers after each place or server toggle.
     */
    interface OnSelectItemChangeListener {
        fun selectNumChange(num: Int)
    }
}
