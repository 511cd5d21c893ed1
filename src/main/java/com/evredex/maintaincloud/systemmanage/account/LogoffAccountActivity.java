/*
 * Runs account logoff. initView first makes sure the user is verified, sending users with neither
 * flag to CheckPwdActivity with type 104, then asks the server whether the account can be closed.
 * The answer is stored in can and selects the allowed tips with a "确定" button or the blocking tips
 * with a "返回" button. Logoff itself needs both can and the checkbox state; on success the user is
 * logged out, activities are finished and the login screen opened.
 */
package com.evredex.maintaincloud.systemmanage.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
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
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class LogoffAccountActivity extends BaseActivity {

    @BindView(R.id.tv_check)
    TextView check;
    @BindView(R.id.tv_submit)
    TextView submit;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.ll_can_tips)
    LinearLayout canLayout;
    @BindView(R.id.ll_cant_tips)
    LinearLayout cantLayout;
    /**
     * Toggled only by the tv_check row; it selects the checkbox icon and the submit background, and
     * submit logs off only while it is set.
     */
    private boolean isCheckBoxSelected;
    /**
     * False until checkLogoff answers, so a submit tap before the answer finishes the screen, the
     * same as a denied check.
     */
    private boolean can;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LogoffAccountActivity.class));
        UserInfoUtil.getInstance().getUserAccountCheckStatus();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("注销帐号");
        requestLogoff();
    }

    private void requestLogoff() {
        // Example: neither flag set, so CheckPwdActivity opens with 104; for that code it opens no
        // next screen and only finishes, and control returns through onActivityResult.
        if (!CurrentUser.getInstance().isValideEmail() && !CurrentUser.getInstance().isValidePhone()) {
            CheckPwdActivity.launch(this, 104);
        } else {
            checkLogoff();
        }
    }

    private void checkLogoff() {
        showLoadDialog(this);
        // The loading dialog shown above is hidden only inside onSuccess.
        Api.getData(Api.getApiServices(ApiServices.class).checkLogoff(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken()
            , "app"), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                hideLoadDialog();
                // Stored in the field because doSubmit reads it later, not only the view refresh.
                can = model.isSuccess();
                refreshView(can);
            }
        });
    }

    private void refreshView(boolean can) {
        if (can) {
            cantLayout.setVisibility(View.GONE);
            canLayout.setVisibility(View.VISIBLE);
            submit.setText("确定");
        } else {
            cantLayout.setVisibility(View.VISIBLE);
            canLayout.setVisibility(View.GONE);
            submit.setText("返回");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request or result code, including backing out of CheckPwdActivity: still
        // unverified finishes this screen, otherwise the server check runs, e.g. after a password
        // check has set the phone flag.
        if (!CurrentUser.getInstance().isValideEmail() && !CurrentUser.getInstance().isValidePhone()) {
            finish();
        } else {
            checkLogoff();
        }
    }

    @OnClick({R.id.tv_check, R.id.tv_submit, R.id.iv_back,})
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
        }
    }

    private void doCheckBoxChange() {
        Drawable boxDraw;
        Drawable submit_bg;
        // Icon and background are chosen from the state before the toggle: unselected becomes
        // checked with a yellow button, selected becomes unchecked with a grey one.
        if (!isCheckBoxSelected) {
            boxDraw = getResources().getDrawable(R.mipmap.ic_checked);
            submit_bg = getResources().getDrawable(R.drawable.round_corner_btn_yellow);
        } else {
            boxDraw = getResources().getDrawable(R.mipmap.ic_uncheck);
            submit_bg = getResources().getDrawable(R.drawable.round_corner_btn_grey);
        }
        isCheckBoxSelected = !isCheckBoxSelected;
        // setCompoundDrawables draws with the drawable's own bounds, so without this 50 by 50
        // pixel box the icon would have no size.
        boxDraw.setBounds(0, 0, 50, 50);
        check.setCompoundDrawables(boxDraw, null, null, null);
        submit.setBackground(submit_bg);
    }

    private void doSubmit() {
        // can and checked logs off; can and unchecked does nothing; not can finishes the screen.
        if (can) {
            if (isCheckBoxSelected) {
                logoff();
            }
        } else {
            finish();
        }
    }

    private void logoff() {
        showLoadDialog(this);
        Api.getData(Api.getApiServices(ApiServices.class).logoff(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken()
            , "app"), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                super.onSuccess(model);
                hideLoadDialog();
                // On failure only the dialog is hidden and the user stays on this screen.
                if (model.isSuccess()) {
                    // The session is cleared before the activities are closed, and LoginActivity
                    // is started with this activity as the context.
                    CurrentUser.getInstance().logout();
                    ViewManager.getInstance().finishAllActivity();
                    LoginActivity.launch(LogoffAccountActivity.this);
                    ToastUtils.showShortToast("您需要重新登录");
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logoff;
    }
}
