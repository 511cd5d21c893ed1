package com.evredex.maintaincloud.systemmanage.account.findpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.maintaincloud.systemmanage.account.AccountSafeActivity;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A signed-in user sets a new password after an SMS check, then logs in with it. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static void enter(Activity setPwd, String pwd, String again) {
        ((EditText) setPwd.findViewById(R.id.et_pwd)).setText(pwd);
        ((EditText) setPwd.findViewById(R.id.et_pwd_again)).setText(again);
        Screens.click(setPwd, "确定");
    }

    @Test
    public void newPasswordIsSetAfterTheTextedCheckAndTheUserLogsInAgain() {
        String phone = Session.newAccount();
        Session.logIn(phone);
        Activity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.rl_change_pwd).performClick();
        Activity check = Screens.follow();
        Screens.enterSentCode(check, phone);
        check.findViewById(R.id.tv_submit).performClick();

        Activity setPwd = Screens.follow();
        assertEquals(SetNewPwdActivity.class, setPwd.getClass());
        assertEquals("修改密码", ((TextView) setPwd.findViewById(R.id.tv_title)).getText().toString());
        enter(setPwd, "renew789", "renew789");
        assertEquals(LoginByCodeActivity.class, Screens.follow().getClass());
        assertEquals("您需要重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CurrentUser.getInstance().isLogined());
        RegisterEntity login = Service.call(Api.getApiServices(ApiServices.class)
                .loginByAccount(phone, MD5Utils.getMD5("renew789")), RegisterEntity.class);
        assertTrue(login.getMsg(), login.isSuccess());
    }

    @Test
    public void newPasswordMustBeTypedTwiceAlike() {
        Session.logIn(Session.STAFF);
        Activity setPwd = Screens.launch(SetNewPwdActivity::launch);
        enter(setPwd, "", "");
        assertEquals("密码不可为空！", ShadowToast.getTextOfLatestToast());
        enter(setPwd, "renew789", "renew780");
        assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
        assertFalse(setPwd.isFinishing());
    }
}
