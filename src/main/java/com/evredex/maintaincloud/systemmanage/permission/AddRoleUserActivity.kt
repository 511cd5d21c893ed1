/*
 * Lets the user pick employees who are not yet in a permission role and add them to it. The caller
 * starts it through launch with a role id. initData and the search bar both load the list of users
 * outside the role through requestUnRoleUserList. Row taps and the select-all box flip
 * RoleUser.isSelected and keep userIds in step with that flag. The confirm button sends the ids in
 * userIds to the role and returns RESULT_OK on success. userIds survives list reloads, so a
 * selection made before a search is kept.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.IIgnoreAutoEvent
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.DialogUtils
import com.gartedor.libcommon.utils.ToastUtils
import com.gartedor.libcommon.utils.setOnNoFastClickListener
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.adapter.AddRoleUserAdapter
import com.evredex.weihuyun.libbusniess.bean.RoleUser
import com.evredex.weihuyun.libbusniess.bean.RoleUserListEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import com.evredex.weihuyun.libbusniess.utils.SearchBarUtils
import kotlinx.android.synthetic.main.activity_add_role_user.*

class AddRoleUserActivity : BaseActivity(), IIgnoreAutoEvent {
    // Read once, on first use, and 0 when the extra is absent. The key must match the one written
    // in launch.
    private val permissionRoleId by lazy { intent.getIntExtra("permission_role_id", 0) }
    private val mAdapter by lazy {
        AddRoleUserAdapter().apply {
            // A tap flips the row's flag and mirrors the change in userIds. Both must change
            // together, because requestUnRoleUserList rebuilds each row's flag from userIds after
            // a reload.
            setOnItemClickListener { adapter, _, position ->
                val roleUser: RoleUser = adapter.data[position] as RoleUser
                roleUser.isSelected = !roleUser.isSelected
                if (roleUser.isSelected) {
                    userIds.add(roleUser.userId)
                } else {
                    userIds.remove(roleUser.userId)
                }
                adapter.notifyItemChanged(position)
            }
        }
    }
    // Inflated only when first needed; showEmpty is the only place that attaches it.
    private val emptyView by lazy {
        View.inflate(this, R.layout.view_empty_tips, null) as TextView
    }

    // Chosen ids in the order they were picked, and the only input to the confirm request. Reloads
    // never clear it, so an id can stay in it while its row is hidden by a search.
    internal val userIds by lazy { mutableListOf<Int>() }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_role_user
    }

    override fun isNeedControlFastClick(): Boolean = false

    override fun initView() {
        super.initView()
        include_topbar.findViewById<TextView>(R.id.tv_title).text = "添加成员"
        include_topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        rv_list.layoutManager = LinearLayoutManager(this)
        // With no animator, each notifyItemChanged redraws the row without the default change
        // fade.
        rv_list.itemAnimator = null
        rv_list.addItemDecoration(
                RecycleViewDivider(this, RecyclerView.HORIZONTAL, DensityUtil.dp2px(0.5f), getColor(R.color.bg_color_e1))
        )
        rv_list.adapter = mAdapter

        // Select-all touches only the rows the adapter holds now, for example only the matches
        // after a search. Rows already in the target state are skipped, so no id is added twice or
        // removed when absent.
        cb_all_select.setOnCheckedChangeListener { _, isChecked ->
            mAdapter.data.forEachIndexed { index, roleUser ->
                if (roleUser.isSelected != isChecked) {
                    roleUser.isSelected = isChecked
                    if (isChecked) {
                        userIds.add(roleUser.userId)
                    } else {
                        userIds.remove(roleUser.userId)
                    }
                    mAdapter.notifyItemChanged(index)
                }
            }
        }

        tv_confirm.setOnNoFastClickListener {
            requestUpdatePermissionRole()
        }

        initSearchBar()
    }

    private fun initSearchBar() {
        val flSearch = include_search.findViewById<FrameLayout>(com.gartedor.remote.R.id.fl_search)
        val cslSearch = include_search.findViewById<ConstraintLayout>(R.id.csl_search)
        val tvCancel = include_search.findViewById<TextView>(com.gartedor.remote.R.id.tv_cancel)
        val etSearch = include_search.findViewById<EditText>(com.gartedor.remote.R.id.et_search)
        val ivClear = include_search.findViewById<ImageView>(com.gartedor.remote.R.id.iv_clear)
        etSearch.hint = "请输入员工名称或手机号"
        // The callback receives the typed search text and reloads the list filtered by it.
        SearchBarUtils.initSearchBar(flSearch, cslSearch, tvCancel, etSearch, ivClear) {
            requestUnRoleUserList(it)
        }
    }

    override fun initData() {
        super.initData()
        // A null search asks for the unfiltered list.
        requestUnRoleUserList(null)
    }

    private fun requestUnRoleUserList(search: String?) {
        val apiServices = Api.getApiServices(ApiServices::class.java)
        // The last three arguments are the current user's id, the current user's token and a
        // client tag.
        Api.getData(apiServices.getUnRoleUserList(permissionRoleId, search,
                CurrentUser.getInstance().userId, CurrentUser.getInstance().token, "app"),
                RoleUserListEntity::class.java,
                object : OnResultListener<RoleUserListEntity?>() {
                    override fun onSuccess(model: RoleUserListEntity?) {
                        super.onSuccess(model)
                        // On a null or failed response the list on screen stays as it was.
                        if (model == null || !model.isSuccess) return
                        // keep selections made before the list was reloaded
                        for (roleUser in model.data) {
                            roleUser.isSelected = userIds.contains(roleUser.userId)
                        }
                        mAdapter.setList(model.data)
                        // With no search text the empty view is removed; with search text,
                        // showEmpty shows a no-results message.
                        if (model.data.isEmpty()) {
                            if (TextUtils.isEmpty(search)) {
                                mAdapter.removeEmptyView()
                            } else {
                                showEmpty()
                            }
                        }
                    }
                })
    }

    private fun showEmpty() {
        // Attach the view only once; the text is set again on every call.
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(emptyView)
        }
        emptyView.text = "无搜索结果"
    }

    private fun requestUpdatePermissionRole() {
        // If nothing is selected, confirm closes without a request and without RESULT_OK.
        if (userIds.isEmpty()) {
            finish()
            return
        }

        // Joins the ids with commas. For example, [3, 7] gives "3,7,", and deleteCharAt below
        // trims it to "3,7". The early return guarantees there is a trailing comma to remove.
        val sb = StringBuilder()
        userIds.forEach {
            sb.append(it)
            sb.append(",")
        }

        DialogUtils.getInstance().showLoading(this)
        val apiServices = Api.getApiServices(ApiServices::class.java)
        Api.getData(
                apiServices.updatePermissionRole(sb.deleteCharAt(sb.length - 1).toString(), permissionRoleId,
                        CurrentUser.getInstance().userId, CurrentUser.getInstance().token, "app"),
                BaseModel::class.java,
                object : OnResultListener<BaseModel?>() {
                    override fun onSuccess(model: BaseModel?) {
                        super.onSuccess(model)
                        if (model == null) return
                        if (model.isSuccess) {
                            ToastUtils.showShortToast("添加成功")
                            // RESULT_OK tells the caller that the role's members changed.
                            setResult(Activity.RESULT_OK)
                            finish()
                        } else {
                            ToastUtils.showShortToast(model.msg)
                        }
                    }
                }
        )
    }

    companion object {
        fun launch(context: Activity, roleId: Int) {
            val intent = Intent(context, AddRoleUserActivity::class.java)
            intent.putExtra("permission_role_id", roleId)
            // The result comes back to the caller's onActivityResult under request code 100.
            context.startActivityForResult(intent, 100)
        }
    }
}
