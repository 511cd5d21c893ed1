/*
 * Lets the user create a new role or edit an existing one, including which permissions the role
 * holds. On start it fetches every permission, grouped into modules. When editing, a second
 * request loads the role's name, remark and comma-separated permission ids, and ticks the matching
 * permissions. Both load paths fill permissionMap and prePermissionMap. The checkbox callbacks
 * onSelected and onUnselected use those maps to enforce prerequisites. Saving joins the checked
 * ids into one string and sends it to either the add or the update endpoint; on success the screen
 * returns RESULT_OK and finishes.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.mobstat.IIgnoreAutoEvent
import com.chad.library.adapter.base.entity.node.BaseNode
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.utils.setOnNoFastClickListener
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.AddRolePermissionAdapter
import com.evredex.weihuyun.libbusniess.adapter.provider.AddRoleBasePermissionProvider
import com.evredex.weihuyun.libbusniess.bean.BasePermission
import com.evredex.weihuyun.libbusniess.bean.PermissionListEntity
import com.evredex.weihuyun.libbusniess.bean.PermissionModule
import com.evredex.weihuyun.libbusniess.bean.RolePermissionEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.activity_add_role.*

class AddRoleActivity : BaseActivity(), IIgnoreAutoEvent,
    AddRoleBasePermissionProvider.OnPermissionSelectedListener {
    // Read from the launching intent and 0 when the extra is absent. launch omits the extra for an
    // id of 0, so 0 always means a new role.
    private val permissionRoleId: Int by lazy {
        intent.getIntExtra("permission_role_id", 0)
    }

    // Defaults to true when missing, and launch writes it only with a nonzero id, so a new role is
    // always editable. Only the two text fields read this flag.
    private val isEditable: Boolean by lazy {
        intent.getBooleanExtra("is_editable", true)
    }

    // Selects between add and edit in the title, the load path and the save request.
    private val isAdd: Boolean by lazy {
        permissionRoleId == 0
    }

    private val mAdapter: AddRolePermissionAdapter by lazy {
        AddRolePermissionAdapter(this)
    }
    // Keyed by permissionId, so a permission id listed in two modules keeps the last instance
    // seen. The adapter displays these same objects, so changing isCheck here changes what is
    // saved.
    private val permissionMap: MutableMap<Int, BasePermission> = mutableMapOf()
    // Maps a prerequisite id to every permission whose prePermissionId points at it. It is built
    // only after permissionMap is complete. Neither map is cleared before it is filled.
    private val prePermissionMap: MutableMap<Int, MutableList<BasePermission>> = mutableMapOf()

    override fun initView() {
        super.initView()
        topbar.findViewById<TextView>(R.id.tv_title).text = if (isAdd) "添加角色" else "编辑角色"
        topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        et_role_name.isEnabled = isEditable
        et_remark.isEnabled = isEditable
        rv_permission.layoutManager = LinearLayoutManager(this)
        rv_permission.adapter = mAdapter
        // The save button already uses the no-fast-click listener, while isNeedControlFastClick
        // below returns false.
        tv_save.setOnNoFastClickListener {
            requestAddRolePermission()
        }
    }

    override fun initData() {
        super.initData()
        // Loading begins here. Both load callbacks ignore a null or unsuccessful response, leaving
        // the list empty.
        requestRolePermission()
    }

    private fun requestRolePermission() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getPermissionList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"),
            PermissionListEntity::class.java,
            object : OnResultListener<PermissionListEntity>() {
                override fun onSuccess(entity: PermissionListEntity?) {
                    if (entity != null && entity.isSuccess) {
                        val data = entity.data
                        // Add mode: every permission starts unchecked before it is stored in
                        // permissionMap.
                        if (isAdd) {///新增
                            for (module in data) {
                                if (module.permissionModuleId == 2) {
                                    // The note goes on the last permission of the module whose id
                                    // is 2. Indexing size - 1 expects that module's list to be
                                    // non-empty.
                                    module.basePermissionList[module.basePermissionList.size - 1].tip =
                                        "注：员工管理权限包括对外部维护团队的操作"
                                }
                                for (permission in module.basePermissionList) {
                                    permission.isCheck = false
                                    permissionMap[permission.permissionId] = permission
                                }
                            }

                            // Example: permissions 5 and 6 both have prePermissionId 3, which
                            // yields prePermissionMap[3] = [5, 6]. A prePermissionId of 0 means no
                            // prerequisite, and such permissions are skipped.
                            for (permission in permissionMap) {
                                if (permission.value.prePermissionId != 0) {
                                    if (prePermissionMap.containsKey(permission.value.prePermissionId)) {
                                        // Looking a permission up by its own id returns the same
                                        // object the loop is visiting.
                                        prePermissionMap[permission.value.prePermissionId]!!.add(permissionMap[permission.value.permissionId]!!)
                                    } else {
                                        prePermissionMap[permission.value.prePermissionId] =
                                            mutableListOf(permissionMap[permission.value.permissionId]!!)
                                    }
                                }
                            }
                            //准备数据显示
                            mAdapter.setList(data)
                        } else {
                            // Edit mode waits for the role's own data before building the maps, so
                            // the adapter is filled once, with the correct check states.
                            requestCurrentRolePermission(data)
                        }
                    }
                }
            })
    }

    /**
     * 请求当前角色权限
     */
    private fun requestCurrentRolePermission(modules: MutableList<PermissionModule>) {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getRolePermission(
                    permissionRoleId,
                    CurrentUser.getInstance().getUserId(),
                    CurrentUser.getInstance().getToken(),
                    "app"
                ),
            RolePermissionEntity::class.java,
            object : OnResultListener<RolePermissionEntity>() {
                override fun onSuccess(entity: RolePermissionEntity?) {
                    if (entity != null && entity.isSuccess) {
                        //处理已经选中的权限
                        et_role_name.setText(entity.data.name)
                        et_remark.setText(entity.data.remark)

                        // A null id string becomes "", and splitting it gives one empty element
                        // that matches no id. Example: "3,5" gives ["3","5"], so permission 5 is
                        // ticked and 4 is not. The match is an exact string comparison, so "15"
                        // does not tick 5.
                        val ids = (entity.data.permissionIds ?: "").split(",")
                        for (module in modules) {
                            if (module.permissionModuleId == 2) {
                                module.basePermissionList[module.basePermissionList.size - 1].tip =
                                    "注：员工管理权限包括对外部维护团队的操作"
                            }
                            for (permission in module.basePermissionList) {
                                permission.isCheck =
                                    ids.contains(permission.permissionId.toString())
                                permissionMap[permission.permissionId] = permission
                            }
                        }

                        //找出父子关系权限
                        for (permission in permissionMap) {
                            if (permission.value.prePermissionId != 0) {
                                if (prePermissionMap.containsKey(permission.value.prePermissionId)) {
                                    prePermissionMap[permission.value.prePermissionId]!!.add(
                                        permissionMap[permission.value.permissionId]!!
                                    )
                                } else {
                                    prePermissionMap[permission.value.prePermissionId] =
                                        mutableListOf(permissionMap[permission.value.permissionId]!!)
                                }
                            }
                        }
                        //准备数据显示
                        mAdapter.setList(modules)
                    }
                }
            })
    }

    /**
     * 请求新增或编辑角色并设置权限
     */
    private fun requestAddRolePermission() {
        // The name is trimmed before the empty check, so whitespace alone counts as empty and
        // nothing is sent.
        val roleName: String = et_role_name.text.toString().trim()
        if (TextUtils.isEmpty(roleName)) {
            ToastUtils.showShortToast("请输入角色姓名")
            return
        }
        val remark: String = et_remark.text.toString().trim()

        // mAdapter.data holds module nodes as well as permissions, so only checked BasePermission
        // entries are collected.
        val pids = StringBuilder()
        for (permission in mAdapter.data) {
            if (permission is BasePermission && permission.isCheck) {
                pids.append("${permission.permissionId},")
            }
        }
        // Example: checked ids 3 and 5 build "3,5,"; dropping the last character gives "3,5". With
        // nothing checked the result is "".
        val permissionIds = if (pids.isNotEmpty()) pids.deleteCharAt(pids.length - 1).toString() else ""
        DialogUtils.getInstance().showLoading(this)
        if (isAdd) {
            Api.getData(
                Api.getApiServices(ApiServices::class.java)
                    .addRolePermission(
                        roleName,
                        remark,
                        permissionIds,
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(),
                        "app"
                    ),
                BaseModel::class.java,
                object : OnResultListener<BaseModel>() {
                    override fun onSuccess(model: BaseModel?) {
                        // A null model ends the callback after the base call, with no toast and no
                        // finish.
                        super.onSuccess(model)
                        model?.run {
                            if (isSuccess) {
                                ToastUtils.showShortToast("新增角色成功")
                                // The result is returned to the activity that called launch with
                                // request code 100.
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                // On failure the server's message is shown and the screen stays
                                // open, so the user can retry.
                                ToastUtils.showShortToast(msg)
                            }
                        }
                    }
                }
            )
        } else {
            Api.getData(
                Api.getApiServices(ApiServices::class.java)
                    .updateRolePermission(
                        permissionRoleId,
                        roleName,
                        remark,
                        permissionIds,
                        CurrentUser.getInstance().getUserId(),
                        CurrentUser.getInstance().getToken(),
                        "app"
                    ),
                BaseModel::class.java,
                object : OnResultListener<BaseModel>() {
                    override fun onSuccess(model: BaseModel?) {
                        super.onSuccess(model)
                        model?.run {
                            if (isSuccess) {
                                ToastUtils.showShortToast("编辑角色成功")
                                setResult(Activity.RESULT_OK)
                                finish()
                            } else {
                                ToastUtils.showShortToast(msg)
                            }
                        }
                    }
                }
            )
        }
    }

    // Called when a box is ticked. If the item's prerequisite is in permissionMap and unticked,
    // both the box and the model are reverted, and a toast names the prerequisite. An unknown
    // prerequisite id makes the safe call yield null rather than false, so the tick is allowed.
    override fun onSelected(buttonView: CompoundButton, item: BaseNode) {
        item as BasePermission
        if (item.prePermissionId != 0) {
            if (permissionMap[item.prePermissionId]?.isCheck == false) {
                buttonView.isChecked = false
                item.isCheck = false
                ToastUtils.showLongToast("请先勾选${permissionMap[item.prePermissionId]!!.permissionName}权限")
            }
        }
    }

    // Unticking a permission clears isCheck on each permission listed under its id in
    // prePermissionMap. It then refreshes each of those rows by looking up its position in the
    // adapter data, including rows that were already unticked. The loop itself handles only that
    // direct list.
    override fun onUnselected(buttonView: CompoundButton, item: BaseNode) {
        item as BasePermission
        if (prePermissionMap.containsKey(item.permissionId)) {
            for (permission in prePermissionMap[item.permissionId]!!) {
                if (permission.isCheck) {
                    permission.isCheck = false
                }
                mAdapter.notifyItemChanged(mAdapter.data.indexOf(permission))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_role
    }

    override fun isNeedControlFastClick(): Boolean {
        return false
    }

    companion object {
        /**
         * An id of 0 opens the add screen without extras. A nonzero id also passes the editable
         * flag. The request code is always 100.
         */
        fun launch(context: Activity, id: Int = 0, editable: Boolean = true) {
            val intent = Intent(context, AddRoleActivity::class.java)
            if (id != 0) {
                intent.putExtra("permission_role_id", id)
                intent.putExtra("is_editable", editable)
            }
            context.startActivityForResult(intent, 100)
        }
    }
}
