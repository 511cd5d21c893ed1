/*
 * Shows a server-fetched role list and submits the chosen role as the permission role of the user
 * passed in. The launch method puts the current role id and the user id in the intent and starts
 * this screen for result. On load, the list request marks the row whose id matches the passed role
 * id. The adapter's tap listener then moves that mark and keeps selectedRoleId and selectedPos in
 * step. Confirm sends selectedRoleId for the user; on success the screen returns RESULT_OK and
 * closes.
 */
package com.evredex.maintaincloud.systemmanage.permission

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.evredex.weihuyun.libbusniess.adapter.ChangeRoleAdapter
import com.evredex.weihuyun.libbusniess.bean.RoleListEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.activity_change_role.*

class ChangeRoleActivity:BaseActivity(), IIgnoreAutoEvent {
    // Starts as the role id from the intent, is replaced on each tap, and is the value
    // requestChangeRole sends.
    private var selectedRoleId = 0
    // Index of the marked row in the adapter data; it stays 0 when no fetched role matches the
    // passed id.
    private var selectedPos = 0
    // Falls back to 0 when the caller gave no user_id extra.
    @get:JvmName("getRoleUserId") private val userId by lazy { intent.getIntExtra("user_id",0) }
    private val mAdapter by lazy {
        ChangeRoleAdapter().also{
            // Keeps exactly one row selected. A tap on the row already selected at selectedPos changes
            // nothing; otherwise the old row is cleared, the tapped one set, and both redrawn.
            it.setOnItemClickListener{adapter, _, position ->
                if (position==selectedPos && (adapter.data[position] as RoleListEntity.Role).isSelected)return@setOnItemClickListener
                (adapter.data[selectedPos] as RoleListEntity.Role).isSelected = false
                (adapter.data[position] as RoleListEntity.Role).isSelected = true
                // Both rows are redrawn so the old mark clears and the new one appears.
                adapter.notifyItemChanged(position)
                adapter.notifyItemChanged(selectedPos)
                selectedRoleId = (adapter.data[position] as RoleListEntity.Role).permissionRoleId
                selectedPos = position
            }
        }
    }

    override fun initView() {
        super.initView()
        topbar.findViewById<TextView>(R.id.tv_title).text = "更换角色"
        topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.addItemDecoration(
            RecycleViewDivider(this,0,
                DensityUtil.dp2px(0.5f),getColor(R.color
                    .bg_color_e1))
        )
        // With no item animator, notifyItemChanged redraws the rows without the default change
        // animation.
        rv_list.itemAnimator=null
        rv_list.adapter = mAdapter
        tv_confirm.setOnNoFastClickListener{
            requestChangeRole()
        }
    }

    override fun initData() {
        super.initData()
        // If this extra is missing, the id is 0 and only a role whose id is 0 would start marked.
        selectedRoleId = intent.getIntExtra("permission_role_id",0)
        requestRoleList()
    }

    private fun requestRoleList() {
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
            .getRoleList(CurrentUser.getInstance().userId,
            CurrentUser.getInstance().token,"app"
                ), RoleListEntity::class.java,object:OnResultListener<RoleListEntity>() {
                override fun onSuccess(entity: RoleListEntity?) {
                    if (entity?.isSuccess==true){
                        // find takes the first role with a matching id, and indexOf on that same
                        // object gives its row. For example, with ids [3, 7, 9] and selectedRoleId
                        // 7, row 1 is marked and selectedPos becomes 1.
                        entity.data.find {
                            it.permissionRoleId == selectedRoleId
                        }?.apply {
                            isSelected = true
                            selectedPos = entity.data.indexOf(this)
                        }
                        mAdapter.setList(entity.data)
                        // The confirm button is shown only after a successful load, so a role
                        // can't be submitted before the list exists.
                        tv_confirm.visibility = View.VISIBLE
                    }
                }
            })


    }

    private fun requestChangeRole() {
        DialogUtils.getInstance().showLoading(this)
        Api.getData(
            Api.getApiServices(ApiServices::class.java)
            .updatePermissionRole(userId.toString(),selectedRoleId,CurrentUser.getInstance().userId,
            CurrentUser.getInstance().token,"app"
                ), BaseModel::class.java,object:OnResultListener<BaseModel>() {
                override fun onSuccess(entity: BaseModel?) {
                    super.onSuccess(entity)
                    entity?.apply {
                        if(isSuccess){
                            ToastUtils.showShortToast("更换角色成功")
                            // Reports success to the caller that started this screen with request
                            // code 100.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }else{
                            // On failure the server's message is shown and the screen stays open,
                            // so the user can retry.
                            ToastUtils.showShortToast(msg)
                        }
                    }
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.activity_change_role
    override fun isNeedControlFastClick(): Boolean {
        return false
    }

    companion object{
        fun launch(context: Activity, roleId:Int, userId:Int){
            Intent(context,ChangeRoleActivity::class.java).run {
                putExtra("permission_role_id",roleId)
                putExtra("user_id",userId)
                // Request code 100 is what the caller sees with RESULT_OK after a successful
                // change.
                context.startActivityForResult(this,100)
            }

        }
    }
}
