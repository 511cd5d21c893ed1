/*
 * Shows a paged list of monitor warnings for one processing state and hardware type, fetched ten
 * rows at a time through getMonitorWarnList. Pull-to-refresh resets page to 1, and load-more
 * increments it. The shared page and isRefresh fields then decide whether results replace or
 * extend the adapter, which spinner stops, and whether page rolls back on error. Tapping process
 * on a row opens an editor dialog and sends the remark through updateWarnRemark. On success the
 * row is removed and CODE_MONITOR_ABNORMAL_HANDLE is posted, which onReceiveEvent answers by
 * showing the refresh indicator.
 */
package com.evredex.maintaincloud.cloudmonitor.abnormal

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.model.EventMessage
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.KeyboardUtil
import com.gartedor.libcommon.utils.ListUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.UnprocessAbnormalAdapter
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.config.EventBusCode
import com.evredex.weihuyun.libbusniess.dialog.EditorCenterDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.fragment_abnormal_list_sub.*

class AbnormalListSubFragment : BaseFragment(), OnRefreshListener,
    UnprocessAbnormalAdapter.OnProcessClickListener {

    companion object {

        /**
         * The state is sent as processState, and state 0 also selects the unprocessed layout. type
         * picks the hardware filter, and only type 0 reports totals to the activity.
         */
        fun newInstance(state: Int, type: Int): AbnormalListSubFragment {
            val subFragment = AbnormalListSubFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            bundle.putInt("type", type)
            subFragment.arguments = bundle
            return subFragment
        }
    }

    // This falls back to 0 without arguments, so a bare instance behaves as the unprocessed list.
    // Only state 1 swaps the empty-state image and text in initView.
    private val state by lazy { arguments?.getInt("state") ?: 0 }
    private val abnormalType by lazy { arguments?.getInt("type") ?: 0 }

    /**
     * Type 1 or 2 filters by that single hardware type; any other type queries both.
     */
    private val hardwareType by lazy {
        when (abnormalType) {
            1 -> listOf(1)
            2 -> listOf(2)
            else -> listOf(1, 2)
        }
    }

    // The boolean flag and the item layout both come from state == 0, so they always agree.
    private val mAdapter by lazy {
        UnprocessAbnormalAdapter(
            ArrayList(), this, state == 0, if (state == 0) R.layout.unprocess_abnormal_item
            else R.layout.hasprocessed_abnormal_item
        )
    }
    // page is the 1-based page requested from the server. isRefresh records whether the latest
    // request came from refresh or load-more.
    private var page: Int = 1
    private var isRefresh: Boolean = true

    override fun getLayoutId() = R.layout.fragment_abnormal_list_sub

    override fun isRegisteredEventBus() = true

    override fun initView() {
        swipeToLoadLayout.setOnRefreshListener(this)
        if (state == 1) {
            iv_no_data.background = ContextCompat.getDrawable(_activity, R.mipmap.ic_no_processed)
            tv_empty_tips.text = "未监控到异常信息"
        }
        swipe_target.layoutManager = LinearLayoutManager(_activity)
        swipe_target.addItemDecoration(
            RecycleViewDivider(
                _activity,
                LinearLayoutManager.HORIZONTAL,
                DensityUtil.dp2px(.5f),
                _activity.getColor(R.color.line_grey)
            )
        )
        // With no item animator, setList, addData and remove update rows without animation.
        swipe_target.itemAnimator = null
        swipe_target.adapter = mAdapter

    }

    override fun initData() {
        getMonitorWarnList()
    }

    override fun onReceiveEvent(message: EventMessage<*>?) {
        super.onReceiveEvent(message)
        message?.let {
            when (it.code) {
                EventBusCode.CODE_MONITOR_ABNORMAL_HANDLE -> {
                    // An unchecked cast: a payload that is not a Boolean would throw
                    // ClassCastException here.
                    val handleSuccess = it.data as Boolean
                    if (handleSuccess) swipeToLoadLayout.isRefreshing = true
                }
            }
        }
    }

    override fun onRefresh() {
        isRefresh = true
        page = 1
        getMonitorWarnList()
    }

    override fun onLoadMore() {
        isRefresh = false
        // Setting the load-more flag explicitly keeps hideLoading's later reset consistent with
        // this request.
        swipeToLoadLayout.isLoadingMore = true
        page += 1
        getMonitorWarnList()
    }

    // The same request serves both refresh and load-more, so the handlers below read page and
    // isRefresh as they are when the response arrives.
    private fun getMonitorWarnList() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getMonitorWarnList(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                platform = "app",
                areaId = "",
                hardwareType = hardwareType,
                equNames = null,
                processState = state,
                limit = 10,
                page = page
            ), AbnormalEntity::class.java, object : OnResultListener<AbnormalEntity>() {
                override fun onSuccess(result: AbnormalEntity) {
                    super.onSuccess(result)
                    hideLoading()
                    val data = result.data
                    // Totals come only from the first page of the type-0 list, so filtered tabs
                    // and later pages never overwrite the counts shown by the activity.
                    if (page == 1 && abnormalType == 0) {
                        if (state == 0) {
                            if (_activity is OnAbnormalNumberRefreshListener) {
                                (_activity as OnAbnormalNumberRefreshListener).onUnprocessNumberRefresh(
                                    data.total
                                )
                            }
                        } else {
                            if (_activity is OnAbnormalNumberRefreshListener) {
                                (_activity as OnAbnormalNumberRefreshListener).onProcessedNumberRefresh(
                                    data.total
                                )
                            }
                        }
                    }
                    // An empty page after the first changes nothing, so the existing rows stay and
                    // load-more stays enabled. An empty first page hides the list and disables
                    // load-more.
                    if (ListUtils.isEmpty(data.result)) {
                        if (page == 1) {
                            swipe_target.visibility = View.GONE
                            message_empty.visibility = View.VISIBLE
                            swipeToLoadLayout.isLoadMoreEnabled = false
                        }
                    } else {
                        swipe_target.visibility = View.VISIBLE
                        message_empty.visibility = View.GONE
                        swipeToLoadLayout.isLoadMoreEnabled = true
                        // Page 1 replaces the adapter contents, and later pages append to them.
                        if (page > 1) mAdapter.addData(data.result) else mAdapter.setList(data.result)
                    }
                }

                override fun onError(errStr: String?) {
                    super.onError(errStr)
                    hideLoading()
                    // The rollback is for load-more only. For example, if loading page 3 fails,
                    // page returns to 2, so the next load-more asks for page 3 again.
                    if (!isRefresh) page -= 1
                }
            })
    }

    // This stops only the indicator that matches the kind of the latest request.
    private fun hideLoading() {
        if (isRefresh) swipeToLoadLayout.isRefreshing = false else swipeToLoadLayout.isLoadingMore =
            false
    }

    override fun onProcessClickListener(item: AbnormalEntity.AbnormalBean?) {
        KeyboardUtil.showSoftInput()
        val centerDialog = EditorCenterDialog(object : EditorCenterDialog.OnSendInfoListener {
            override fun onSendBtnClick(string: String?) {
                // item is asserted non-null only when Send is pressed, so a null item throws at
                // that point, not when the dialog opens.
                sendProcessMsg(item!!, string)
            }
        })
        centerDialog.show(_activity.supportFragmentManager)
    }

    // When the response has isSuccess false, or the request fails, the row stays and no event is
    // sent.
    fun sendProcessMsg(item: AbnormalEntity.AbnormalBean, processResult: String?) {
        Api.getData(
            Api.getApiServices(ApiServices::class.java).updateWarnRemark(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                platform = "app",
                warnIds = item.warnIds,
                placeId = item.placeId,
                remark = processResult
            ), BaseModel::class.java, object : OnResultListener<BaseModel>() {
                override fun onSuccess(result: BaseModel) {
                    super.onSuccess(result)
                    if (result.isSuccess) {
                        // The row is removed locally before the event is posted, so this list
                        // drops it before the refresh indicator is turned on.
                        mAdapter.remove(item)
                        EventBusCode.sendEvent(
                            EventBusCode.CODE_MONITOR_ABNORMAL_HANDLE,
                            true
                        )
                    }

                }
            })
    }
}
