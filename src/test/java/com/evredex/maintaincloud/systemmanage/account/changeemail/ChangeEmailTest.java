package com.evredex.maintaincloud.systemmanage.account.changeemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.AccountSafeActivity;
import com.evredex.maintaincloud.systemmanage.account.CheckPwdActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Changing the bound email, after a check by SMS, by the old email or by the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangeEmailTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Types the new email, has the code mailed to it and submits it. */
    private static void bind(Activity setEmail, String email) {
        ((EditText) setEmail.findViewById(R.id.et_email)).setText(email);
        Screens.enterSentCode(setEmail, email);
        setEmail.findViewById(R.id.tv_submit).performClick();
        Service.await(setEmail::isFinishing);
    }

    @Test
    public void textedCheckThenMailedCodeBindsTheNewEmail() {
        String phone = Session.newAccount();
        CurrentUser me = Session.logIn(phone);
        ActivityController<AccountSafeActivity> safe = Robolectric.buildActivity(AccountSafeActivity.class).setup();
        safe.get().findViewById(R.id.rl_change_email).performClick();
        Activity check = Screens.follow();
        assertEquals("修改邮箱", title(check));
        Screens.enterSentCode(check, phone);
        check.findViewById(R.id.tv_submit).performClick();
        Activity setEmail = Screens.follow();
        assertEquals(SetEmailActivity.class, setEmail.getClass());

        String email = "m" + phone + "@shop.example";
        bind(setEmail, email);
        safe.pause().resume();
        assertEquals(email, ((TextView) safe.get().findViewById(R.id.tv_email_content)).getText().toString());
        assertEquals(email, Service.call(Api.getApiServices(ApiServices.class).queryUserInfo(me.getUserId(), me.getToken(), "app"),
                UpdateUserInfoEntity.class).getData().getEmail());
    }

    @Test
    public void oldEmailOrPasswordStandsInForTheTextAndAPassedCheckIsNotAskedAgain() {
        String phone = Session.newAccount();
        CurrentUser me = Session.logIn(phone);
        ApiServices api = Api.getApiServices(ApiServices.class);
        String email = "o" + phone + "@shop.example";
        Service.call(api.setNewPassword(me.getUserId(), me.getToken(), "app", MD5Utils.getMD5("mail1234")), BaseModel.class);
        Service.call(api.sendEmailCode(me.getUserId(), me.getToken(), "app", email), BaseModel.class);
        Service.call(api.changeEmail(me.getUserId(), me.getToken(), "app", email, Service.get().lastCode(email)), BaseModel.class);
        Session.logIn(phone);

        Activity check = Screens.launch(c -> CheckPhoneActivity.launch(c, 100));
        Screens.click(check, "通过邮箱验证");
        Activity byEmail = Screens.follow();
        assertEquals("修改邮箱", title(byEmail));
        Screens.click(byEmail, "通过手机号验证");
        Activity byPassword = Screens.follow();
        assertEquals(CheckPwdActivity.class, byPassword.getClass());
        Screens.click(byPassword, "下一步");
        assertEquals("密码码不可为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) byPassword.findViewById(R.id.et_code)).setText("mail1234");
        Screens.click(byPassword, "下一步");
        assertEquals(SetEmailActivity.class, Screens.follow().getClass());

        Activity again = Screens.launch(c -> CheckEmailActivity.launch(c, 100));
        assertEquals(email, ((TextView) again.findViewById(R.id.et_email)).getText().toString());
        Screens.enterSentCode(again, email);
        Screens.click(again, "下一步");
        Activity setEmail = Screens.follow();
        assertEquals(SetEmailActivity.class, setEmail.getClass());
        Screens.launch(c -> CheckPwdActivity.launch(c, 100));   // the password is not asked after a passed check
        assertEquals(SetEmailActivity.class, Screens.follow().getClass());

        ((EditText) setEmail.findViewById(R.id.et_email)).setText("not-an-email");
        Screens.click(setEmail, "确定");
        assertEquals("非法的邮箱格式！", ShadowToast.getTextOfLatestToast());
        ((EditText) setEmail.findViewById(R.id.et_email)).setText("n" + phone + "@shop.example");
        Screens.click(setEmail, "确定");
        assertEquals("验证码不可为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) setEmail.findViewById(R.id.et_code)).setText("000000");   // no code was sent to it
        Screens.click(setEmail, "确定");
        Service.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setEmail.isFinishing());
    }
}
