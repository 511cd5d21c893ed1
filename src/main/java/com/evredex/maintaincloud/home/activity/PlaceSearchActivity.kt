/*
 * Searches places by keyword and shows the matches in a grouped list. Each search clears the list,
 * shows a waiting message and requests matching places for the current user. A sequence counter
 * drops replies that arrive after a newer search has started. Each match becomes a
 * PlaceDetailItem, and tapping one opens that place's screen.
 */
package com.evredex.maintaincloud.home.activity

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity
import com.evredex.weihuyun.libbusniess.adapter.PlaceGroupAdapter
import com.evredex.weihuyun.libbusniess.adapter.provider.PlaceDetailItemProvider
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailItem
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices

class PlaceSearchActivity : BaseSearchActivity() {

    /**
     * Each request increments this and keeps its own copy, and a reply is used only while the two
     * still match. For example, if search 1 and then search 2 are both running, a late reply to
     * search 1 sees 1 != 2 and is ignored.
     */
    private var searchSeq = 0

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        // Only taps on PlaceDetailItem nodes open the place screen, which gets the item's id and
        // name; taps on any other node type do nothing.
        return PlaceGroupAdapter(object : PlaceDetailItemProvider.OnItemClickListener {
            override fun onClick(data: BaseNode) {
                if (data is PlaceDetailItem) {
                    PlaceMainActivity.launch(this@PlaceSearchActivity, data.placeId, data.placeName)
                }
            }
        })
    }

    override fun search(searchKey: String) {
        reqSearchPlace(searchKey)
    }

    private fun reqSearchPlace(searchKey: String) {
        // Clearing the old results and showing a waiting message before the request means no stale
        // rows stay visible while it runs.
        mAdapter.setList(null)
        showEmpty("搜索中...")
        val seq = ++searchSeq

        // Sends the current user's id and token, the literal "app" and the unchanged search key.
        Api.getData(Api.getApiServices(ApiServices::class.java).getAllPlace(CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token, "app", searchKey), MemberBarEntity::class.java, object : OnResultListener<MemberBarEntity>() {
            override fun onSuccess(entity: MemberBarEntity) {
                // The loading dialog is hidden even when the reply is then dropped as stale.
                DialogUtils.getInstance().hideLoading()
                if (seq != searchSeq) {
                    return
                }
                if (entity.isSuccess) {
                    // A null or empty data list is shown as "no results", not as an error.
                    if (entity.data == null || entity.data.size < 1) {
                        mAdapter.setList(null)
                        showEmpty("没有搜索结果")
                        return
                    }

                    // Each record is copied field by field into a PlaceDetailItem, with 0 passed
                    // as the eighth argument.
                    val list: ArrayList<BaseNode> = arrayListOf()
                    for (data in entity.data) {
                        val groupName = data.groupName
                        val placeName = data.placeName
                        val placeId = data.placeId
                        val onlineServerNum = data.onlineServerNum
                        val serverNum = data.serverNum
                        val onlineClientNum = data.onlineClientNum
                        val clientNum = data.clientNum
                        val status = data.status
                        val userType = data.userType
                        list.add(PlaceDetailItem(groupName, placeName, placeId, onlineServerNum, serverNum, onlineClientNum, clientNum, 0, status, userType))
                    }

                    (mAdapter as PlaceGroupAdapter).setList(list)
                } else {
                    // When the reply is not successful, the list is cleared, the server's message
                    // is shown as a toast and a failure text is displayed.
                    mAdapter.setList(null)
                    ToastUtils.showShortToast(entity.msg)
                    showEmpty("获取数据失败")
                }
            }
        })
    }

    override fun getHint(): String {
        return "请输入场所信息"
    }

    companion object {
        fun launch(context: Context) {
            // The intent carries no extras, so the screen always opens with an empty search.
            val intent = Intent(context, PlaceSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
