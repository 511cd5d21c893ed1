/*
 * Searches external maintenance teams by name and lists the matches, with a swipe-menu delete
 * action on each row. The search override receives the entered key and queries the server, filling
 * the OuterTeamAdapter that getAdapter builds. Tapping a row opens AssignBarActivity for that
 * team. Tapping delete asks for confirmation first, and once the server removes the relation the
 * row is dropped locally without running the search again.
 */
package com.evredex.maintaincloud.systemmanage.team.outerteam

import android.content.Context
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.ToastUtils
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.home.activity.BaseSearchActivity
import com.evredex.maintaincloud.systemmanage.team.assignbar.AssignBarActivity
import com.evredex.weihuyun.libbusniess.adapter.OuterTeamAdapter
import com.evredex.weihuyun.libbusniess.bean.TeamEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices

class OuterTeamSearchActivity : BaseSearchActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, OuterTeamSearchActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        val adapter = OuterTeamAdapter(mutableListOf())
        adapter.setOnItemChildClickListener { _, view, i ->
            if (view.id == R.id.tv_delete) {
                // The cast requires the delete button's direct parent to be the swipe layout.
                // Resetting it closes the open menu before the confirmation dialog appears.
                val layout = view.getParent() as EasySwipeMenuLayout
                layout.resetStatus()
                showDelDialog(adapter.getItem(i))
            }
            if (view.id == R.id.rl_layout) {
                AssignBarActivity.launch(
                    this@OuterTeamSearchActivity,
                    adapter.getItem(i),
                    true
                )
            }
        }
        return adapter
    }


    override fun search(searchKey: String) {
        queryOuterTeam(searchKey)
    }

    private fun queryOuterTeam(name: String) {
        showLoadDialog(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getTeamOutUser(
                CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                name
            ),
            TeamEntity::class.java, object : OnResultListener<TeamEntity>() {
                override fun onSuccess(entity: TeamEntity) {
                    super.onSuccess(entity)
                    if (entity.isSuccess) {
                        // A successful response with a null or empty list clears the previous
                        // results and shows the no-results message instead.
                        if (entity.data == null || entity.data.size < 1) {
                            mAdapter.setList(null)
                            showEmpty("没有符合条件的结果")
                            return
                        }
                        (mAdapter as OuterTeamAdapter).setList(entity.data)
                    } else {
                        // A failed query also clears earlier results, so rows from a previous key
                        // are not left on screen beside the error.
                        mAdapter.setList(null)
                        ToastUtils.showShortToast(entity.msg)
                        showEmpty("获取数据失败")
                    }
                }
            })
    }

    /**
     * Only the right button triggers the deletion; the left button's handler is empty.
     */
    internal fun showDelDialog(currentItem: TeamEntity.Data) {
        val dialog = TwoBtnCenterDialog(
            object : TwoBtnCenterDialog.TwoBtnClickListener {

                override fun onLeftBtnClick() {}

                override fun onRightBtnClick() {
                    // The item is captured when the dialog is built, so the deletion targets that
                    // team even if the list changes meanwhile.
                    delPlaceOutRelation(currentItem)
                }
            },
            "删除外部维护团队",
            "解除" + currentItem.realName + "团队的所有托管？",
            "取消",
            "确定"
        )
        dialog.show(supportFragmentManager)
    }

    private fun delPlaceOutRelation(currentItem: TeamEntity.Data) {
        showLoadDialog(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java).delPlaceOutRelation(
                CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                currentItem.userId
            ),
            TeamEntity::class.java, object : OnResultListener<TeamEntity>() {
                override fun onSuccess(entity: TeamEntity) {
                    super.onSuccess(entity)
                    // The row is removed by object rather than by position, and only after the
                    // server reports success. On failure this callback does nothing else.
                    if (entity.isSuccess) {
                        (mAdapter as OuterTeamAdapter).remove(currentItem)
                    }

                }
            })
    }

    override fun getHint(): String {
        return "输入外部维护团队名称"
    }


}
