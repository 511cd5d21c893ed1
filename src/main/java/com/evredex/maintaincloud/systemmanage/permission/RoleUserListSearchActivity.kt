/*
 * Runs a filtered member search inside one permission role by filling in the hooks of
 * BaseSearchActivity: the adapter, the hint text and the search action. Each search stores its key
 * and queries the same role-user endpoint with that key, then shows an empty-state message when
 * nothing matches. Rows offer the same change-role dialog as the member list screen. A RESULT_OK
 * for request code 100 repeats the last search, and finish passes RESULT_OK back so that the list
 * screen refetches too.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.evredex.maintaincloud.home.activity.BaseSearchActivity
import com.evredex.weihuyun.libbusniess.adapter.RoleUserListAdapter
import com.evredex.weihuyun.libbusniess.bean.RoleUser
import com.evredex.weihuyun.libbusniess.bean.RoleUserListEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices

class RoleUserListSearchActivity : BaseSearchActivity() {
    private val permissionRoleId by lazy {
        intent.getIntExtra("permission_role_id", 0)
    }

    /**
     * Holds the last key passed to search, so a refetch after a child screen returns uses the same
     * filter.
     */
    private var search = ""

    private var isChange = false

    companion object {
        fun launch(context: Activity, roleId: Int) {
            val intent = Intent(context, RoleUserListSearchActivity::class.java)
            intent.putExtra("permission_role_id", roleId)
            context.startActivityForResult(intent, 100)
        }
    }

    override fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder> {
        var adapter = RoleUserListAdapter()
            // The row's own role id and user id go to the one-item change-role dialog.
            adapter.setOnItemClickListener { adapter, view, position ->
                val roleUser = adapter.data[position] as RoleUser
                showBottomDialog(roleUser.permissionRoleId, roleUser.userId)
            }
        return adapter
    }

    override fun getHint(): String {
        return "请输入员工名称或手机号"
    }

    override fun search(searchKey: String) {
        // The key is stored before the request so that onActivityResult can run the same query
        // again.
        search = searchKey
        requestRoleUserList(searchKey)
    }

    private fun showBottomDialog(roleId: Int, userId: Int) {
        val items = mutableListOf("更换角色")
        val dialog = BottomListDialog(items, showCancel = true)
        dialog.setOnItemClickListener { adapter, view, position ->
            ChangeRoleActivity.launch(this@RoleUserListSearchActivity, roleId, userId)
            dialog.dismiss()
        }
        dialog.show(supportFragmentManager)
    }

    private fun requestRoleUserList(searchKey: String) {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
                .getRoleUserList(permissionRoleId, searchKey, CurrentUser.getInstance().userId, CurrentUser.getInstance().getToken(), "app"),
            RoleUserListEntity::class.java,
            object : OnResultListener<RoleUserListEntity>() {
                override fun onSuccess(entity: RoleUserListEntity?) {
                    super.onSuccess(entity)
                    if (entity != null && entity.isSuccess()) {
                        (mAdapter as RoleUserListAdapter).setList(entity.data)
                        if (entity.data.isEmpty()) {
                            showEmpty("没有符合条件的结果")
                        }
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 with RESULT_OK triggers a refetch with the stored key.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            isChange = true
            requestRoleUserList(search)
        }
    }

    override fun finish() {
        // RoleUserListActivity opened this screen with code 100, so returning RESULT_OK makes it
        // refetch its unfiltered list.
        if (isChange) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
}
