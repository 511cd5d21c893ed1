package com.evredex.maintaincloud.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.welcome.SplashActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.igexin.sdk.PushManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Session;

/** The main screen registers the signed-in user for push (the SDK is a stand-in); a tapped push opens the app. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void mainBindsTheUserAsPushAliasAfterTheDelayAndATappedPushOpensTheLauncher() {
        CurrentUser user = Session.logIn(Session.STAFF);
        Screens.closeApp();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNotEquals(user.getUserId(), PushManager.getInstance().getAlias());   // unbound first
        ShadowLooper.idleMainLooper(5200, TimeUnit.MILLISECONDS);
        assertEquals(user.getUserId(), PushManager.getInstance().getAlias());

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) { }
        Activity tapped = Robolectric.buildActivity(ProcessPushActivity.class).setup().get();
        assertTrue(tapped.isFinishing());
        Intent opened = app.getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }
}
