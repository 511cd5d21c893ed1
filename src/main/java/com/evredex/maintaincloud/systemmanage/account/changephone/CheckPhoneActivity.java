/*
 * Verifies the user by an SMS code before a follow-up account action, with the mode chosen by the
 * int "type" extra given to a launch method. initView reads the extras once and sets the title,
 * the prefilled number and the button states for that mode. onClick then drives two network steps,
 * sendPhoneCode and checkMyPhone, and each picks one of three server calls: mode 103, mode 106, or
 * any other mode. A successful check opens the next screen for the mode and finishes this one,
 * except that mode 106 stores the returned login data and routes through checkUserName. A
 * "phoneCode" countdown, recorded per phone number, gates repeat sends and is reset in onDestroy.
 */
package com.evredex.maintaincloud.systemmanage.account.changephone;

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
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.CountDownTimerUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changeemail.CheckEmailActivity;
import com.evredex.maintaincloud.systemmanage.account.changeemail.SetEmailActivity;
import com.evredex.maintaincloud.systemmanage.account.findpwd.SetNewPwdActivity;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.maintaincloud.systemmanage.team.JoinTeamTipsActivity;
import com.evredex.weihuyun.libbusniess.bean.PhoneCodeEntity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;

public class CheckPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_send_code) TextView sendBtn;//发送验证码
    @BindView(R.id.tv_check_email) TextView checkEmail;//邮箱按钮
    @BindView(R.id.et_phone) EditText phone;//手机号
    @BindView(R.id.et_code) EditText code;//验证码
    @BindView(R.id.tv_submit) TextView tvSubmit;
    @BindView(R.id.tv_tip) TextView tvTip;
    /**
     * Mode code from the "type" extra; 101 is also the fallback when the extra is absent. Values
     * handled below are 100, 101, 102, 103, 105 and 106, and any other value gets the generic
     * title and takes the last branch of both network calls.
     */
    int currentType = 101;//默认更换手机号

    /**
     * startActivity
     *
     * @param context 上下文
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CheckPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Variant for modes that need extra context: otherCode and phone end up in otherInfo and
     * phoneInfo. Mode 106 sends both to the server and shows the phone, and mode 105 forwards both
     * to JoinTeamTipsActivity after a successful check.
     */
    public static void launch(Context context, int type, String otherCode, String phone) {
        Intent intent = new Intent(context, CheckPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("otherInfo", otherCode);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras must be read before the switch below, because the switch keys off currentType
        // and mode 106 fills the phone field from phoneInfo.
        currentType = getIntent().getIntExtra("type", 101);
        otherInfo = getIntent().getStringExtra("otherInfo");
        phoneInfo = getIntent().getStringExtra("phone");

        // Modes other than 103 and 106 act on the logged-in account, so the number comes from
        // CurrentUser and the email alternative is hidden when the account has no email.
        if (103!=currentType&&106!=currentType){
            if (TextUtils.isEmpty(CurrentUser.getInstance()
                .getEmail())){
                checkEmail.setVisibility(View.GONE);
            }
            phone.setText(CurrentUser.getInstance().getPhone());
        }

        switch (currentType){
            case 103://忘记密码
                // This is the only mode that calls setEnabled(true) on the phone field, because in
                // mode 103 the typed number is what sendPhoneCode and checkMyPhone send.
                phone.setEnabled(true);
                title.setText("找回密码");
                break;
            case 100://修改邮箱
                title.setText("修改邮箱");
                break;
            case 101://更换手机号
                title.setText("更换手机号");
                break;
            case 102://修改密码
                title.setText("修改密码");
                break;
            case 105://加入团队
                title.setText("加入团队");
                tvTip.setText("为保障账号安全，请先验证身份");
                tvSubmit.setText("确定");
                // Submit starts disabled and the watcher re-evaluates it on every edit. With five
                // characters it stays off, a sixth turns it on, and deleting back to five turns it
                // off again.
                tvSubmit.setEnabled(false);
                checkEmail.setVisibility(View.GONE);
                code.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        tvSubmit.setEnabled(s.length()>=6);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            // Identity check driven by the four-argument launch: the back arrow is hidden, the
            // number comes from phoneInfo, and the email link is relabeled as a cancel action that
            // only closes the screen (see onClick).
            case 106:
                title.setText("身份验证");
                ivBack.setVisibility(View.GONE);
                tvTip.setText("为保障账号安全，需先验证您身份的真实性");
                phone.setText(phoneInfo);
                tvSubmit.setEnabled(false);
                checkEmail.setVisibility(View.VISIBLE);
                checkEmail.setText("取消验证");
                code.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        tvSubmit.setEnabled(s.length()>=6);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                break;
            default:
                title.setText("验证手机号");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_submit,
        R.id.tv_check_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回上一页
                finish();
                break;
            case R.id.tv_send_code:
                // Gated by CountDownTimerUtils.canSendCode on the current text and the "phoneCode"
                // key, the same number and key that startCountDown saves the send time under.
                if (CountDownTimerUtils.canSendCode(phone.getText().toString(), "phoneCode")) {
                    sendPhoneCode();
                }
                break;
            case R.id.tv_submit:
                checkMyPhone();
                break;
            case R.id.tv_check_email:
                // In mode 106 this view is the cancel link, so it only closes the screen. In other
                // modes it opens email verification with the same type. finish() runs in both
                // cases, so this screen leaves the back stack.
                if (106!=currentType) {
                    CheckEmailActivity.launch(this, currentType);
                }
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Filled only by the four-argument launch; getStringExtra returns null for both when the
     * two-argument launch was used.
     */
    private String otherInfo,phoneInfo;
    /**
     * 发送验证码
     */
    private void sendPhoneCode() {
        // Each branch hides this dialog at the start of its onSuccess callback.
        showLoadDialog(this);
        // Mode 103 sends to the typed number without a session, and mode 106 sends to the typed
        // number plus otherInfo. Every other mode lets the server resolve the user from the
        // session user id and token, so there the typed field only feeds the countdown key.
        if (103 == currentType) {//忘记密码
            Api.getData(Api.getApiServices(ApiServices.class).sendPhoneCode(phone.getText().toString()),
                BaseModel.class, new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel baseModel) {
                        super.onSuccess(baseModel);
                        hideLoadDialog();
                        if (baseModel.isSuccess()) {
                            // 60000 ms gives a 60-second countdown keyed on the number currently
                            // in the field.
                            startCountDown(phone.getText().toString(), 60000);
                        }else {
                            ToastUtils.showShortToast(baseModel.getMsg());
                        }
                    }
                });
        } else if (106== currentType){
            Api.getData(Api.getApiServices(ApiServices.class).sendDynamicPassword(phone.getText().toString(),
                otherInfo),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel baseModel) {
                            super.onSuccess(baseModel);
                            hideLoadDialog();
                            if (baseModel.isSuccess()) {
                                startCountDown(phone.getText().toString(), 60000);
                            }else {
                                ToastUtils.showShortToast(baseModel.getMsg());
                            }
                        }
                    });
        }else {
            Api.getData(Api.getApiServices(ApiServices.class).sendPhoneCode(CurrentUser.getInstance()
                    .getUserId(),
                CurrentUser.getInstance()
                    .getToken(), "app"), BaseModel.class, new OnResultListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    super.onSuccess(baseModel);
                    hideLoadDialog();
                    if (baseModel.isSuccess()) {
                        startCountDown(phone.getText().toString(), 60000);
                    }else {
                        ToastUtils.showShortToast(baseModel.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 下一步
     */
    private void checkMyPhone() {
        // Only an empty code is rejected here; the six-character minimum exists only through the
        // watchers of modes 105 and 106.
        String smsCode = code.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.showShortToast("验证码不可为空！");
            return;
        }

        showLoadDialog(this);
        if (103 == currentType) {//忘记密码
            Api.getData(Api.getApiServices(ApiServices.class).checkMyPhone(phone.getText().toString(),
                smsCode), PhoneCodeEntity.class, new OnResultListener<PhoneCodeEntity>() {
                @Override
                public void onSuccess(PhoneCodeEntity baseModel) {
                    super.onSuccess(baseModel);
                    hideLoadDialog();
                    if (baseModel.isSuccess()) {
                        // With no session in mode 103, the user id and validate value returned by
                        // the server are what the reset-password screen receives.
                        SetNewPwdActivity.launch(CheckPhoneActivity.this,
                            baseModel.getData().getUserId(),
                            baseModel.getData().getValidate());
                        finish();
                    }else {
                        ToastUtils.showShortToast(baseModel.getMsg());
                    }
                }
            });
        } else if (106==currentType){
            // Validates against phoneInfo from the intent, not the field text; initView copied
            // phoneInfo into the field for this mode.
            Api.getData(Api.getApiServices(ApiServices.class).dynamicSecurityValidate(phoneInfo, otherInfo,
                    smsCode), RegisterEntity.class, new OnResultListener<RegisterEntity>() {
                @Override
                public void onSuccess(RegisterEntity baseModel) {
                    super.onSuccess(baseModel);
                    hideLoadDialog();
                    if (baseModel.isSuccess()) {
                        // checkUserName is asynchronous, so saveRegisterInfo and the login log
                        // both run before its callback picks the next screen.
                        checkUserName(baseModel.getData().getUserId(),
                                baseModel.getData().getToken());
                        CurrentUser.getInstance().saveRegisterInfo(baseModel);
                        UploadLogUtil.addLoginLog();
                    }else {
                        ToastUtils.showShortToast(baseModel.getMsg());
                    }
                }
            });
        }else {
            Api.getData(Api.getApiServices(ApiServices.class).checkMyPhone(CurrentUser.getInstance()
                    .getUserId(),
                CurrentUser.getInstance()
                    .getToken(), "app", smsCode), BaseModel.class, new OnResultListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    super.onSuccess(baseModel);
                    hideLoadDialog();
                    if (baseModel.isSuccess()) {
                        // Modes 103 and 106 do not reach this branch, so only the other modes mark
                        // the phone as verified here, before navigating.
                        CurrentUser.getInstance().setValidePhone(true);
                        // Mode 105 also lands here and passes otherInfo and phoneInfo on. Unlisted
                        // modes navigate nowhere and only close the screen.
                        switch (currentType){
                            case 100://修改邮箱
                                SetEmailActivity.launch(CheckPhoneActivity.this);
                                break;
                            case 101://修改手机号
                                SetPhoneActivity.launch(CheckPhoneActivity.this);
                                break;
                            case 102://修改密码
                                SetNewPwdActivity.launch(CheckPhoneActivity.this);
                                break;
                            case 105://加入团队
                                JoinTeamTipsActivity.launch(CheckPhoneActivity.this, otherInfo,
                                    phoneInfo);
                                break;
                            default:
                                break;
                        }
                        finish();
                    }else {
                        ToastUtils.showShortToast(baseModel.getMsg());
                    }
                }
            });
        }
    }


    /**
     * Loads the profile for the new session, stores it with afterUpdateUserInfo, and then opens
     * the company-name screen if needInputName is true, otherwise the main screen, before
     * finishing. On a failed response it only shows the message and leaves this screen open.
     */
    private void checkUserName(String userId, String token) {
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(userId,token,"app"),
                UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
                    @Override
                    public void onSuccess(UpdateUserInfoEntity baseModel) {
                        super.onSuccess(baseModel);
                        if (!baseModel.isSuccess()) {
                            ToastUtils.showShortToast(baseModel.getMsg());
                            return;
                        }
                        CurrentUser.getInstance().afterUpdateUserInfo(baseModel);
                        if (baseModel.getData().needInputName()) {
                            ChangeCompanyNameActivity.launch(CheckPhoneActivity.this,ChangeCompanyNameActivity.FROM_LOGIN);
                        }else {
                            MainActivity.launch(CheckPhoneActivity.this);
                        }
                        finish();
                    }
                });
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时时间
     */
    public void startCountDown(String phone, int time) {
        switchSendCodeBtn(true);
        CountDownTimerUtils.saveSendTime(phone, "phoneCode", System.currentTimeMillis());
        CountDownTimerUtils.getInstance("phoneCode").startCountDown(time, new CountDownTimerUtils.OnCountTimerListener() {
            @Override
            public void refreshCountDownTime(int countDownS) {
                sendBtn.setText(countDownS + "s");
            }

            @Override
            public void countDownFinish() {
                CountDownTimerUtils.saveSendTime(phone, "phoneCode", 0L);
                CountDownTimerUtils.getInstance("phoneCode").onDestroy();
                switchSendCodeBtn(false);
            }
        });
    }

    /**
     * 停止倒数
     */
    private void stopCountDown() {
        // Uses whatever number is in the field now, resets its saved send time to 0 and tears down
        // the "phoneCode" timer instance.
        CountDownTimerUtils.saveSendTime(phone.getText().toString(), "phoneCode", 0L);
        CountDownTimerUtils.getInstance("phoneCode").onDestroy();
    }

    /**
     * 启用/禁用发送验证码
     *
     * @param enable truth 禁用，false 启用
     */
    private void switchSendCodeBtn(boolean enable) {
        // True gives the grey look while counting down. False restores yellow and the default
        // label, which the countdown listener overwrote with seconds.
        if (enable) {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_grey);
        } else {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_yellow);
            sendBtn.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        // Runs on every close, including after a successful check, so the timer and the saved send
        // time are reset before the base class finishes its teardown.
        stopCountDown();
        super.onDestroy();
    }
}
