/*
 * Handles phone-and-password sign-in. Submit is enabled only while both fields hold text.
 * Submitting hashes the password and calls the account login API; on success it saves the reply in
 * CurrentUser and fetches the user's profile, whose reply picks the next step: a security dialog,
 * the company-name screen or the main screen. The other buttons lead to registration, password
 * recovery or code-based login, and each of those, like back, finishes this activity.
 */
package com.evredex.maintaincloud.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.MD5Utils;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.CommonWebViewActivity;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.weihuyun.libbusniess.bean.JumpUrlEntity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;

public class LoginActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.et_phone)
    EditText phone;
    @BindView(R.id.et_pwd)
    EditText pwd;
    /**
     * The register link is the shared title bar's right-hand text view, whose id comes from a
     * different R class; initView makes it visible and sets its label.
     */
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView register;
    @BindView(R.id.tv_login)
    TextView submit;
    @BindView(R.id.iv_back)
    ImageView back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Starts the code-based login screen in login mode, not this activity; the register button
     * sends the same screen the "type" extra "register" instead.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginByCodeActivity.class);
        intent.putExtra("type", "login");
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        register.setVisibility(View.VISIBLE);
        register.setText("注册");
        // The activity watches both fields itself, so afterTextChanged re-evaluates the submit
        // button on every edit.
        phone.addTextChangedListener(this);
        pwd.addTextChangedListener(this);
      }

    /**
     * One handler serves all five bound views and branches on the clicked view's id; every branch
     * except submit closes this activity.
     */
    @OnClick({com.evredex.weihuyun.R.id.tv_right, R.id.tv_login, R.id.iv_back,R.id.tv_forget_pwd,R.id.tv_login_by_code})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_login) {
            doSubmit();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            Intent intent = new Intent(this, LoginByCodeActivity.class);
            intent.putExtra("type", "register");
            startActivity(intent);
            finish();
        }else if (id == R.id.tv_forget_pwd) {
            // The same phone check screen is launched from the login reply with 106, a token and
            // the typed number; here it gets only 103.
            CheckPhoneActivity.launch(this,103);
            finish();
        }else if (id == R.id.tv_login_by_code) {
            loginByCode();
        }
    }

    private void loginByCode() {
        Intent intent = new Intent(this, LoginByCodeActivity.class);
        intent.putExtra("type", "login");
        startActivity(intent);
        finish();
    }

    //账号密码登录
    private void doSubmit() {
        // Both values are trimmed, while afterTextChanged checks untrimmed text, so a password of
        // only spaces enables submit yet is sent as an empty password.
        String phoneNum = phone.getText().toString().trim();
        String password = pwd.getText().toString().trim();
        // Returns before any loading dialog or request when the number fails the utility's check.
        if (PhoneUtil.illegalPhoneNumber(phoneNum)) {
            return;
        }
        showLoadDialog(this);
        // Only the MD5 digest of the trimmed password is sent, never the plain text.
        Api.getData(Api.getApiServices(ApiServices.class).loginByAccount(phoneNum, MD5Utils.getMD5(password)), RegisterEntity.class, new OnResultListener<RegisterEntity>() {
            @Override
            public void onSuccess(RegisterEntity registerEntity) {
                super.onSuccess(registerEntity);
                hideLoadDialog();
                if (registerEntity.isSuccess() && registerEntity.getData() != null) {
                    // The profile lookup takes the user id and token straight from this reply, so
                    // it does not depend on saveRegisterInfo on the next line.
                    checkUserName(registerEntity.getData().getUserId(),registerEntity.getData().getToken());
                    CurrentUser.getInstance().saveRegisterInfo(registerEntity);
                    UploadLogUtil.addLoginLog();
                } else {
                    // Code 40019 with a non-empty sso token goes to the phone check screen; any
                    // other failure only shows the server message.
                    if (registerEntity.getCode() == 40019 && !TextUtils.isEmpty(registerEntity.getData().getSsoToken())){
                        CheckPhoneActivity.launch(LoginActivity.this, 106,registerEntity.getData().getSsoToken(),phoneNum);
                    }else {
                        ToastUtils.showShortToast(registerEntity.getMsg());
                    }
                }
            }
        });
    }

         /**
          * A failed reply shows its message and stays here. When showSecurity is 1 a two-button
          * dialog opens and this activity stays open: left logs out, right opens the security
          * center. Otherwise a profile needing a name goes to the company-name screen, anything
          * else to the main screen, and this activity finishes.
          */
         private void checkUserName(String userId, String token) {
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(userId, token, "app"), UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
            @Override
            public void onSuccess(UpdateUserInfoEntity userInfoEntity) {
                super.onSuccess(userInfoEntity);
                if (!userInfoEntity.isSuccess()) {
                    ToastUtils.showShortToast(userInfoEntity.getMsg());
                    return;
                }
                CurrentUser.getInstance().afterUpdateUserInfo(userInfoEntity);
                if(userInfoEntity.getData().getShowSecurity()==1){
                    new TwoBtnCenterDialog(701, new TwoBtnCenterDialog.TwoBtnClickListener() {
                        @Override
                        public void onLeftBtnClick() {
                            CurrentUser.getInstance().logout();
                        }

                        @Override
                        public void onRightBtnClick() {
                            requestJumpUrl();
                        }
                    }).show(getSupportFragmentManager());
                }else {
                    if (userInfoEntity.getData().needInputName()) {
                        ChangeCompanyNameActivity.launch(LoginActivity.this,ChangeCompanyNameActivity.FROM_LOGIN);
                    } else {
                        MainActivity.launch(LoginActivity.this);
                    }
                    finish();
                }
            }

        });

    }

    /**
     * Requests a link for the stored user id and opens it in the shared web view, titled "account
     * security center"; a reply with null data does nothing.
     */
    private void requestJumpUrl() {
        Api.getData(Api.getApiServices(ApiServices.class).getJumpUrl(CurrentUser.getInstance().getUserId(), "app", "https://account.example/h5/goSafeCenter"), JumpUrlEntity.class, new OnResultListener<JumpUrlEntity>() {
            @Override
            public void onSuccess(JumpUrlEntity jumpUrlEntity) {
                super.onSuccess(jumpUrlEntity);
                if (jumpUrlEntity.getData() != null ) {
                    CommonWebViewActivity.Companion.launch(LoginActivity.this, "账户安全中心", jumpUrlEntity.getData());
                }
            }
        });

    }

        /**
         * Example: phone filled and password empty disables submit. Both fields are read directly,
         * so which one raised the event does not matter.
         */
        @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(phone.getText().toString()) && !TextUtils.isEmpty(pwd.getText().toString())) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
