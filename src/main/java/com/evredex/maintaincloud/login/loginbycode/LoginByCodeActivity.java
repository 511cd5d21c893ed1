/*
 * Runs the phone-plus-SMS-code screen, which either logs in or registers depending on the
 * isLoginType flag; the flag is read from the intent's "type" extra and flipped by the right title
 * button. User actions go to LoginByCodePresenter, which validates input, calls the server and
 * reports back through the LoginByCodeContract.View callbacks implemented here. A successful send
 * starts a 60-second countdown that drives the send button's label, and closing the page or ending
 * the countdown resets it. After login, the user's profile is fetched to decide between
 * company-name entry, real-name verification and the main page.
 */
package com.evredex.maintaincloud.login.loginbycode;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartedor.libcommon.base.mvp.MVPBaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.thirdlogin.QQUtil;
import com.gartedor.libcommon.thirdlogin.WXUtil;
import com.gartedor.libcommon.utils.StringFormatUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.maintaincloud.welcome.RealNameActivity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;

public class LoginByCodeActivity extends MVPBaseActivity<LoginByCodeContract.View, LoginByCodePresenter>
        implements TextWatcher, LoginByCodeContract.View {

    @BindView(R.id.et_phone) EditText phone;
    @BindView(R.id.et_code) EditText code;
    @BindView(R.id.tv_check) TextView check;
    @BindView(R.id.tv_login_by_account) TextView loginByAccount;
    @BindView(R.id.tv_title) TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right) TextView right;

    @BindView(R.id.iv_back) ImageView back;
    @BindView(R.id.iv_check) ImageView icCheck;
    @BindView(R.id.ll_protocol) LinearLayout protocolLayout;
    @BindView(R.id.tv_send_code) TextView sendCode;
    @BindView(R.id.tv_submit) TextView submit;
    @BindView(R.id.iv_qq_login) ImageView qqLogin;
    @BindView(R.id.iv_wx_login) ImageView wxLogin;

    /**
     * Agreement checkbox state, toggled by tapping the protocol row; registration is refused until
     * it is true, and switching mode does not reset it.
     */
    private boolean isCheckBoxSelected;
    /**
     * initView, switchView, onClick and doSubmit all branch on this flag, so it must be set before
     * switchView is called.
     */
    private boolean isLoginType;// true login，false register


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    protected void initView() {
        super.initView();

        back.setVisibility(View.INVISIBLE);
        right.setVisibility(View.VISIBLE);

        phone.addTextChangedListener(this);
        code.addTextChangedListener(this);

        if (isLoginType) {
            protocolLayout.setVisibility(View.INVISIBLE);
        } else {
            loginByAccount.setVisibility(View.INVISIBLE);
            protocolLayout.setVisibility(View.VISIBLE);

            // Only register mode appends the protocol text; LinkMovementMethod is what lets the
            // clickable spans in that text respond to taps.
            SpannableStringBuilder spannableStringBuilder = StringFormatUtils.showProtocolContentRegister(this);
            check.setMovementMethod(LinkMovementMethod.getInstance());
            check.append(spannableStringBuilder);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Any other value, including a missing extra, means register mode.
        isLoginType = "login".equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected void initMvpData() {
        super.initMvpData();

        // Fills the @BindView fields and attaches the click handlers before the presenter asks the
        // view to set its texts and visibilities.
        ButterKnife.bind(this);

        mPresenter.switchView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A reused instance can receive a new type, so the flag is re-read and the texts and
        // visibilities are refreshed in place.
        isLoginType = "login".equals(intent.getStringExtra("type"));
        switchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //如果在倒计时，页面关闭，则结束倒计时
        mPresenter.stopCountDown(phone.getText().toString());
        // Restores the yellow background and the "获取验证码" label; the stop call above has already
        // saved a send time of 0 for this number.
        switchSendCodeBtn(false);

        WXUtil.getInstance().unRegToWx(this);
    }

    @Override
    public void loginSuc(RegisterEntity loginEntity) {
        goMainPage();

        // The login log is added right after the profile query is issued, not after the routing
        // inside checkUserName.
        UploadLogUtil.addLoginLog();
    }

    private void goMainPage() {
        checkUserName();
    }

    /**
     * 检测用户名
     */
    private void checkUserName() {
        // Fetches the profile with the session's user id and token; on an unsuccessful response
        // only the toast is shown and the page stays open. Otherwise CurrentUser is updated first,
        // then exactly one next page is chosen: a missing company name wins over missing real-name
        // certification, and only a complete profile reaches MainActivity. The page finishes in
        // all three cases.
        Api.getData(Api.getApiServices(ApiServices.class)
                .queryUserInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                        "app"), UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
            @Override
            public void onSuccess(UpdateUserInfoEntity updateUserInfoEntity) {
                super.onSuccess(updateUserInfoEntity);
                if (!updateUserInfoEntity.isSuccess()) {
                    ToastUtils.showShortToast(updateUserInfoEntity.getMsg());
                    return;
                }
                //用户信息更新
                CurrentUser.getInstance().afterUpdateUserInfo(updateUserInfoEntity);

                if (updateUserInfoEntity.getData().needInputName()) {
                    //未填写公司名称
                    ChangeCompanyNameActivity.launch(LoginByCodeActivity.this, ChangeCompanyNameActivity.FROM_LOGIN);
                } else if (!updateUserInfoEntity.getData().isCertState()) {
                    //未实名认证
                    RealNameActivity.launch(LoginByCodeActivity.this);
                } else {
                    MainActivity.launch(LoginByCodeActivity.this);
                }
                LoginByCodeActivity.this.finish();
            }
        });
    }

    @Override
    public void registerSuc(RegisterEntity registerEntity) {
        // A new account always goes to company-name entry first, marked as coming from
        // registration, and this page closes.
        ChangeCompanyNameActivity.launch(this, ChangeCompanyNameActivity.FROM_REGISTER);
        finish();
    }

    @Override
    public void refreshCountDownTime(int countDownTime) {
        // Example: a tick of 42 shows "42s" on the send button.
        sendCode.setText(countDownTime + "s");
    }

    @Override
    public void countDownFinish() {
        //倒计时结束，恢复发送按钮
        mPresenter.stopCountDown(phone.getText().toString());
        switchSendCodeBtn(false);
    }

    @Override
    public void sendCodeSuc() {
        // Posted to the UI thread so the toast, label and background changes run there, whatever
        // thread the network callback uses. It hides the loading state, then records the send time
        // and starts a 60000 ms countdown keyed by the trimmed phone number.
        runOnUiThread(() -> {
            ToastUtils.showShortToast("验证码发送成功");
            mPresenter.hideLoading();
            //倒计时
            mPresenter.startCountDown(phone.getText().toString().trim(), 60000);
            switchSendCodeBtn(true);
        });
    }

    @Override
    public void switchView() {
        // The right button always offers the other mode. Login shows the account-login link and
        // removes the protocol row (GONE). Register hides the link (INVISIBLE, keeping its space)
        // and shows the row.
        if (isLoginType) {
            title.setText("登录");
            submit.setText("立即登录");
            right.setText("注册");
            isLoginType = true;

            loginByAccount.setVisibility(View.VISIBLE);
            protocolLayout.setVisibility(View.GONE);
        } else {
            title.setText("注册");
            submit.setText("立即注册");
            right.setText("登录");
            isLoginType = false;

            loginByAccount.setVisibility(View.INVISIBLE);
            protocolLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the background and label change here; the enabled state is left to afterTextChanged.
     * Repeat taps during a countdown are therefore stopped by the presenter's isCanSendTime check.
     */
    private void switchSendCodeBtn(boolean isEnable) {
        if (isEnable) {
            sendCode.setBackgroundResource(R.drawable.round_corner_btn_grey);
        } else {
            sendCode.setBackgroundResource(R.drawable.round_corner_btn_yellow);
            sendCode.setText("获取验证码");
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showShortToast(msg);
    }

    @OnClick(value = {R.id.tv_login_by_account, R.id.tv_send_code, R.id.tv_submit, R.id.ll_protocol,
            com.evredex.weihuyun.R.id.tv_right, R.id.iv_qq_login, R.id.iv_wx_login})
    public void onClick(View view) {
        // Every bound clickable view arrives here and is told apart by its id.
        switch (view.getId()) {
            case R.id.tv_login_by_account:
                // Opens account login on top; this page is not finished.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case com.evredex.weihuyun.R.id.tv_right:
                //切换
                isLoginType = !isLoginType;
                // The flag is flipped first because the presenter just calls back switchView,
                // which reads it.
                mPresenter.switchView();
                break;
            case R.id.tv_send_code:
                //发送验证码
                sendCode();
                break;
            case R.id.tv_submit:
                doSubmit();
                break;
            case R.id.ll_protocol:
                doCheckBoxChange();
                break;
            case R.id.iv_qq_login:
                ToastUtils.showShortToast("qq login");
                // The QQ result comes back through onActivityResult below.
                QQUtil.getInstance(this).qqLogin();
                break;
            case R.id.iv_wx_login:
                ToastUtils.showShortToast("wx login");
                WXUtil.getInstance().wxLogin();
                break;
        }
    }

    private void sendCode() {
        String userName = phone.getText().toString();
        mPresenter.sendCode(userName);
    }

    private void doSubmit() {
        // Login needs no agreement. Register is sent only once the protocol checkbox is ticked;
        // otherwise a prompt is shown and nothing is sent.
        if (isLoginType) {
            mPresenter.loginByCode(phone.getText().toString(), code.getText().toString());
        } else {
            if (isCheckBoxSelected) {
                mPresenter.registerByCode(phone.getText().toString(), code.getText().toString());
            } else {
                ToastUtils.showShortToast("请勾选");
            }
        }
    }

    private void doCheckBoxChange() {
        // The icon is chosen from the old value before the flip, so the checked icon shows exactly
        // when the flag becomes true.
        if (!isCheckBoxSelected) {
            icCheck.setBackgroundResource(R.mipmap.ic_checked);
        } else {
            icCheck.setBackgroundResource(R.mipmap.ic_uncheck);
        }
        isCheckBoxSelected = !isCheckBoxSelected;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so an edit to either re-evaluates both buttons: send
        // needs a phone, and submit needs a phone and a code. Example: phone "13800000000" with an
        // empty code enables send and disables submit.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            sendCode.setEnabled(false);
        } else {
            sendCode.setEnabled(true);
        }

        if (TextUtils.isEmpty(phone.getText().toString()) || TextUtils.isEmpty(code.getText().toString())) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Hands the result to QQUtil so a QQ login started from onClick can complete.
        QQUtil.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }
}
