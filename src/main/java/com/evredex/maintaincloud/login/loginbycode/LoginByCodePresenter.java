/*
 * Drives SMS-code login and registration. It checks the phone number and code, issues
 * sendVerifyCode, loginByCode and registerByCode requests, and answers through the attached view.
 * Sending is gated by CountDownTimerUtils, and both the saved send time and the timer use the
 * single "register" key, so login and register share one lock per phone number. The listeners
 * check mView for null because a response or tick can arrive after the view is detached.
 */
package com.evredex.maintaincloud.login.loginbycode;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.CountDownTimerUtils;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.weihuyun.libbusniess.bean.CommonStringEntity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class LoginByCodePresenter extends BasePresenterImpl<LoginByCodeContract.View>
        implements LoginByCodeContract.Presenter {

    /**
     * Starts MainActivity without finishing the caller.
     */
    public void goMain(AppCompatActivity appCompatActivity) {
        appCompatActivity.startActivity(new Intent(appCompatActivity, MainActivity.class));
    }

    public void sendCode(String phoneNO) {
        // Nothing is sent while the saved countdown for this number blocks sending, or when the
        // number fails PhoneUtil's check; both cases return without a request.
        if (isCanSendTime(phoneNO)) {
            if (PhoneUtil.illegalPhoneNumber(phoneNO)) {
                return;
            }
            Api.getData(Api.getApiServices(ApiServices.class).sendVerifyCode(phoneNO), CommonStringEntity.class,
                    new CodeResultListener());
        }
    }

    /**
     * 是否能发送验证码
     */
    public Boolean isCanSendTime(String phoneNo) {
        return CountDownTimerUtils.canSendCode(phoneNo, "register");
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(String phoneNO, int countDownTotalTime) {
        // Saves the send time under the same number and "register" key that isCanSendTime reads,
        // then forwards the shared "register" timer's ticks and finish to the view.
        CountDownTimerUtils.saveSendTime(phoneNO, "register", System.currentTimeMillis());
        CountDownTimerUtils.getInstance("register")
                .startCountDown(countDownTotalTime, new CountDownTimerUtils.OnCountTimerListener() {
                    @Override
                    public void refreshCountDownTime(int countDownTime) {
                        // Ticks can outlive the view, hence the null check.
                        if (mView != null) {
                            mView.refreshCountDownTime(countDownTime);
                        }
                    }

                    @Override
                    public void countDownFinish() {
                        if (mView != null) {
                            mView.countDownFinish();
                        }
                    }
                });
    }

    /**
     * 如果用户在倒计时已经退出了页面，但是倒计时还未完成
     */
    public void stopCountDown(String phoneNO) {
        // Saving 0 clears the recorded send time for this number before the shared timer is
        // destroyed.
        CountDownTimerUtils.saveSendTime(phoneNO, "register", 0L);
        CountDownTimerUtils.getInstance("register").onDestroy();
    }

    public void switchView() {
        mView.switchView();
    }

    public void loginByCode(String phoneNo, String code) {
        // Login reports "非法参数" for a bad number or an empty code, whereas registerByCode below
        // returns silently for the same input.
        if (PhoneUtil.illegalPhoneNumber(phoneNo) || TextUtils.isEmpty(code)) {
            mView.showMsg("非法参数");
            return;
        }
        Api.getData(Api.getApiServices(ApiServices.class).loginByCode(phoneNo, code), RegisterEntity.class,
                new RegisterLoginListener(true));
    }

    public void registerByCode(String phoneNo, String code) {
        if (PhoneUtil.illegalPhoneNumber(phoneNo) || TextUtils.isEmpty(code)) {
            return;
        }
        Api.getData(Api.getApiServices(ApiServices.class).registerByCode(phoneNo, code), RegisterEntity.class,
                new RegisterLoginListener(false));
    }

    class CodeResultListener extends OnResultListener<CommonStringEntity> {
        @Override
        public void onSuccess(CommonStringEntity codeEntity) {
            if (mView == null) {
                return;
            }
            if (codeEntity.isSuccess()) {
                mView.sendCodeSuc();
            } else {
                ToastUtils.showShortToast(codeEntity.getMsg());
            }
        }

        @Override
        public void onError(String msg) {
            if (mView == null) {
                return;
            }
            // An empty error text is replaced with a default failure message.
            mView.showMsg(msg.equals("") ? "验证码发送失败" : msg);
        }
    }

    class RegisterLoginListener extends OnResultListener<RegisterEntity> {
        /**
         * Captured when the request is made, so flipping the screen's mode while the request is in
         * flight does not change which success callback runs.
         */
        boolean isLoginType;// true login，false register

        public RegisterLoginListener(boolean isLoginType) {
            this.isLoginType = isLoginType;
        }

        @Override
        public void onSuccess(RegisterEntity registerEntity) {
            super.onSuccess(registerEntity);
            // The session is saved and user info refreshed before the view check, so a successful
            // login or registration still takes effect if the page has already been detached.
            if (registerEntity.isSuccess()) {
                //登录注册成功
                CurrentUser.getInstance().saveRegisterInfo(registerEntity);
                //刷新用户信息
                UserInfoUtil.getInstance().refreshUserInfo();

                if (mView == null) {
                    return;
                }
                if (isLoginType) {
                    //登录成功
                    mView.loginSuc(registerEntity);
                } else {
                    //注册成功
                    mView.registerSuc(registerEntity);
                }

            } else {
                ToastUtils.showShortToast(registerEntity.getMsg());
            }
        }

        @Override
        public void onFailed(BaseModel entity) {
            super.onFailed(entity);
            // A failure reported as a model shows its message by toast directly, without going
            // through the view.
            ToastUtils.showShortToast(entity.getMsg());
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            if (mView == null) {
                return;
            }
            mView.showMsg(msg.equals("") ? "请求失败" : msg);
        }
    }
}
