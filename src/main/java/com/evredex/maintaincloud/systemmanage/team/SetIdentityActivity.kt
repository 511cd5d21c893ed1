/*
 * Shows one team member's name and a spinner for their role, then sends a role change to the
 * server each time the user picks a different spinner entry. The member comes from the launching
 * intent's "data" extra. A successful request sets isSet, and finish() then reports RESULT_OK to
 * the caller.
 */
package com.evredex.maintaincloud.systemmanage.team

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.model.BaseModel
import com.gartedor.libcommon.nets.Api
import com.gartedor.libcommon.nets.OnResultListener
import com.gartedor.libcommon.utils.ToastUtils
import com.evredex.maintaincloud.R
import com.evredex.weihuyun.libbusniess.bean.TeamEntity
import com.evredex.weihuyun.libbusniess.config.CurrentUser
import com.evredex.weihuyun.libbusniess.net.ApiServices
import kotlinx.android.synthetic.main.activity_set_identify.*

class SetIdentityActivity : BaseActivity(), AdapterView.OnItemSelectedListener {
    companion object {

    }

    // The launching intent must put a TeamEntity.Data under the key "data", because the cast is
    // unchecked.
    private val data: TeamEntity.Data by lazy {
        intent.getSerializableExtra("data") as TeamEntity.Data
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set_identify
    }

    override fun initView() {
        super.initView()
        topbar.findViewById<TextView>(R.id.tv_title).text = "设置身份"
        topbar.findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        tv_name.text = data.realName
        // userType 2 maps to spinner position 1, and any other userType maps to position 0. The
        // listener is attached after this call, but the spinner still delivers a selection
        // callback afterwards, which isFirst absorbs.
        spinner_character.setSelection(if (data.userType == 2) 1 else 0)
        spinner_character.onItemSelectedListener=this
    }

    // Position 0 sends role 3 and any other position sends role 2, so a member shown with userType
    // 2 at position 1 is sent back as role 2.
    private fun requestSetCharacter(position: Int) {
        Api.getData(
            Api.getApiServices(ApiServices::class.java).allocUserRole(
                CurrentUser.getInstance().userId,
                CurrentUser.getInstance().token,
                "app",
                data.userId.toInt(),
                if (position == 0) 3 else 2
            ),
            BaseModel::class.java,
            object : OnResultListener<BaseModel>() {
                override fun onSuccess(model: BaseModel?) {
                    super.onSuccess(model)
                    // isSet is read in finish() to decide the activity result.
                    isSet = true
                    ToastUtils.showLongToast("设置成功！")

                }
            })
    }


    override fun onNothingSelected(view: AdapterView<*>?) {

    }

    private var isSet = false
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The first callback comes from the initial selection, not from the user
        if (isFirst) {
            isFirst = false
        } else {
            // Each later selection sends its own request, and a failed request leaves the spinner
            // on the new choice.
            requestSetCharacter(position)
        }

    }

    private var isFirst = true

    override fun finish() {
        // The caller gets RESULT_OK once at least one request has succeeded; otherwise no result
        // is set here.
        if (isSet) {
            setResult(Activity.RESULT_OK)
        }
        super.finish()
    }
}
