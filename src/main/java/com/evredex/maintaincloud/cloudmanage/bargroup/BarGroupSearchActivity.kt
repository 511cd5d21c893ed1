/*
 * Runs a place-group search screen on top of BaseSearchActivity, which supplies the hint, the list
 * adapter and the search entry point. Each search asks the server for the current user's place
 * groups matching the key, then fills the adapter or shows an empty message. Rows react to two
 * child views: the delete button asks the server to delete that group and drops the row once the
 * server reports success, and the row body opens SetGroupActivity for that item.
 */
package com.evredex.maintaincloud.cloudmanage.bargroup

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.home.activity.BaseSearchActivity
import com.evredex.weihuyun.libbusniess.adapter.BarGroupAdapter
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices

class BarGroupSearchActivity : BaseSearchActivity() {

    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, BarGroupSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getHint(): String {
        return "请输入分组名称"
    }

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        return BarGroupAdapter(mutableListOf()).apply {
            // One child-click listener handles both the delete button and the row body, telling
            // them apart by view id.
            setOnItemChildClickListener { _, view, i ->
                if (view.id == R.id.tv_delete) {
                    (view.parent as EasySwipeMenuLayout).resetStatus()
                    // The clicked index is passed along so the success callback can remove that
                    // same row.
                    delPlaceGroup(data[i] as PlaceGroupEntity.Data, i)
                }
                if (view.id == R.id.rl_layout) {
                    SetGroupActivity.launch(this@BarGroupSearchActivity, getItem(i))
                }
            }
        }
    }

    override fun search(searchKey: String) {
        getAllPlaceGroup(searchKey)
    }

    private fun getAllPlaceGroup(searchKey: String) {
        DialogUtils.getInstance().showLoading(this)
        val api = Api.getApiServices(ApiServices::class.java)
        // Sends the user id and token from CurrentUser together with the fixed "app" argument and
        // the search key.
        val result = api.getAllPlaceGroup(
            CurrentUser.getInstance().userId,
            CurrentUser.getInstance().token, "app", searchKey
        )
        Api.getData(result, PlaceGroupEntity::class.java,
            object : OnResultListener<PlaceGroupEntity>() {
                override fun onSuccess(entity: PlaceGroupEntity) {
                    super.onSuccess(entity)
                    if (entity.isSuccess) {
                        // A null or empty result clears the old rows and shows the empty message;
                        // the return keeps setList from running.
                        if (entity.data == null || entity.data.size < 1) {
                            mAdapter.setList(null)
                            showEmpty("没有搜索结果")
                            return
                        }
                        (mAdapter as BarGroupAdapter).setList(entity.data)
                    } else {
                        // When the server reports failure, stale results are cleared, the server's
                        // message is toasted and the error text is shown.
                        mAdapter.setList(null)
                        ToastUtils.showShortToast(entity.msg)
                        showEmpty("获取数据失败")
                    }
                }
            })
    }

    fun delPlaceGroup(data: PlaceGroupEntity.Data, position: Int) {
        DialogUtils.getInstance().showLoading(this)
        val api = Api.getApiServices(ApiServices::class.java)
        val result = api.delPlaceGroup(
            CurrentUser.getInstance().userId,
            CurrentUser.getInstance().token, "app", data.placeGroupId
        )
        Api.getData(result, BaseModel::class.java,
            object : OnResultListener<BaseModel>() {
                override fun onSuccess(entity: BaseModel) {
                    super.onSuccess(entity)
                    DialogUtils.getInstance().hideLoading()
                    if (entity.isSuccess) {
                        // The row is removed only when the server reports success; otherwise the
                        // list is left as it was.
                        mAdapter.removeAt(position)
                    }
                }
            })
    }

}
