/*
 * Changes the signed-in user's email to a new address, confirmed by a code sent to that address.
 * The send button checks the format and canSendCode, then sendEmailCode sends a code using the
 * current user's id and token and starts a 60-second countdown under the "emailCode" key. The
 * submit button validates the input, shows the load dialog and calls changeEmail. On success the
 * new address is stored on CurrentUser, the user info is refreshed and the screen closes; on
 * failure the server's message is shown.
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
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.bean.CommonBoolEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

/**
 * 修改邮箱
 */
public class SetEmailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_send_code)
    TextView sendBtn;
    @BindView(R.id.et_email)
    EditText email;
    @BindView(R.id.et_code)
    EditText code;

    /**
     * Takes no type extra, unlike CheckEmailActivity; the title is fixed in initView.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SetEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_email;
    }


    @Override
    protected void initView() {
        super.initView();
        // The email field is left empty here, unlike CheckEmailActivity, which prefills it from
        // CurrentUser.
        title.setText("修改邮箱");
    }


    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.tv_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_send_code) {
            String emailStr = email.getText().toString();
            if (!EmailUtil.isEmailAddress(emailStr)) {
                ToastUtils.showShortToast("非法的邮箱格式！");
                return;
            }
            // A send goes ahead only when canSendCode returns true for this address under
            // "emailCode", the same key startCountDown saves to.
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
            // Shown here and hidden in the changeEmail callback; changeEmail itself does not show
            // it.
            showLoadDialog(this);
            changeEmail(myEmailStr, codeStr);
        }
    }


    private void sendEmailCode() {
        showLoadDialog(this);
        // Captured so the countdown is tied to the address that was sent, not to any later edit.
        final String sentEmail = email.getText().toString();
        Api.getData(Api.getApiServices(ApiServices.class).sendEmailCode(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", sentEmail),
                BaseModel.class, new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel result) {
                        super.onSuccess(result);
                        hideLoadDialog();
                        if (result.isSuccess()) {
                            startCountDown(sentEmail, 60000);
                        } else {
                            // Unlike CheckEmailActivity, a failed send shows the server's message.
                            ToastUtils.showShortToast(result.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the new address and the code together with the user's id and token; the caller must
     * already have shown the load dialog.
     */
    public void changeEmail(final String emailStr, String codeStr) {
        Api.getData(Api.getApiServices(ApiServices.class).changeEmail(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", emailStr, codeStr),
                CommonBoolEntity.class, new OnResultListener<CommonBoolEntity>() {
                    @Override
                    public void onSuccess(CommonBoolEntity commonBoolEntity) {
                        super.onSuccess(commonBoolEntity);
                        hideLoadDialog();
                        if (commonBoolEntity.isSuccess()) {
                            // The local user gets the new address before refreshUserInfo is asked
                            // to reload the user info, and only then does the screen close.
                            CurrentUser.getInstance().afterSetEmail(emailStr);
                            UserInfoUtil.getInstance().refreshUserInfo();
                            finish();
                        } else {
                            ToastUtils.showShortToast(commonBoolEntity.getMsg());
                        }
                    }
                });
    }

    /**
     * 验证码发送倒计时方法，Activity销毁后要释放计时器
     */
    public void startCountDown(String emailStr, int totalMillis) {
        // Greys the button and records the send time that canSendCode reads; with 60000 ms the
        // label counts down in seconds, such as "45s".
        switchSendCodeBtn(true);
        CountDownTimerUtils.saveSendTime(emailStr, "emailCode", System.currentTimeMillis());
        CountDownTimerUtils.getInstance("emailCode").startCountDown(totalMillis, new CountDownTimerUtils.OnCountTimerListener() {
            @Override
            public void refreshCountDownTime(int remainSec) {
                sendBtn.setText(remainSec + "s");
            }

            @Override
            public void countDownFinish() {
                // Clears the saved time and releases the timer before restoring the yellow button
                // and its label.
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
        // Releases the "emailCode" timer, which CheckEmailActivity also requests by the same key,
        // before the base teardown.
        CountDownTimerUtils.getInstance("emailCode").onDestroy();
        super.onDestroy();
    }
}
