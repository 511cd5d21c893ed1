/*
 * Defines the callbacks LoginByCodePresenter uses to tell LoginByCodeActivity that a code was
 * sent, the countdown ticked or ended, login or registration succeeded, or the mode changed.
 */
package com.evredex.maintaincloud.login.loginbycode;

import com.gartedor.libcommon.base.mvp.BasePresenter;
import com.gartedor.libcommon.base.mvp.BaseView;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;

public class LoginByCodeContract {

    interface View extends BaseView {

        void loginSuc(RegisterEntity loginEntity);

        void registerSuc(RegisterEntity registerEntity);

        void refreshCountDownTime(int countDownTime);

        void countDownFinish();

        void sendCodeSuc();

        void switchView();
    }

    interface Presenter extends BasePresenter {
    }
}
