/*
 * Verifies the user's email with a mailed code, then opens the next account screen chosen by the
 * integer type passed to launch. initData reads the type and sets the title. The send button
 * checks the address format and canSendCode, then sendEmailCode requests a code and starts a
 * 60-second countdown under the "emailCode" key. The submit button validates the input and calls
 * checkMyEmail, which routes to the next screen on success. Type 103 uses endpoints that take only
 * the address; every other type sends the current user's id and token with "app".
 */
package com.evredex.maintaincloud.systemmanage.account.changeemail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.CountDownTimerUtils;
import com.gartedor.libcommon.utils.EmailUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.CheckPwdActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.SetPhoneActivity;
import com.evredex.maintaincloud.systemmanage.account.findpwd.SetNewPwdActivity;
import com.evredex.weihuyun.libbusniess.bean.CommonBoolEntity;
import com.evredex.weihuyun.libbusniess.bean.PhoneCodeEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 验证邮箱，用于修改邮箱、更换手机号、修改密码及找回密码
 */
public class CheckEmailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_send_code)
    TextView sendBtn;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_code)
    EditText code;

    /**
     * Screen mode: 100 is change email (also the fallback when no extra is present), 101 change
     * phone, 102 change password and 103 recover password; any other value only gets the generic
     * title. Read by sendEmailCode, checkMyEmail and the tv_check_phone branch.
     */
    int currentType = 100;

    /**
     * Puts type under the "type" extra that initData reads; e.g. launch(ctx, 103) opens the
     * recovery flow with an editable email field.
     */
    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, CheckEmailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_email;
    }


    @Override
    protected void initView() {
        super.initView();
        // Prefills the address from CurrentUser; in recovery mode the user may overwrite it
        // because initData enables the field.
        email.setText(CurrentUser.getInstance().getEmail());
    }

    @Override
    protected void initData() {
        super.initData();
        // Overwrites the field initializer from the intent; a missing extra yields 100, the
        // change-email mode.
        currentType = getIntent().getIntExtra("type", 100);
        switch (currentType) {
            case 101:
                title.setText("更换手机号");
                break;
            case 100:
                title.setText("修改邮箱");
                break;
            case 102:
                title.setText("修改密码");
                break;
            case 103:
                // Only recovery mode enables the email field, since its send and check requests
                // identify the user by the typed address rather than by CurrentUser's id and
                // token.
                email.setEnabled(true);
                title.setText("找回密码");
                break;
            default:
                title.setText("验证邮箱");
                break;
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_submit, R.id.tv_check_phone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send_code) {
            String emailStr = email.getText().toString();
            // Format is checked before the cooldown check, so an invalid address never reaches
            // canSendCode or the server.
            if (!EmailUtil.isEmailAddress(emailStr)) {
                ToastUtils.showShortToast("非法的邮箱格式！");
                return;
            }
            // canSendCode is queried with the same address and "emailCode" key under which
            // startCountDown saves the send time; when it returns false the click does nothing.
            if (CountDownTimerUtils.canSendCode(emailStr, "emailCode")) {
                sendEmailCode();
            }
        } else if (id == R.id.tv_submit) {
            String myEmailStr = email.getText().toString();
            String codeStr = code.getText().toString();
            if (!EmailUtil.isEmailAddress(myEmailStr)) {
                ToastUtils.showShortToast("非法的邮箱格式！");
                return;
            }
            if (TextUtils.isEmpty(codeStr)) {
                ToastUtils.showShortToast("验证码不可为空！");
                return;
            }
            // The dialog shown here is hidden inside the checkMyEmail callbacks, so checkMyEmail
            // expects its caller to have shown it.
            showLoadDialog(this);
            checkMyEmail(myEmailStr, codeStr);
        } else if (id == R.id.tv_check_phone) {
            // Switches to CheckPwdActivity with the same type and finishes this screen, so back
            // navigation does not return here.
            CheckPwdActivity.launch(this, currentType);
            finish();
        }
    }


    private void sendEmailCode() {
        showLoadDialog(this);
        // Captured once so the countdown is keyed to the address actually sent, even if the field
        // is edited while the request is in flight.
        final String sentEmail = email.getText().toString();
        // Recovery mode sends to the typed address without user id or token; the other modes send
        // with the signed-in user's id and token plus "app".
        if (103 == currentType) {
            Api.getData(Api.getApiServices(ApiServices.class).sendEmailCode(sentEmail),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel result) {
                            super.onSuccess(result);
                            hideLoadDialog();
                            // On an unsuccessful result only the dialog is hidden; no message is
                            // shown and no countdown starts.
                            if (result.isSuccess()) {
                                startCountDown(sentEmail, 60000);
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).sendEmailCode(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", sentEmail),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel result) {
                            super.onSuccess(result);
                            hideLoadDialog();
                            if (result.isSuccess()) {
                                startCountDown(sentEmail, 60000);
                            }
                        }
                    });
        }

    }

    /**
     * In recovery mode both address and code are sent; otherwise only the code goes out with the
     * user's id and token, so emailStr is not used on that path. Expects the load dialog to be
     * showing already.
     */
    public void checkMyEmail(String emailStr, String codeStr) {
        if (103 == currentType) {
            Api.getData(Api.getApiServices(ApiServices.class).checkEmail(emailStr, codeStr),
                    PhoneCodeEntity.class, new OnResultListener<PhoneCodeEntity>() {
                        @Override
                        public void onSuccess(PhoneCodeEntity commonBoolEntity) {
                            super.onSuccess(commonBoolEntity);
                            hideLoadDialog();
                            if (commonBoolEntity.isSuccess()) {
                                // Passes the user id and validate value from the response data to
                                // SetNewPwdActivity, then closes this screen.
                                SetNewPwdActivity.launch(CheckEmailActivity.this, commonBoolEntity.getData().getUserId(), commonBoolEntity.getData().getValidate());
                                finish();
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).checkMyEmail(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", codeStr),
                    CommonBoolEntity.class, new OnResultListener<CommonBoolEntity>() {
                        @Override
                        public void onSuccess(CommonBoolEntity commonBoolEntity) {
                            super.onSuccess(commonBoolEntity);
                            hideLoadDialog();
                            if (commonBoolEntity.isSuccess()) {
                                // Records the successful check on CurrentUser before moving on.
                                CurrentUser.getInstance().setValideEmail(true);
                                // Routes by mode: 101 to SetPhoneActivity, 100 to
                                // SetEmailActivity, 102 to SetNewPwdActivity; any other type
                                // launches nothing but the screen still finishes.
                                switch (currentType) {
                                    case 101:
                                        SetPhoneActivity.launch(CheckEmailActivity.this);
                                        break;
                                    case 100:
                                        SetEmailActivity.launch(CheckEmailActivity.this);
                                        break;
                                    case 102:
                                        SetNewPwdActivity.launch(CheckEmailActivity.this);
                                        break;
                                }
                                finish();
                            }
                        }
                    });
        }

    }

    /**
     * 验证码发送倒计时方法，Activity销毁后要释放计时器
     */
    public void startCountDown(String emailStr, int totalMillis) {
        // Greys the button first, then stores the send time under the address and "emailCode" key
        // that canSendCode reads. With totalMillis of 60000 the listener shows the remaining
        // seconds as text, such as "45s".
        switchSendCodeBtn(true);
        CountDownTimerUtils.saveSendTime(emailStr, "emailCode", System.currentTimeMillis());
        CountDownTimerUtils.getInstance("emailCode").startCountDown(totalMillis, new CountDownTimerUtils.OnCountTimerListener() {
            @Override
            public void refreshCountDownTime(int remainSec) {
                sendBtn.setText(remainSec + "s");
            }

            @Override
            public void countDownFinish() {
                // On finish the stored send time is reset to 0 and the timer is released before
                // the button turns yellow and gets its label back.
                CountDownTimerUtils.saveSendTime(emailStr, "emailCode", 0L);
                CountDownTimerUtils.getInstance("emailCode").onDestroy();
                switchSendCodeBtn(false);
            }
        });
    }

    /**
     * 切换发送验证码按钮的样式
     */
    private void switchSendCodeBtn(boolean isCountDown) {
        if (isCountDown) {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_grey);
        } else {
            sendBtn.setBackgroundResource(R.drawable.round_corner_btn_yellow);
            sendBtn.setText("获取验证码");
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the "emailCode" timer before the base teardown; SetEmailActivity asks
        // getInstance for the same key.
        CountDownTimerUtils.getInstance("emailCode").onDestroy();
        super.onDestroy();
    }
}
