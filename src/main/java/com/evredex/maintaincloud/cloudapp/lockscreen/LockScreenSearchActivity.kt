/*
 * Searches lock-screen records for the current user and shows them in a paged list with
 * pull-to-refresh and load-more, and reveals each record's password on demand. A search or refresh
 * resets curPage to 1 and calls reqData. The reqData callback either replaces or appends the
 * adapter's list, advances curPage and decides whether more pages can load, while requestFailed
 * ends the loading state according to the page. A tap on a record's password goes to onViewPwd,
 * which either toggles a stored value or fetches one through requestPwd. Flags on the item itself
 * remember what has been loaded and block repeated requests.
 */
package com.evredex.maintaincloud.cloudapp.lockscreen

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.home.activity.BaseSearchActivity
import com.evredex.weihuyun.libbusniess.adapter.LockScreenAdapter
import com.evredex.weihuyun.libbusniess.bean.LockScreenEntity
import com.evredex.weihuyun.libbusniess.bean.NewPwdEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices

class LockScreenSearchActivity : BaseSearchActivity(), LockScreenAdapter.OnViewPwdListener {

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LockScreenSearchActivity::class.java))
        }
    }

    /**
     * Next page to request; 1 means the list is replaced rather than appended, and it only
     * advances after a successful response.
     */
    var curPage = 1
    /**
     * Kept so that refresh and load-more repeat the last submitted query.
     */
    private var searchKey = ""

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return LockScreenAdapter(ArrayList(), this)
    }

    override fun search(searchKey: String) {
        curPage = 1
        this.searchKey = searchKey
        reqData()
    }

    override fun initView() {
        super.initView()
        val view = findViewById<RecyclerView>(R.id.swipe_target)
        // With no item animator, notifyItemChanged from the password toggle redraws the row
        // without the default change animation.
        view.itemAnimator = null

        loadLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                curPage = 1
                // Refresh and load-more pass false, so the list and empty message are left in
                // place while the layout's own indicator shows.
                reqData(false)
            }

            override fun onLoadMore() {
                reqData(false)
            }
        })
    }

    /**
     * Builds the query for page curPage at 10 rows per page, using the saved search key and the
     * current user's id and token.
     */
    private fun reqData(showLoading: Boolean = true) {
        if (showLoading) {
            mAdapter.setList(null)
            showEmpty("搜索中...")
        }
        val map = HashMap<String, Any>()
        map["userId"] = CurrentUser.getInstance().userId
        map["token"] = CurrentUser.getInstance().token
        map["type"] = "app"
        map["page"] = curPage
        map["pageSize"] = 10
        map["searchType"] = 1
        map["search"] = searchKey

        Api.getData(Api.getApiServices(ApiServices::class.java).getLockList(map),
            LockScreenEntity::class.java,
            object : OnResultListener<LockScreenEntity>() {
                override fun onSuccess(entity: LockScreenEntity) {
                    super.onSuccess(entity)
                    // Stops whichever indicator started this request, judged by curPage before it
                    // is advanced.
                    if (curPage > 1) {
                        loadLayout.isLoadingMore = false
                    } else {
                        loadLayout.isRefreshing = false
                    }
                    if (entity.isSuccess) {
                        // An empty first page clears the list and disables both gestures; an empty
                        // later page is not caught here and goes on to the add step below.
                        if (entity.data?.result == null || entity.data.result.isEmpty()) {
                            if (curPage == 1) {
                                mAdapter.setList(null)
                                loadLayout.isRefreshEnabled = false
                                loadLayout.isLoadMoreEnabled = false
                                showEmpty("没有符合条件的结果")
                                return
                            }
                        }
                        loadLayout.isRefreshEnabled = true
                        if (curPage == 1) {
                            (mAdapter as LockScreenAdapter).setList(entity.data.result)
                        } else {
                            (mAdapter as LockScreenAdapter).addData(entity.data.result)
                        }
                        // Example: with total 25 and pageSize 10 the list holds 10, 20, then 25
                        // rows, so load-more stays on after pages 1 and 2 and turns off when 25 is
                        // not less than 25.
                        curPage++
                        loadLayout.isLoadMoreEnabled = mAdapter.data.size < entity.data.total
                    } else {
                        requestFailed()
                    }
                }

                override fun onFailed(model: BaseModel) {
                    super.onFailed(model)
                    requestFailed()
                }

                override fun onError(message: String) {
                    super.onError(message)
                    requestFailed()
                }
            })
    }

    /**
     * On the first page a failure clears the list, shows the error message and disables both
     * gestures. On a later page it only ends the load-more indicator, so shown rows stay and
     * curPage is unchanged, letting the next load-more retry the same page.
     */
    private fun requestFailed() {
        if (curPage == 1) {
            loadLayout.isRefreshing = false
            loadLayout.isRefreshEnabled = false
            loadLayout.isLoadMoreEnabled = false
            mAdapter.setList(null)
            showEmpty("获取数据失败")
        } else {
            loadLayout.isLoadingMore = false
        }
    }


    override fun onViewPwd(item: LockScreenEntity.ScreenLockInfo, position: Int) {
        // Status 0 needs no request: the row shows a fixed notice in place of a password and
        // toggles on each tap.
        if (item.passwordStatus == 0) {
            item.passwordContent = "如服务器长时间未连接网络，密码可能无法及时更新"
            item.updateTime = ""
            item.isShowPwd = !item.isShowPwd
            mAdapter.notifyItemChanged(position)
        } else {
            // After one successful fetch the stored password is reused, so later taps only toggle
            // visibility.
            if(item.isRequestSuccess){
                item.isShowPwd = !item.isShowPwd
                mAdapter.notifyItemChanged(position)
            }else {
                // isRequesting blocks a second request for the same item while one is in flight;
                // every callback clears it, so a later tap can try again.
                if(!item.isRequesting){
                    item.isRequesting = true
                    requestPwd(item,position)
                }
            }
        }
    }

    /**
     * Fetches the password by the item's hardwareId and writes it into the item, so the adapter
     * row at position shows it when redrawn.
     */
    private fun requestPwd(item: LockScreenEntity.ScreenLockInfo,position: Int) {
        DialogUtils.getInstance().showLoading(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getNewPwd(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token, "app", item.hardwareId
            ), NewPwdEntity::class.java, object : OnResultListener<NewPwdEntity>() {
                override fun onSuccess(result: NewPwdEntity) {
                    super.onSuccess(result)
                    item.isRequesting = false
                    item.passwordContent = result.data.password
                    item.updateTime = result.data.updateTime
                    // The first successful fetch always shows the password rather than toggling
                    // it.
                    item.isShowPwd = true
                    item.isRequestSuccess = true
                    mAdapter.notifyItemChanged(position)
                }

                override fun onFailed(model: BaseModel) {
                    super.onFailed(model)
                    item.isRequesting = false
                }

                override fun onError(message: String) {
                    super.onError(message)
                    item.isRequesting = false
                }
            }
        )

    }

    /**
     * Placeholder text for the search box, supplied to the base search screen.
     */
    override fun getHint(): String {
        return "请输入场所信息"
    }

}
