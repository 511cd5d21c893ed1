/*
 * Final step of joining a team. It shows the team text from the "teamInfo" extra and requires the
 * user to tick an acknowledgement before submitting. The submit sends joinTeam with the user id,
 * the "phone" extra and the token. On success it opens MainActivity and closes. initView sets the
 * title, and initData reads both extras.
 */
package com.evredex.maintaincloud.systemmanage.team;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class JoinTeamTipsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_check)
    TextView check;
    @BindView(R.id.tv_submit)
    TextView submit;
    @BindView(R.id.tv_team_info)
    TextView teamInfo;
    /**
     * The only gate on submitting; it starts unticked and only doCheckBoxChange flips it.
     */
    private boolean isCheckBoxSelected = false;
    /**
     * Phone from the launching intent, passed unchanged to joinTeam.
     */
    String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_team_tips;
    }

    public static void launch(Context context, String teamInfo, String phone) {
        Intent intent = new Intent(context, JoinTeamTipsActivity.class);
        intent.putExtra("teamInfo", teamInfo);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("加入团队");
    }

    @Override
    protected void initData() {
        super.initData();
        teamInfo.setText(getIntent().getStringExtra("teamInfo"));
        phone = getIntent().getStringExtra("phone");
    }

    @OnClick({R.id.tv_check, R.id.tv_submit, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check:
                doCheckBoxChange();
                break;
            case R.id.tv_submit:
                doSubmit();
                break;
            default:
                break;
        }
    }

    private void doCheckBoxChange() {
        Drawable checkIcon, submitBackground;
        // Picks the drawables for the new state before flipping the flag. Unticked becomes the
        // checked icon with a yellow submit button; ticked becomes the unchecked icon with a grey
        // one.
        if (!isCheckBoxSelected) {
            checkIcon = getResources().getDrawable(R.mipmap.ic_checked);
            submitBackground = getResources().getDrawable(R.drawable.round_corner_btn_yellow);
        } else {
            checkIcon = getResources().getDrawable(R.mipmap.ic_uncheck);
            submitBackground = getResources().getDrawable(R.drawable.round_corner_btn_grey);
        }
        isCheckBoxSelected = !isCheckBoxSelected;

        // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the icon
        // would have no size; here it is 50 by 50 pixels.
        checkIcon.setBounds(0, 0, 50, 50);
        check.setCompoundDrawables(checkIcon, null, null, null);

        submit.setBackground(submitBackground);
    }

    private void doSubmit() {
        // Without the tick, a toast asks the user to tick the risk notice and no request is sent.
        if (isCheckBoxSelected) {
            ApiServices apiServices = Api.getApiServices(ApiServices.class);
            Api.getData(apiServices.joinTeam(CurrentUser.getInstance().getUserId(), phone, CurrentUser.getInstance().getToken(), "app")
                    , BaseModel.class, new JoinTeamListener());
        } else {
            ToastUtils.showShortToast("请勾选风险须知");
        }
    }

    /**
     * Only onSuccess is overridden: it starts MainActivity and finishes this screen. The other
     * callbacks keep OnResultListener's behaviour.
     */
    public class JoinTeamListener extends OnResultListener<BaseModel> {

        @Override
        public void onSuccess(BaseModel data) {
            super.onSuccess(data);
            Intent intent = new Intent(JoinTeamTipsActivity.this, MainActivity.class);
            startActivity(intent);

            finish();
        }
    }
}
