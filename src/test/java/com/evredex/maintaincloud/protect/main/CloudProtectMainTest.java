package com.evredex.maintaincloud.protect.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorStatus;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The security-protection overview: policy switches, protected places, stopping protection of one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class CloudProtectMainTest {

    private static final String WEST_LAKE = "浙江省杭州市西湖区文三路 88 号";   // place 102, protected in the seed

    private static boolean heldOpen(String alertType) {
        CurrentUser me = CurrentUser.getInstance();
        return Service.call(Api.getApiServices(ApiServices.class).getSafeMonitorSetting(me.getUserId(), me.getToken(), "app"),
                SafeMonitorStatus.class).getData().stream().filter(s -> alertType.equals(s.getAlertType())).findFirst().get().isOpen();
    }

    private static int heldProtectedPlaces() {
        CurrentUser me = CurrentUser.getInstance();
        return Service.call(Api.getApiServices(ApiServices.class).getSafeMonitorPlaceList(me.getUserId(), me.getToken(), "app",
                "", 1, 10, 1), SafeMonitorPlaceEntity.class).getData().getTotal();
    }

    @Test
    public void overviewTurnsAPolicyOverAndStopsProtectingAPlace() {
        Session.logIn(Session.MANAGER);
        Activity overview = Robolectric.buildActivity(CloudProtectMainActivity.class).setup().get();
        Service.await(() -> Screens.texts(overview).containsAll(List.of("勒索软件防护", WEST_LAKE)));
        int places = heldProtectedPlaces();
        assertTrue(Screens.texts(overview).contains("已应用于" + places + "个场所"));

        Screens.row(overview, WEST_LAKE).findViewById(R.id.tv_close).performClick();
        Service.await(() -> !Screens.texts(overview).contains(WEST_LAKE));
        assertTrue(Screens.texts(overview).contains("已应用于" + (places - 1) + "个场所"));
        assertEquals(places - 1, heldProtectedPlaces());

        // the switch reloads the whole overview, so it comes after the place is closed
        boolean wasOpen = heldOpen("勒索软件防护");
        Screens.row(overview, "勒索软件防护").findViewById(R.id.switcher).performClick();
        Service.await(() -> heldOpen("勒索软件防护") != wasOpen);
    }
}
