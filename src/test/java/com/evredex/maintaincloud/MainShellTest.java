package com.evredex.maintaincloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.evredex.maintaincloud.systemmanage.about.AboutActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The main shell: opening it closes the other screens, its three tabs switch, back twice leaves it. */
@RunWith(RobolectricTestRunner.class)
public class MainShellTest {

    @Test
    public void openingMainClosesOtherScreensTabsSwitchAndBackTwiceExits() throws Exception {
        Session.logIn(Session.MANAGER);
        Screens.closeApp();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        MainActivity.launch(about);
        assertTrue(about.isFinishing());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, app.getNextStartedActivity()).setup();
        MainActivity main = controller.get();

        List<String> home = Screens.texts(main);
        assertTrue(home.toString(), home.containsAll(List.of("首页", "云管理", "系统管理", "远程桌面")));
        Screens.click(main, "云管理");
        Service.await(() -> Screens.texts(main).contains("星火网咖(东门店)"));
        assertFalse(Screens.texts(main).contains("远程桌面"));
        Screens.click(main, "系统管理");
        List<String> system = Screens.texts(main);
        assertTrue(system.toString(), system.contains("退出登录") && !system.contains("星火网咖(东门店)"));
        Screens.click(main, "首页");
        assertTrue(Screens.texts(main).contains("远程桌面"));
        assertFalse(Screens.texts(main).contains("退出登录"));

        while (app.getNextStartedActivity() != null) { }
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(app.getNextStartedActivity());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Intent exit = app.getNextStartedActivity();
        // The system hands the exit intent to the running screen (onNewIntent) only when its launch mode is not the standard one.
        assertNotEquals(ActivityInfo.LAUNCH_MULTIPLE, main.getPackageManager().getActivityInfo(exit.getComponent(), 0).launchMode);
        controller.newIntent(exit);
        assertTrue(main.isFinishing());
    }
}
