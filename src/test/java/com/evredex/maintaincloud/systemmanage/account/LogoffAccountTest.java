package com.evredex.maintaincloud.systemmanage.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Deleting (logging off) the account, after the password check an unchecked account needs. */
@RunWith(RobolectricTestRunner.class)
public class LogoffAccountTest {

    @Test
    public void uncheckedAccountConfirmsItsPasswordThenIsDeletedAndSentToLogin() {
        String phone = Session.newAccount();
        CurrentUser me = Session.logIn(phone);
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.call(api.setNewPassword(me.getUserId(), me.getToken(), "app", MD5Utils.getMD5("bye12345")), BaseModel.class);
        Activity phoneCheck = Screens.launch(c -> CheckPhoneActivity.launch(c, 101));
        Screens.enterSentCode(phoneCheck, phone);
        ((EditText) phoneCheck.findViewById(R.id.et_code)).setText("000000".equals(Service.get().lastCode(phone)) ? "111111" : "000000");
        phoneCheck.findViewById(R.id.tv_submit).performClick();
        Service.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(CurrentUser.getInstance().isValidePhone());   // a wrong code leaves the account unchecked

        Activity safe = Screens.launch(AccountSafeActivity::launch);
        safe.findViewById(R.id.rl_del_account).performClick();
        Activity logoff = Screens.follow();

        Activity password = Screens.follow();
        assertEquals(CheckPwdActivity.class, password.getClass());
        assertEquals("验证身份", AccountSafeTest.title(password));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, ((EditText) password.findViewById(R.id.et_code)).getInputType());
        ((EditText) password.findViewById(R.id.et_code)).setText("bye12345");
        password.findViewById(R.id.tv_submit).performClick();
        Service.await(password::isFinishing);
        shadowOf(logoff).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), null);
        Service.await(() -> Screens.texts(logoff).contains("确定"));
        assertTrue(Screens.texts(logoff).contains("注销账号后，以下信息将被清空且无法找回："));

        Screens.click(logoff, "我已阅读并同意注销须知");
        Screens.click(logoff, "确定");
        assertEquals(LoginByCodeActivity.class, Screens.follow().getClass());
        assertEquals("您需要重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CurrentUser.getInstance().isLogined());
        assertEquals("该手机号未注册", Service.call(api.sendPhoneCode(phone), BaseModel.class).getMsg());
    }

    @Test
    public void confirmingWithoutTickingTheNoticeKeepsTheAccount() {
        String phone = Session.newAccount();
        CurrentUser me = Session.logIn(phone);
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.call(api.sendPhoneCode(me.getUserId(), me.getToken(), "app"), BaseModel.class);
        Service.call(api.checkMyPhone(me.getUserId(), me.getToken(), "app", Service.get().lastCode(phone)), BaseModel.class);

        Activity safe = Screens.launch(AccountSafeActivity::launch);
        Service.await(() -> CurrentUser.getInstance().isValidePhone());
        safe.findViewById(R.id.rl_del_account).performClick();
        Activity logoff = Screens.follow();
        Service.await(() -> Screens.texts(logoff).contains("确定"));
        Screens.click(logoff, "确定");
        assertFalse(logoff.isFinishing());
        assertTrue(CurrentUser.getInstance().isLogined());
        assertTrue(Service.call(api.sendPhoneCode(phone), BaseModel.class).isSuccess());   // still registered
    }

    @Test
    public void managerWithStaffIsToldHeCannotAndOnlyGoesBack() {
        Session.logIn(Session.MANAGER);
        Activity safe = Screens.launch(AccountSafeActivity::launch);
        Service.await(() -> CurrentUser.getInstance().isValidePhone());
        safe.findViewById(R.id.rl_del_account).performClick();
        Activity logoff = Screens.follow();
        Service.await(() -> Screens.texts(logoff).contains("当前账号暂不能注销"));
        assertFalse(Screens.texts(logoff).contains("注销账号后，以下信息将被清空且无法找回："));
        Screens.click(logoff, "返回");
        assertTrue(logoff.isFinishing());
        assertTrue(CurrentUser.getInstance().isLogined());
    }
}
