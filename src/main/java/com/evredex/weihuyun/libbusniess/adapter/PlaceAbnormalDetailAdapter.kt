/*
 * Renders abnormal machines of a place as rows that unfold into their alert rows. A machine
 * fetches its alerts from the server the first time it is opened and keeps them as sub-items, so
 * later taps expand and collapse without a request. The state given to the constructor is sent
 * with every alert request, and each machine's isRequesting flag keeps further taps from starting
 * a second request while one is running.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.widget.LinearLayout
import android.widget.TextView
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.widgets.recycleadapter.BaseMultiItemQuickAdapter
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PlaceAbnormalDetailAlertItem
import com.evredex.weihuyun.libbusniess.bean.PlaceAbnormalDetailMachineItem
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorAlertEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices

class PlaceAbnormalDetailAdapter(
    data: MutableList<MultiItemEntity>,
    val state: Int
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        // 0: machine row, 1: alert row
        addItemType(0, R.layout.place_abnormal_detail_machine_item)
        addItemType(1, R.layout.place_abnormal_detail_virus_item)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Type 0 is cast to a machine item and any other type to an alert item, so every entry
        // must be of the class matching its type.
        if (item.itemType == 0) {
            val machineItem = item as PlaceAbnormalDetailMachineItem
            helper.setText(R.id.tv_machine_name, machineItem.name)
            val tvExpand = helper.getView<TextView>(R.id.tv_expand)
            // The label and arrow reflect the current expansion state; each toggle calls
            // notifyItemChanged so this bind runs again and flips them.
            tvExpand.text = if (machineItem.isExpanded) "收起" else "展开"
            tvExpand.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                if (machineItem.isExpanded) R.mipmap.ic_yellow_arrow_up_small else R.mipmap.ic_yellow_arrow_down_small,
                0
            )
            val llMachine = helper.getView<LinearLayout>(R.id.ll_machine)
            // A new listener is set on each bind and captures this bind's item and holder; the
            // position is read from the holder when the tap happens, not when the row was bound.
            llMachine.setOnClickListener {
                if (machineItem.isExpanded) {
                    collapse(helper.layoutPosition)
                    notifyItemChanged(helper.layoutPosition)
                } else if (!machineItem.isRequesting){
                    if (machineItem.hasSubItem()) {
                        expand(helper.layoutPosition)
                        notifyItemChanged(helper.layoutPosition)
                    } else {
                        // The flag is set before the call, so repeated taps during loading land in
                        // the ignored branch above.
                        machineItem.isRequesting = true
                        DialogUtils.getInstance().showLoading(llMachine.context)
                        val apiServices = Api.getApiServices(ApiServices::class.java)
                        val ob = apiServices.getSafeMonitorWarnsByAlert(
                            CurrentUser.getInstance().userId,
                            CurrentUser.getInstance().token,
                            "app",
                            state,
                            machineItem.warnIds,
                            machineItem.placeId,
                            machineItem.hardwareId
                        )
                        Api.getData(
                            ob,
                            SafeMonitorAlertEntity::class.java,
                            object : OnResultListener<SafeMonitorAlertEntity>() {
                                override fun onSuccess(entity: SafeMonitorAlertEntity?) {
                                    super.onSuccess(entity)
                                    val list = mutableListOf<PlaceAbnormalDetailAlertItem>()
                                    // A null entity gives an empty list, which is still stored as
                                    // the sub-items and expanded.
                                    entity?.let {
                                        for (alert in it.data) {
                                            list.add(
                                                PlaceAbnormalDetailAlertItem(
                                                    alert.alertPath,
                                                    alert.monitor,
                                                    alert.reportTime
                                                )
                                            )
                                        }
                                    }
                                    // The flag is cleared before expanding, and layoutPosition is
                                    // read now, after the response, so it follows the row if items
                                    // moved in the meantime.
                                    machineItem.isRequesting = false
                                    machineItem.setSubItems(list)
                                    expand(helper.layoutPosition)
                                    notifyItemChanged(helper.layoutPosition)
                                }

                                override fun onError(s: String?) {
                                    super.onError(s)
                                    // On an error only the flag is reset, leaving the row
                                    // collapsed with no sub-items so the next tap requests again.
                                    machineItem.isRequesting = false
                                }

                                override fun onFailed(model: BaseModel?) {
                                    super.onFailed(model)
                                    // A failed result is treated like an error: the flag is reset
                                    // and the row stays collapsed.
                                    machineItem.isRequesting = false
                                }
                            })
                    }
                }
            }
        } else {
            // Alert rows only show the monitor name, the alert path and the report time.
            val alertItem = item as PlaceAbnormalDetailAlertItem
            helper.setText(R.id.tv_virus_name, alertItem.monitor)
            helper.setText(R.id.tv_path, alertItem.alertPath)
            helper.setText(R.id.tv_time, alertItem.reportTime)
        }
    }
}
