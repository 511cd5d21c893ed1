/*
 * Shows a confirmation screen for leaving the current team and, once the user accepts the risk
 * notice, sends the quit request. initView fills the header and team text from the CurrentUser
 * singleton. The isCheckBoxSelected flag is shared: doCheckBoxChange flips it along with the check
 * icon and submit background, and doSubmit reads it to decide whether to call the server. On a
 * successful quit, QuitTeamListener clears the team and session, finishes every open activity and
 * opens the login screen.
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
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class QuitTeamTipsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_check)
    TextView check;
    @BindView(R.id.tv_team_info)
    TextView teamInfo;
    @BindView(R.id.tv_submit)
    TextView submit;

    CurrentUser mUser;
    /**
     * Starts false, so submit is refused until the check view has been tapped once; each tap flips
     * it.
     */
    private boolean isCheckBoxSelected;//checkBox 是否勾选

    public static void launch(Context context) {
        Intent intent = new Intent(context, QuitTeamTipsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("退出团队");
        mUser = CurrentUser.getInstance();
        // Team name on the first line and the leader after a line break, e.g. "Alpha\n管理员:Li".
        teamInfo.setText(mUser.getTeamName() + "\n管理员:" + mUser.getLeaderName());
    }

    @OnClick({R.id.iv_back, R.id.tv_check, R.id.tv_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_check) {
            doCheckBoxChange();
        } else if (id == R.id.tv_submit) {
            doSubmit();
        }
    }

    /**
     * The drawables are chosen from the state before the flip: when unchecked it picks the checked
     * icon and yellow button, then sets the flag to true, and the reverse when checked.
     */
    private void doCheckBoxChange() {
        Drawable drawableCheckBox;
        Drawable drawableSubmit;
        if (!isCheckBoxSelected) {
            drawableCheckBox = getResources().getDrawable(R.mipmap.ic_checked);
            drawableSubmit = getResources().getDrawable(R.drawable.round_corner_btn_yellow);
        } else {
            drawableCheckBox = getResources().getDrawable(R.mipmap.ic_uncheck);
            drawableSubmit = getResources().getDrawable(R.drawable.round_corner_btn_grey);
        }
        isCheckBoxSelected = !isCheckBoxSelected;
        // 调用 setCompoundDrawables 前必须先调用 setBounds 设置图片大小
        drawableCheckBox.setBounds(0, 0, 50, 50);
        check.setCompoundDrawables(drawableCheckBox, null, null, null);
        // Only the button's look changes here; doSubmit still checks the flag itself, so the grey
        // button stays clickable.
        submit.setBackground(drawableSubmit);
    }

    private void doSubmit() {
        if (isCheckBoxSelected) {
            // Sends the current user's id and token with the fixed client tag "app"; only the
            // success callback is overridden, so a failed quit leaves the screen as it was.
            Api.getData(Api.getApiServices(ApiServices.class).quitTeam(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app"),
                    BaseModel.class,
                    new QuitTeamListener());
        } else {
            ToastUtils.showShortToast("请勾选风险须知");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quit_team_tips;
    }

    /**
     * An inner class rather than a static one, so it can reach QuitTeamTipsActivity.this to launch
     * the login screen.
     */
    public class QuitTeamListener extends OnResultListener<BaseModel> {
        @Override
        public void onSuccess(BaseModel model) {
            super.onSuccess(model);
            // The team is cleared before logout, and the activity stack is finished before login
            // is launched, so back navigation cannot return to a team screen.
            CurrentUser.getInstance().quitTeam();
            CurrentUser.getInstance().logout();
            ViewManager.getInstance().finishAllActivity();
            LoginActivity.launch(QuitTeamTipsActivity.this);
            ToastUtils.showShortToast("您需要重新登录");
        }
    }
}
