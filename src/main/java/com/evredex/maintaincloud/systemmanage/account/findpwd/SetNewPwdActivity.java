package com.evredex.maintaincloud.systemmanage.account.findpwd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.MD5Utils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 设置新密码。两种打开方式：
 * 已登录修改密码（身份验证 102 之后）：launch(context)，用当前会话提交，成功后需重新登录；
 * 找回密码（验证 103 之后）：launch(context, userId, validate)，用验证返回的 userId 和 validate 提交，成功后回到登录页。
 */
public class SetNewPwdActivity extends BaseActivity {

    private TextView title;
    private EditText pwd;
    private EditText pwdAgain;

    /**
     * Both null for the logged-in change; set for the forgotten-password reset.
     */
    private String userId;
    private String validate;

    /**
     * 修改密码（已登录）
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SetNewPwdActivity.class));
    }

    /**
     * 找回密码
     *
     * @param userId   验证码校验返回的用户 id
     * @param validate 验证码校验返回的凭据
     */
    public static void launch(Context context, String userId, String validate) {
        Intent intent = new Intent(context, SetNewPwdActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("validate", validate);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initView() {
        super.initView();
        title = $(R.id.tv_title);
        pwd = $(R.id.et_pwd);
        pwdAgain = $(R.id.et_pwd_again);
        userId = getIntent().getStringExtra("userId");
        validate = getIntent().getStringExtra("validate");
        title.setText(isReset() ? "找回密码" : "修改密码");
        $(R.id.iv_back).setOnClickListener(this::onClick);
        $(R.id.tv_submit).setOnClickListener(this::onClick);
    }

    private boolean isReset() {
        return !TextUtils.isEmpty(userId);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void submit() {
        String newPwd = pwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShortToast("密码不可为空！");
            return;
        }
        if (!newPwd.equals(pwdAgain.getText().toString())) {
            ToastUtils.showShortToast("两次输入的密码不一致！");
            return;
        }
        showLoadDialog(this);
        // The password goes to the server as its MD5 digest, as in login and checkPassword.
        String md5 = MD5Utils.getMD5(newPwd);
        ApiServices apiServices = Api.getApiServices(ApiServices.class);
        if (isReset()) {
            Api.getData(apiServices.resetPassword(userId, validate, md5), BaseModel.class, new OnResultListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    super.onSuccess(model);
                    hideLoadDialog();
                    ToastUtils.showShortToast(model.getMsg());
                    // Back to the password login screen this flow was started from.
                    if (model.isSuccess()) {
                        finish();
                    }
                }
            });
        } else {
            Api.getData(apiServices.setNewPassword(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                    "app", md5), BaseModel.class, new OnResultListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model) {
                    super.onSuccess(model);
                    hideLoadDialog();
                    // As after a phone change: the session ends and login opens on a cleared stack.
                    if (model.isSuccess()) {
                        CurrentUser.getInstance().logout();
                        ViewManager.getInstance().finishAllActivity();
                        LoginActivity.launch(SetNewPwdActivity.this);
                        ToastUtils.showShortToast("您需要重新登录");
                    } else {
                        ToastUtils.showShortToast(model.getMsg());
                    }
                }
            });
        }
    }
}
