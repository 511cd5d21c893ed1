package com.evredex.maintaincloud.systemmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.HelpOtherActivity;
import com.evredex.maintaincloud.welcome.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Screens;
import testsupport.Session;

/** A remote-help link opens the help screen with its code, at once if the app runs, else once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class RemoteHelpLinkTest {

    private static final Intent LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("weihuyun://help?code=246810"));

    /** The app's screens it asked for since the last call, as "class" or "class code" (not the system's permission dialog). */
    private static List<String> started() {
        List<String> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            String code = next.getStringExtra("code");
            if (next.getComponent() != null) {
                started.add(next.getComponent().getClassName() + (code == null ? "" : " " + code));
            }
        }
        return started;
    }

    private static Activity open(Intent link) {
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(link)).setup().get();
    }

    @Test
    public void linkOpensHelpAtOnceWhenTheAppRunsElseOnceTheMainScreenOpens() {
        assertEquals(SchemeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(LINK, 0).activityInfo.name);
        Session.logIn(Session.MANAGER);
        Screens.closeApp();   // the app is not running
        assertTrue(open(LINK).isFinishing());
        Activity splash = Screens.follow();
        assertEquals(SplashActivity.class, splash.getClass());
        splash.findViewById(R.id.tv_jump).performClick();
        Activity main = Screens.follow();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(List.of(HelpOtherActivity.class.getName() + " 246810"), started());
        Robolectric.buildActivity(MainActivity.class).setup();   // only once
        assertEquals(List.of(), started());

        open(LINK);   // the app runs: straight to the help screen
        assertEquals(List.of(HelpOtherActivity.class.getName() + " 246810"), started());
        open(new Intent(Intent.ACTION_VIEW, Uri.parse("weihuyun://help")));   // no code: just the app
        assertEquals(List.of(SplashActivity.class.getName()), started());
    }
}
