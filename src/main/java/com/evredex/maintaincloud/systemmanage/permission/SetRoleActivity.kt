/*
 * Lets the user change one team member's permission role. The member passed to launch is shown
 * with their current role, the available roles are fetched from the server, and the chosen role is
 * saved back. initView seeds selectedRoleId from the member. requestRolePermissionList fills two
 * parallel lists (roles and their names) and shows the current role's permissions.
 * showRoleListDialog picks a new role by index into those lists, and requestSetPermissionRole
 * submits the choice, returning the new role name to the caller as the activity result.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.mobstat.IIgnoreAutoEvent
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.utils.setOnNoFastClickListener
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.SetRolePermissionAdapter
import com.evredex.weihuyun.libbusniess.bean.RolePermissionListEntity
import com.evredex.weihuyun.libbusniess.bean.TeamEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.activity_set_role.*

class SetRoleActivity : BaseActivity(), IIgnoreAutoEvent {

    companion object {
        fun launch(
            context: Activity,
            data: TeamEntity.Data
        ) {
            val intent = Intent(context, SetRoleActivity::class.java)
            intent.putExtra("data", data)
            // The activity is started for a result with request code 100. On success the caller
            // gets RESULT_OK with the new role name under the "name" extra.
            context.startActivityForResult(intent, 100)
        }
    }

    private val data by lazy {
        // This is read lazily on first use. The cast needs a TeamEntity.Data stored under "data",
        // which launch supplies.
        intent.getSerializableExtra("data") as TeamEntity.Data
    }

    private val mAdapter by lazy {
        SetRolePermissionAdapter()
    }

    // This list runs parallel to roleNameList. Both are filled in the same order from one
    // response, so a dialog position indexes both lists.
    private val roleList = mutableListOf<RolePermissionListEntity.Data>()

    private val roleNameList = mutableListOf<String>()

    // Holds the role id currently chosen. It starts as the member's existing role and is the value
    // requestSetPermissionRole submits.
    private var selectedRoleId = 0

    override fun initView() {
        super.initView()
        topbar.findViewById<TextView>(R.id.tv_title).text = "设置角色"
        topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        tv_name.text = data.realName
        tv_role.text = data.roleName
        selectedRoleId = data.permissionRoleId
        rv_permission.layoutManager = LinearLayoutManager(this)
        rv_permission.adapter = mAdapter
        ll_role.setOnClickListener {
            showRoleListDialog()
        }
        tv_save.setOnNoFastClickListener {
            DialogUtils.getInstance().showLoading(this)
            requestSetPermissionRole()
        }
    }

    private fun showRoleListDialog() {
        // Until the role list has loaded, or if it came back empty, tapping the role row does
        // nothing.
        if (roleNameList.isEmpty()) return
        val dialog = BottomListDialog(roleNameList, showCancel = true)
        dialog.setOnItemClickListener { adapter, _, position ->
            if (selectedRoleId == roleList[position].permissionRoleId) {
                // Picking the role that is already selected changes nothing and leaves the dialog
                // open.
                return@setOnItemClickListener
            }
            // The dialog's data is roleNameList, so the item at this position is the picked role's
            // name. The permission list then switches to that role's modules.
            tv_role.text = adapter.data[position] as String
            selectedRoleId = roleList[position].permissionRoleId
            mAdapter.setList(roleList[position].moduleWithPermissionList)
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager)
    }

    override fun initData() {
        super.initData()
        requestRolePermissionList()
    }

    private fun requestRolePermissionList() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java).getRolePermissionList(
                CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"
            ), RolePermissionListEntity::class.java,
            object : OnResultListener<RolePermissionListEntity>() {
                override fun onSuccess(entity: RolePermissionListEntity?) {
                    super.onSuccess(entity)
                    // A null body or an unsuccessful response leaves both lists empty, which keeps
                    // the role picker disabled.
                    if (entity == null) return
                    if (entity.isSuccess) {
                        // Entries are appended rather than replaced, so handling a second response
                        // would duplicate every role.
                        roleList.addAll(entity.data)
                        entity.data.forEach {
                            roleNameList.add(it.name)
                            // Shows the permissions of the role matching selectedRoleId, which
                            // initView seeds from the member. If no role matches, the permission
                            // list stays empty.
                            if (it.permissionRoleId == selectedRoleId) {
                                mAdapter.setList(it.moduleWithPermissionList)
                            }
                        }
                    }
                }
            })
    }

    private fun requestSetPermissionRole() {
        DialogUtils.getInstance().showLoading(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java).setPermissionRole(
                data.userId.toInt(),
                selectedRoleId,
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token, "app"
            ),
            BaseModel::class.java, object : OnResultListener<BaseModel>() {
                override fun onSuccess(model: BaseModel?) {
                    super.onSuccess(model)
                    if (model == null) return
                    if (model.isSuccess) {
                        ToastUtils.showShortToast("设置角色成功")
                        val intent = Intent()
                        // The label holds the last picked role's name. If nothing was picked, it
                        // still shows the member's original role name.
                        intent.putExtra("name", tv_role.text.toString())
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        // On failure the screen stays open with the current choice, so saving can
                        // be tried again.
                        ToastUtils.showShortToast(model.msg)
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_role
    }
}
