/*
 * Searches the client machines handed over by launch, matching the typed text against each
 * machine's name or IP in memory. launch stores the machines in the companion list before starting
 * the screen, and search filters that list into the adapter. A row tap, or a choice in the bottom
 * dialog opened from a row's more icon, acts on curMachine. Both paths set curMachine before
 * anything reads it with !!.
 */
package com.evredex.maintaincloud.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.remote.ui.remote.RemoteControlActivity
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity
import com.evredex.maintaincloud.cloudmanage.place.client.MachineDetailActivity
import com.evredex.weihuyun.libbusniess.adapter.ClientAdapter
import com.evredex.weihuyun.libbusniess.bean.MachineEntity
import com.evredex.weihuyun.libbusniess.dialog.ClientBottomDialog
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil
import com.evredex.whynative.socket.constants.RemoteConstants

class ClientSearchActivity : BaseSearchActivity(), ClientBottomDialog.OnBottomItemClickListener {
    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        val adapter = ClientAdapter(ArrayList())
        adapter.setOnItemClickListener { adapter, _, position ->
            curMachine = adapter.getItem(position) as MachineEntity.Data
            // A row tap always starts the full-control remote, remoteType "1".
            remoteControl(false)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_more) {
                curMachine = adapter.getItem(position) as MachineEntity.Data
                showBottomDialog()
            }
        }
        return adapter
    }

    override fun getHint(): String {
        return "请输入客户机名称或IP"
    }

    override fun search(searchKey: String) {
        // With nothing to search, the no-result text is shown without filtering.
        if (list.isEmpty()) {
            showEmpty("无搜索结果")
            return
        }
        localSearch(searchKey)
    }

    var curMachine: MachineEntity.Data? = null

    private fun localSearch(s: String) {
        // The old results are cleared and the empty view shows the progress text while the list is
        // filtered.
        mAdapter.setList(null)
        //本地搜索
        showEmpty("搜索中...")
        (mAdapter as ClientAdapter).setList(list.filter {
            return@filter it.pcName.contains(s) || it.ip.contains(s)
        })
        // If nothing matched, the progress text is replaced by the no-result text.
        if (mAdapter.data.isEmpty()) {
            showEmpty("无搜索结果")
        }
    }

    private fun showBottomDialog() {
        // curMachine is the row whose more icon was tapped just before.
        ClientBottomDialog(curMachine!!.machineDisplayName, this, curMachine!!.isOnline).show(supportFragmentManager)
    }

    override fun goDetail() {
        // The place id comes from PlaceMainActivity.currentPlaceId, not from the machine.
        MachineDetailActivity.launch(this, PlaceMainActivity.currentPlaceId, "${curMachine!!.hardwareId}", false)
    }

    override fun remoteControl(isReadOnly: Boolean) {
        val bundle = Bundle()
        // isReadOnly selects monitor mode; otherwise full control is requested.
        if (isReadOnly) {
            bundle.putString("remoteType", RemoteConstants.REMOTE_MONITOR)
        } else {
            bundle.putString("remoteType", RemoteConstants.REMOTE_CONTROL)
        }

        //远程控制
        if (!curMachine!!.isOnline) {
            // Offline machines only get a toast, and the prepared bundle is dropped.
            ToastUtils.showShortToast("离线设备无法远程")
        } else {
            // 远程控制
            val address: String = RemoteConstants.LOOPBACK_ADDRESS
            // The address, port and isHttp flag are fixed values, the same for every machine.
            val isHttp: Int = 0
            val port: Int = RemoteConstants.PC_PORT

            // The log uses the machine's own placeId, while the bundle below carries
            // currentPlaceId.
            UploadLogUtil.addRemoteLog("${curMachine!!.placeId}", "${curMachine!!.hardwareId}")
            bundle.putString("guid", curMachine!!.guid)
            bundle.putString("ip", address)
            bundle.putInt("localPort", port)
            bundle.putInt("isHttp", isHttp)
            bundle.putString("placeId", PlaceMainActivity.currentPlaceId)
            bundle.putString("hardwareId", "${curMachine!!.hardwareId}")

            RemoteControlActivity.launch(this@ClientSearchActivity, bundle)
        }
    }

    companion object {
        /**
         * The list lives in the companion, so it outlives any single screen and is shared by every
         * instance.
         */
        val list = mutableListOf<MachineEntity.Data>()

        fun launch(context: Context, data: List<MachineEntity.Data>) {
            // Clearing first keeps machines from an earlier launch out of this search.
            list.clear()
            list.addAll(data)
            context.startActivity(Intent(context, ClientSearchActivity::class.java))
        }
    }
}
