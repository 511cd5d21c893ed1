/*
 * Shows the members of one permission role and lets the user add members, search them, or change a
 * member's role. The role id and title come from the launching intent; initView wires the top bar,
 * search box and list, and initData fetches the members through Api.getData. Each row opens a
 * one-item bottom dialog that launches ChangeRoleActivity. When a child screen returns RESULT_OK
 * for request code 100, the list is refetched and isChange is set, so that finish reports
 * RESULT_OK to whoever launched this screen.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mobstat.IIgnoreAutoEvent
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.RoleUserListAdapter
import com.evredex.weihuyun.libbusniess.bean.RoleUser
import com.evredex.weihuyun.libbusniess.bean.RoleUserListEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.activity_role_user_list.*

class RoleUserListActivity : BaseActivity() , IIgnoreAutoEvent {

    // Falls back to 0 when the intent has no role id; being lazy, it reads the intent only on
    // first use, after the activity exists.
    private val permissionRoleId by lazy {
        intent.getIntExtra("permission_role_id", 0)
    }

    private val name by lazy {
        intent.getStringExtra("name")
    }

    // Set once a child screen reports a change; finish reads it to tell the caller the membership
    // changed.
    private var isChange = false

    private val mAdapter by lazy {
        RoleUserListAdapter().apply {
            // The dialog gets the row's own role id and user id, not this screen's
            // permissionRoleId.
            setOnItemClickListener { adapter, view, position ->
                val roleUser = adapter.data[position] as RoleUser
                showBottomDialog(roleUser.permissionRoleId, roleUser.userId)
            }
        }
    }

    companion object {
        fun launch(context: Activity, roleId: Int, name: String) {
            val intent = Intent(context, RoleUserListActivity::class.java)
            intent.putExtra("permission_role_id", roleId)
            intent.putExtra("name", name)
            // onActivityResult in both this class and the search screen checks for request code
            // 100, so a change flag can pass back up through nested screens.
            context.startActivityForResult(intent, 100)
        }
    }

    override fun initView() {
        super.initView()
        topbar.findViewById<TextView>(R.id.tv_title).text = name
        topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        topbar.findViewById<TextView>(com.evredex.weihuyun.R.id.tv_right).run {
            visibility = View.VISIBLE
            text = "添加成员"

            this.setOnClickListener {
                AddRoleUserActivity.launch(this@RoleUserListActivity, permissionRoleId)
            }
        }

        // The search screen also opens with request code 100, so a change made there refetches
        // this list on return.
        fl_search.setOnClickListener {
            RoleUserListSearchActivity.launch(this, permissionRoleId)
        }

        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f),
                getColor(R.color.bg_color_e1)
            )
        )

        rv_list.adapter = mAdapter
    }

    fun showBottomDialog(roleId: Int, userId: Int) {
        // There is only one item, so the click handler ignores position and any pick opens the
        // role-change screen for that user.
        val items = mutableListOf("更换角色")
        val dialog = BottomListDialog(items, showCancel = true)
        dialog.setOnItemClickListener { adapter, view, position ->
           ChangeRoleActivity.launch(this@RoleUserListActivity, roleId, userId)
           dialog.dismiss()
        }
        dialog.show(supportFragmentManager)
    }

    override fun initData() {
        super.initData()
        requestRoleUserList()
    }

    private fun requestRoleUserList() {
        // A null search key asks for the unfiltered member list; rows are replaced only on a
        // non-null successful response, and any other response leaves the current rows unchanged.
        Api.getData(
                Api.getApiServices(ApiServices::class.java)
                    .getRoleUserList(permissionRoleId, null, CurrentUser.getInstance().userId, CurrentUser.getInstance().getToken(), "app"),
                RoleUserListEntity::class.java,
                object : OnResultListener<RoleUserListEntity>() {
                    override fun onSuccess(entity: RoleUserListEntity?) {
                        super.onSuccess(entity)
                        if (entity != null && entity.isSuccess()) {
                            mAdapter.setList(entity.data)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results are ignored and cause no refetch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            isChange = true
            requestRoleUserList()
        }
    }

    override fun finish() {
        // The result must be set before super.finish() for the caller to receive it; the back
        // arrow also goes through here.
        if (isChange) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    override fun getLayoutId() = R.layout.activity_role_user_list
}
