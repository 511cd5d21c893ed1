package com.evredex.maintaincloud.login.loginbycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The SMS-code screen (the app's log-in screen), in its log-in and register modes. */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    private static Activity codeScreen() {
        Session.fresh();
        return Screens.start(new Intent(RuntimeEnvironment.getApplication(), LoginByCodeActivity.class)
                .putExtra("type", "login"));
    }

    private static String tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void sendAndEnterCode(Activity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_send_code).performClick();
        Service.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_code)).setText(Service.get().lastCode(phone));
    }

    @Test
    public void smsCodeLogInOpensMainAndHoldsBackASecondSend() {
        Activity screen = codeScreen();
        assertEquals("立即登录", ((TextView) screen.findViewById(R.id.tv_submit)).getText().toString());
        assertFalse(screen.findViewById(R.id.tv_send_code).isEnabled() || screen.findViewById(R.id.tv_submit).isEnabled());
        sendAndEnterCode(screen, Session.STAFF);
        String code = Service.get().lastCode(Session.STAFF);
        assertEquals("请稍后重试", tap(screen, R.id.tv_send_code));
        assertEquals(code, Service.get().lastCode(Session.STAFF));

        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals(MainActivity.class, Screens.follow().getClass());
        assertEquals("1002", CurrentUser.getInstance().getUserId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void registrationNeedsTheTickAndGoesOnToNaming() {
        Activity screen = codeScreen();
        tap(screen, com.evredex.weihuyun.R.id.tv_right);
        assertEquals("立即注册", ((TextView) screen.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("我已阅读并同意《服务条款》和《隐私政策》", ((TextView) screen.findViewById(R.id.tv_check)).getText().toString());
        String phone = String.format("136%08d", new java.util.Random().nextInt(100_000_000));
        sendAndEnterCode(screen, phone);
        assertEquals("请勾选", tap(screen, R.id.tv_submit));

        tap(screen, R.id.ll_protocol);
        screen.findViewById(R.id.tv_submit).performClick();
        Activity next = Screens.follow();
        assertEquals(ChangeCompanyNameActivity.class, next.getClass());
        assertEquals(ChangeCompanyNameActivity.FROM_REGISTER, next.getIntent().getIntExtra("from", -1));
        CurrentUser user = CurrentUser.getInstance();
        UpdateUserInfoEntity info = Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(user.getUserId(), user.getToken(), "app"), UpdateUserInfoEntity.class);
        assertEquals(phone, info.getData().getPhone());
        assertFalse(info.getData().isCertState());
    }

    @Test
    public void weChatAndQqButtonsEndWithoutASession() {
        Activity screen = codeScreen();
        assertEquals("您还未安装微信客户端", tap(screen, R.id.iv_wx_login));
        assertEquals("qq login", tap(screen, R.id.iv_qq_login));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNull(next);
        assertFalse(CurrentUser.getInstance().isLogined());
    }
}
