package com.evredex.maintaincloud.systemmanage.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.CommonStringEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.remote.ui.remote.RemoteControlActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Helping another person by the assistance code they share, from the home tab's help icon. */
@RunWith(RobolectricTestRunner.class)
public class HelpOtherTest {

    /** The help screen as the signed-in manager reaches it from the home tab. */
    private static Activity helpScreen() {
        Session.logIn(Session.MANAGER);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (next() != null) {
            // the start-up permission request, left pending
        }
        Screens.clickGuarded(main.findViewById(R.id.iv_remote_help));
        Activity help = Screens.follow();
        assertEquals(HelpOtherActivity.class, help.getClass());
        return help;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void submit(Activity help, String code) {
        ((EditText) help.findViewById(R.id.et_code)).setText(code);
        ShadowLooper.idleMainLooper();
        help.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void theSharedCodeOpensRemoteControlOfThatPcAndIsLogged() {
        // the helped person's code for their PC (A区01 of place 101), as they would share it
        String[] owner = Service.get().signIn(Session.MANAGER);
        String code = Service.call(Api.getApiServices(ApiServices.class)
                .getRemoteAssistantCodeDirect(owner[0], owner[1], "app", "101", "10111"), CommonStringEntity.class).getData();
        Activity help = helpScreen();
        int logged = Service.get().logs("remoteByCode").size();

        submit(help, code);

        Intent[] remote = new Intent[1];
        Service.await(() -> (remote[0] = next()) != null);
        assertEquals(RemoteControlActivity.class.getName(), remote[0].getComponent().getClassName());
        Bundle extras = remote[0].getExtras();
        assertEquals("GUID-10111", extras.getString("guid"));
        assertEquals("101", extras.getString("placeId"));
        assertEquals("10111", extras.getString("hardwareId"));
        assertEquals(code, extras.getString("helperCode"));
        Service.await(() -> Service.get().logs("remoteByCode").size() > logged);
        JsonObject log = Service.get().logs("remoteByCode").get(logged);
        assertEquals(code, log.get("code").getAsString());
        assertEquals("10111", log.get("hardwareId").getAsString());
    }

    @Test
    public void anEmptyOrUnknownCodeIsRefusedWithItsReason() {
        Activity help = helpScreen();

        submit(help, "");
        ShadowLooper.idleMainLooper();
        assertEquals("协助码不可为空", ShadowToast.getTextOfLatestToast());

        submit(help, "000000x");
        Service.await(() -> "协助码无效或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next());
    }
}
