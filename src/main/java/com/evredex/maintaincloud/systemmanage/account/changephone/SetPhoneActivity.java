/*
 * Second step of changing the bound phone number, launched by CheckPhoneActivity once the current
 * number is verified. The user types a new number, requests a code for it, gated by a countdown
 * saved under the "newPhoneCode" key, and submits the number and code with the session
 * credentials. On success the session is logged out, tracked activities are finished and the login
 * screen opens.
 */
package com.evredex.maintaincloud.systemmanage.account.changephone;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.CountDownTimerUtils;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 设置新号码
 */
public class SetPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title) TextView title;
    @BindView(R.id.tv_send_code) TextView sendBtn;//发送验证码
    @BindView(R.id.et_phone) EditText phone;//手机号
    @BindView(R.id.et_code) EditText code;//验证码

    /**
     * startActivity
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SetPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("更换手机号");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_phone;
    }

    @OnClick({R.id.iv_back,R.id.tv_send_code,R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back://返回上一页
                finish();
                break;
            case R.id.tv_send_code:
                // A send needs both canSendCode to allow this number under "newPhoneCode" and
                // PhoneUtil not to flag it as illegal; otherwise the tap does nothing.
                String phoneNumber = phone.getText().toString();
                if (CountDownTimerUtils.canSendCode(phoneNumber, "newPhoneCode") && !PhoneUtil
                    .illegalPhoneNumber(phoneNumber)) {
                    sendPhoneCode();
                }
                break;
            case R.id.tv_submit:
                // Submit returns without any message if the number is flagged or the code is
                // empty; the code's length is not checked.
                if (PhoneUtil.illegalPhoneNumber(phone.getText().toString()) || TextUtils.isEmpty
                    (code.getText().toString
                    ())) {
                    return;
                }
                changePhone();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendPhoneCode() {
        showLoadDialog(this);
        // Sends to the typed new number. Only a successful response starts the countdown, and a
        // failed one just closes the dialog with no toast.
        Api.getData(Api.getApiServices(ApiServices.class).sendVerifyCode(phone.getText().toString()),
            BaseModel.class, new OnResultListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel baseModel) {
                    super.onSuccess(baseModel);
                    hideLoadDialog();
                    if (baseModel.isSuccess()) {
                        startCountDown(phone.getText().toString(), 60 * 1000);
                    }
                }
            });
    }

    /**
     * 修改绑定手机号
     */
    private void changePhone() {
        showLoadDialog(this);
        // Sends the user id, token, "app", the new number and the code in one call. On success it
        // clears the session and finishes the tracked activities before opening login; a failed
        // response only hides the dialog.
        Api.getData(Api.getApiServices(ApiServices.class).changePhone(CurrentUser.getInstance()
                .getUserId(), CurrentUser.getInstance()
                .getToken(), "app", phone.getText().toString(),
            code.getText().toString()), BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
                super.onSuccess(baseModel);
                hideLoadDialog();
                if (baseModel.isSuccess()) {
                    CurrentUser.getInstance().logout();
                    ViewManager.getInstance().finishAllActivity();
                    LoginActivity.launch(SetPhoneActivity.this);
                    ToastUtils.showShortToast("您需要重新登录");
                }
            }
        });
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时时间
     */
    public void startCountDown(String phone, int time) {
        // Same flow as CheckPhoneActivity.startCountDown but under "newPhoneCode", so the two
        // screens keep separate saved send times and separate timer instances.
        switchSendCodeBtn(true);
        CountDownTimerUtils.saveSendTime(phone, "newPhoneCode", System.currentTimeMillis());
        CountDownTimerUtils.getInstance("newPhoneCode").startCountDown(time, new CountDownTimerUtils.OnCountTimerListener() {
            @Override
            public void refreshCountDownTime(int countDownS) {
                sendBtn.setText(countDownS + "s");
            }

            @Override
            public void countDownFinish() {
                CountDownTimerUtils.saveSendTime(phone, "newPhoneCode", 0L);
                CountDownTimerUtils.getInstance("newPhoneCode").onDestroy();
                switchSendCodeBtn(false);
            }
        });
    }

    /**
     * 启用/禁用发送验证码
     *
     * @param enable truth 禁用，false 启用
     */
    private void switchSendCodeBtn(boolean enable) {
        if (enable) {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_grey);
        } else {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_yellow);
            sendBtn.setText("获取验证码");
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike CheckPhoneActivity.stopCountDown, this destroys the timer without resetting the
        // saved send time to 0.
        CountDownTimerUtils.getInstance("newPhoneCode").onDestroy();
        super.onDestroy();
    }

}
