/*
 * Shows the permission roles returned by the team-list request and lets the user add a role, edit
 * a role, manage its members or delete it. Each onResume calls requestData, and a successful
 * response replaces the adapter's list. A successful delete and an activity result with code 100
 * and RESULT_OK also call requestData. Tapping a row opens a bottom list dialog whose options
 * depend on the member's type. The delete option opens a second dialog whose wording and action
 * depend on whether the role still has people assigned.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.IIgnoreAutoEvent
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.PermissionManageAdapter
import com.evredex.weihuyun.libbusniess.bean.TeamListEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices

class PermissionManageActivity : BaseActivity(), IIgnoreAutoEvent {

    companion object {

        fun launch(context: Context) {
            context.startActivity(Intent(context, PermissionManageActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_permission_manage
    }

    /**
     * The adapter is created lazily, on first access when initView assigns it to the RecyclerView,
     * and it carries the row click handling for the whole screen.
     */
    private val mAdapter: PermissionManageAdapter by lazy {
        PermissionManageAdapter().apply {
            setOnItemClickListener { adapter, view, position ->


                val member = adapter.data[position] as TeamListEntity.Member
                // The two fixed entries map to dialog positions 0 and 1; the else branch below can
                // only be reached through the third entry. For example, a member with type 3 gets
                // three options, and tapping position 2 opens the delete dialog.
                val list = mutableListOf("编辑角色信息", "角色成员管理")

                if (member.type == 3) {
                    list.add("删除角色")
                }

                // The dialog is declared as a nullable var before construction so the click lambda
                // can capture it and dismiss it; by the time any option is tapped, the variable
                // has been assigned.
                var dialog :BottomListDialog? = null
                dialog = BottomListDialog(list, OnItemClickListener { adapter, view, position ->
                    when (position) {
                        0 -> {
                            dialog?.dismiss()
                            // The flag passed is true only for type 3, the same condition that
                            // adds the delete option.
                            AddRoleActivity.launch(
                                this@PermissionManageActivity,
                                member.permissionRoleId,
                                member.type == 3
                            )
                        }
                        1 -> {
                            RoleUserListActivity.launch(
                                this@PermissionManageActivity,
                                member.permissionRoleId,
                                member.name
                            )
                            dialog?.dismiss()
                        }
                        else -> {
                            dialog?.dismiss()
                            // canDelete is personNum == 0, so a role with personNum 2 gets the
                            // message to reassign its members instead of a delete confirmation.
                            showDeleteDialog(
                                member.permissionRoleId,
                                member.name,
                                member.personNum == 0
                            )
                        }
                    }
                }, true)
                dialog?.show(supportFragmentManager)
            }
        }
    }


    override fun initView() {
        super.initView()
        // The topbar view is looked up again for each child it is used to find.
        findViewById<View>(R.id.topbar).findViewById<TextView>(R.id.tv_title).text = "权限管理"
        findViewById<View>(R.id.topbar).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }
        // tv_right is resolved from com.evredex.weihuyun.R, not this module's R.
        findViewById<View>(R.id.topbar).findViewById<TextView>(com.evredex.weihuyun.R.id.tv_right).apply {
            visibility = View.VISIBLE
            text = "新增角色"
            setOnClickListener {
                AddRoleActivity.launch(this@PermissionManageActivity)
            }
        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(this)
        // The divider height is 0.5dp converted to pixels, drawn in the bg_color_e1 colour.
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            RecycleViewDivider(
                this,
                0,
                DensityUtil.dp2px(0.5f),
                getColor(R.color.bg_color_e1)
            )
        )
        findViewById<RecyclerView>(R.id.rv_list).adapter = mAdapter

    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list each time the screen comes back to the foreground, for
        // example after AddRoleActivity or RoleUserListActivity.
        requestData()
    }

    private fun requestData() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .queryTeamList(CurrentUser.getInstance().userId, CurrentUser.getInstance().token,"app"),
            TeamListEntity::class.java,
            object : OnResultListener<TeamListEntity?>() {
                override fun onSuccess(o: TeamListEntity?) {
                    // A null or unsuccessful response leaves the current list as it is, and no
                    // message is shown.
                    if (o != null && o.isSuccess) {
                        mAdapter.setList(o.data)
                    }
                }
            })
    }


    /**
     * Builds a one-option dialog with a text header. When canDelete is true, the option sends the
     * delete request; otherwise it opens the role's member list so people can be reassigned first.
     */
    fun showDeleteDialog(permissionRoleId: Int, name: String, canDelete: Boolean) {
        val view =
            LayoutInflater.from(this).inflate(R.layout.view_delete_role_header, null) as TextView
        view.text = if (canDelete) {
            "是否要删除该角色？"
        } else {
            "该角色已关联员工，需先将关联的员工重新分配角色，才能删除该角色"
        }
        var dialog: BottomListDialog? = null
        dialog = BottomListDialog(
            mutableListOf(if (canDelete) "删除角色" else "前往分配"),
            OnItemClickListener { adapter, view, position ->
                if (canDelete) {
                    requestDeleteRolePermission(permissionRoleId)
                } else {
                    RoleUserListActivity.launch(this, permissionRoleId,name)
                }
                // The dialog is dismissed after either action has been started.
                dialog?.dismiss()
            }, true, view
        )
        dialog.show(supportFragmentManager)
    }

    private fun requestDeleteRolePermission(permissionRoleId: Int) {
        DialogUtils.getInstance().showLoading(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .deleteRolePermission(
                    permissionRoleId,
                    CurrentUser.getInstance().userId,
                    CurrentUser.getInstance().token,"app"
                ),
            BaseModel::class.java,
            object : OnResultListener<BaseModel?>() {
                override fun onSuccess(o: BaseModel?) {
                    super.onSuccess(o)
                    if (o != null) {
                        if (o.isSuccess) {
                            ToastUtils.showShortToast("删除角色成功")
                            // Reloading the list makes the deleted role disappear from the screen.
                            requestData()
                        } else {
                            // An unsuccessful delete shows the message text returned by the
                            // server; a null response shows nothing.
                            ToastUtils.showShortToast(o.msg)
                        }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK triggers a reload from here, in addition to the
        // reload that onResume already performs.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            requestData()
        }
    }

}
