package com.evredex.maintaincloud.systemmanage.account.changephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.systemmanage.account.findpwd.SetNewPwdActivity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The SMS check that follows a risky password log-in, and the one that resets a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void riskyPasswordLogInOpensMainOnceTheDynamicPasswordIsEntered() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.fresh();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000009");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("risky123");
        login.findViewById(R.id.tv_login).performClick();

        Activity check = Screens.follow();
        assertEquals("身份验证", title(check));
        assertFalse(CurrentUser.getInstance().isLogined());
        Screens.enterSentCode(check, "13800000009");
        assertTrue(check.findViewById(R.id.tv_submit).isEnabled());
        check.findViewById(R.id.tv_submit).performClick();

        assertEquals(MainActivity.class, Screens.follow().getClass());
        assertEquals("1009", CurrentUser.getInstance().getUserId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeTextedToThePhone() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.fresh();
        String phone = Session.newAccount();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pwd).performClick();
        Activity check = Screens.follow();
        assertEquals("找回密码", title(check));
        ((EditText) check.findViewById(R.id.et_phone)).setText(phone);
        check.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("验证码不可为空！", ShadowToast.getTextOfLatestToast());

        ShadowLooper.idleMainLooper();
        Screens.enterSentCode(check, phone);
        check.findViewById(R.id.tv_submit).performClick();
        Activity reset = Screens.follow();
        assertEquals(SetNewPwdActivity.class, reset.getClass());
        assertEquals("找回密码", title(reset));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("fresh456");
        ((EditText) reset.findViewById(R.id.et_pwd_again)).setText("fresh456");
        reset.findViewById(R.id.tv_submit).performClick();
        Service.await(reset::isFinishing);

        RegisterEntity login2 = Service.call(Api.getApiServices(ApiServices.class)
                .loginByAccount(phone, MD5Utils.getMD5("fresh456")), RegisterEntity.class);
        assertTrue(login2.getMsg(), login2.isSuccess());
    }
}
