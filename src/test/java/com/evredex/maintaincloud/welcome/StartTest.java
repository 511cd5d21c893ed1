package com.evredex.maintaincloud.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.gartedor.libcommon.utils.PreferenceUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Session;

/** The first launch, the privacy consent and the password log-in, as a user goes through them. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchAsksConsentThenLogsInToTheThreeTabs() {
        Session.fresh();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(splash).contains("维护云隐私政策"));

        Screens.dialogView(splash, R.id.tv_agree).performClick();
        Activity login = Screens.follow();
        assertEquals(LoginByCodeActivity.class, login.getClass());

        login.findViewById(R.id.tv_login_by_account).performClick();
        Activity password = Screens.follow();
        assertEquals(LoginActivity.class, password.getClass());
        assertFalse(password.findViewById(R.id.tv_login).isEnabled());
        ((EditText) password.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) password.findViewById(R.id.et_pwd)).setText("admin123");
        password.findViewById(R.id.tv_login).performClick();

        Activity main = Screens.follow();
        assertEquals(MainActivity.class, main.getClass());
        ShadowLooper.idleMainLooper();
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "云管理", "系统管理")));
    }

    @Test
    public void backingOutOfTheSplashDuringTheCountdownOpensNothingLater() {
        Session.fresh();
        PreferenceUtil.getInstance().put("isAgree", true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
