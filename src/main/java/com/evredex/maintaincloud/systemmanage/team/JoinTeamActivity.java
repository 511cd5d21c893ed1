/*
 * First step of joining another team: the user enters a team manager's phone number. Submit
 * screens out the current manager's own number, checks the number with PhoneUtil, and looks the
 * team up with queryTeamInfoByPhone. On success it opens CheckPhoneActivity with the team details
 * and the phone, then closes.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.bean.TeamInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class JoinTeamActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    /**
     * Bound as a TextView; the code only reads its text.
     */
    @BindView(R.id.et_phone)
    TextView phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, JoinTeamActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("加入团队");
    }

    @OnClick({R.id.tv_submit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doSubmit() {
        // Rejects only when both conditions hold: the entered number equals the current user's
        // phone and that user is a manager. A manager entering their own number gets a toast. A
        // non-manager entering their own number goes on to the PhoneUtil check.
        if (!phone.getText().toString().equals(CurrentUser.getInstance().getPhone()) || !CurrentUser.getInstance().isManager()) {
            // A number PhoneUtil rejects ends the submit here, and no message is shown from this
            // method.
            if (!PhoneUtil.illegalPhoneNumber(phone.getText().toString())) {
                queryTeamInfo();
            }
        } else {
            ToastUtils.showShortToast("请输入其他团队管理员手机号");
        }
    }

    public void queryTeamInfo() {
        ApiServices apiServices = Api.getApiServices(ApiServices.class);
        Api.getData(apiServices.queryTeamInfoByPhone(phone.getText().toString(), CurrentUser.getInstance().getToken(),
                "app", CurrentUser.getInstance().getUserId()), TeamInfoEntity.class, new RefreshTeamInfoListener());
    }

    /**
     * On success, builds a two-line text, team name and then manager name. For team A with manager
     * B this is "A\n管理员:B". It passes 105 and the phone to CheckPhoneActivity and closes this
     * screen. A failure toasts the entity's message.
     */
    public class RefreshTeamInfoListener extends OnResultListener<TeamInfoEntity> {

        @Override
        public void onSuccess(TeamInfoEntity data) {
            super.onSuccess(data);
            CheckPhoneActivity.launch(JoinTeamActivity.this, 105,
                    data.getData().getTeamName() + "\n管理员:" + data.getData().getUserName(), phone.getText().toString());
            finish();
        }

        @Override
        public void onFailed(BaseModel entity) {
            super.onFailed(entity);
            ToastUtils.showShortToast(entity.getMsg());
        }
    }

}
