/*
 * Shows a paged, pull-to-refresh list of lock-screen entries from the server, optionally filtered
 * by an open/closed status, and lets each row reveal its password. The refresh layout calls
 * onRefresh and onLoadMore, which both go through requestData. The shared page counter decides
 * whether a response replaces or extends the adapter list, and which spinner to stop. Row taps
 * arrive through onViewPwd, which toggles a cached password, shows a fixed notice, or fetches a
 * new password with requestPwd. Per-item flags keep a second request for the same row from
 * starting while one is running.
 */
package com.evredex.maintaincloud.cloudapp.lockscreen

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gartedor.libcommon.base.BaseFragment
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ListUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.LockScreenAdapter
import com.evredex.weihuyun.libbusniess.bean.LockScreenEntity
import com.evredex.weihuyun.libbusniess.bean.NewPwdEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.fragment_lock_screen.*

class LockScreenFragment : BaseFragment(),OnRefreshListener,LockScreenAdapter.OnViewPwdListener {

    // Read once from the "type" argument set by newInstance; 0 when absent, meaning no status
    // filter.
    private val statusType: Int by lazy {
        arguments?.getInt("type") ?: 0
    }
    val mAdapter: LockScreenAdapter by lazy {
        LockScreenAdapter(mutableListOf(),this)
    }

    // Next page to request; reset to 1 on refresh and advanced after every successful response,
    // even an empty one.
    var page: Int = 1
    private var searchKey = ""

    override fun initView() {
        swipeToLoadLayout.setOnRefreshListener(this)
        initRecycler()
        // initData requests nothing, so the first page is loaded only through the refresh
        // listener.
        swipeToLoadLayout.isRefreshing = true
    }

    override fun initData() {

    }

    private fun initRecycler() {
        swipe_target.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        swipe_target.addItemDecoration(
                RecycleViewDivider(
                        context,
                        LinearLayoutManager.HORIZONTAL,
                        DensityUtil.dp2px(0.5f),
                        -0x121213
                )
        )
        swipe_target.adapter = mAdapter
        // With no item animator, notifyItemChanged redraws a toggled row without the default
        // change animation.
        swipe_target.itemAnimator = null
    }

    override fun onRefresh() {
        page = 1
        requestData()
    }

    override fun onLoadMore() {
        requestData()
    }


    private fun requestData() {
        val map = HashMap<String, Any>()
        map["userId"] = CurrentUser.getInstance().userId
        map["token"] = CurrentUser.getInstance().token
        map["type"] = "app"
        map["page"] = page
        map["pageSize"] = 10
        // A statusType of 1 sends open=1 and any other non-zero value sends open=0; 0 leaves the
        // field out so all entries come back.
        if (statusType != 0) {
            map["open"] = if (statusType == 1) 1 else 0
        }
        if (!TextUtils.isEmpty(searchKey)) {
            map["searchType"] = 1
            map["search"] = searchKey
        }
        Api.getData(Api.getApiServices(ApiServices::class.java).getLockList(map),LockScreenEntity::class.java,object : OnResultListener<LockScreenEntity>() {
            override fun onSuccess(result: LockScreenEntity) {
                super.onSuccess(result)
                // An empty first page switches to the empty view; an empty later page only stops
                // the load-more spinner.
                if (ListUtils.isEmpty(result.data.result)) {
                    if (page == 1) {
                        showEmpty()
                    } else {
                        swipeToLoadLayout.isLoadingMore = false
                    }
                } else {
                    showRecycler()
                    if (page == 1) {
                        mAdapter.setList(result.data.result)
                    } else {
                        mAdapter.addData(result.data.result)
                        swipeToLoadLayout.isLoadingMore = false
                    }
                    // Paging stops once the adapter holds the server total. For example, with
                    // total 23 and pageSize 10, page 3 brings the list to 23 items and load-more
                    // is turned off.
                    if (mAdapter.data.size >= result.data.total) {
                        swipeToLoadLayout.isLoadMoreEnabled = false
                    }
                }
                // The refresh spinner is cleared 400 ms later, and only for first-page loads.
                if (page == 1) {
                    swipeToLoadLayout.postDelayed({ swipeToLoadLayout.isRefreshing = false }, 400)
                }
                // Incremented even when the page came back empty.
                page++
            }
            override fun onError(s: String?) {
                super.onError(s)
                // page is not advanced here, so the next pull or load-more asks for the same page
                // again.
                if (page == 1) swipeToLoadLayout.isRefreshing =
                    false else swipeToLoadLayout.isLoadingMore = false
            }
        })
    }

    fun showEmpty() {
        swipe_target.visibility = View.GONE
        message_empty.visibility = View.VISIBLE
        swipeToLoadLayout.isLoadMoreEnabled = false
    }

    fun showRecycler() {
        swipe_target.visibility = View.VISIBLE
        message_empty.visibility = View.GONE
        swipeToLoadLayout.isLoadMoreEnabled = true
    }

    override fun onViewPwd(item: LockScreenEntity.ScreenLockInfo, i: Int) {
        // Status 0 shows a fixed notice instead of a password and needs no request. A password
        // that was already fetched is just toggled. Otherwise a fetch starts unless one is already
        // running for this item.
        if (item.passwordStatus == 0) {
            item.passwordContent = "如服务器长时间未连接网络，密码可能无法及时更新"
            item.updateTime = ""
            item.isShowPwd = !item.isShowPwd
            mAdapter.notifyItemChanged(i)
        } else if (item.isRequestSuccess) {
            item.isShowPwd = !item.isShowPwd
            mAdapter.notifyItemChanged(i)
        } else if (!item.isRequesting) {
            item.isRequesting = true
            requestPwd(item,i)
        }
    }

    private fun requestPwd(item: LockScreenEntity.ScreenLockInfo, position: Int) {
        DialogUtils.getInstance().showLoading(context)
        // The new password is requested by the item's hardwareId with the current user's id and
        // token.
        Api.getData(Api.getApiServices(ApiServices::class.java).getNewPwd(CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token, "app", item.hardwareId), NewPwdEntity::class.java, object : OnResultListener<NewPwdEntity>() {
            override fun onSuccess(result: NewPwdEntity) {
                super.onSuccess(result)
                item.isRequesting  = false
                item.passwordContent = result.data.password
                item.updateTime = result.data.updateTime
                item.isShowPwd = true
                // Marking the item as fetched means later taps only toggle visibility and send no
                // new request.
                item.isRequestSuccess = true
                mAdapter.notifyItemChanged(position)
            }
            override fun onFailed(model: BaseModel?) {
                super.onFailed(model)
                // Clearing the in-flight flag on failure or error lets a later tap retry the
                // request.
                item.isRequesting  = false
            }
            override fun onError(s: String?) {
                super.onError(s)
                item.isRequesting  = false
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_lock_screen
    }

    companion object {
        /**
         * Use this instead of the constructor so the "type" argument read by statusType is set.
         */
        fun newInstance(type: Int): LockScreenFragment {
            val fg = LockScreenFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fg.arguments = bundle
            return fg
        }
    }
}
