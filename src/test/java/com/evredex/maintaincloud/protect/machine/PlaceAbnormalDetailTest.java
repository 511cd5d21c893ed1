package com.evredex.maintaincloud.protect.machine;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.maintaincloud.protect.main.CloudProtectMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's infected machines, each opening onto its virus and trojan alerts. */
@RunWith(RobolectricTestRunner.class)
public class PlaceAbnormalDetailTest {

    @Test
    public void aPlacesInfectedMachinesOpenOntoTheirAlerts() {
        Session.logIn(Session.MANAGER);
        Activity overview = Robolectric.buildActivity(CloudProtectMainActivity.class).setup().get();
        Service.await(() -> Screens.texts(overview).contains("星火网咖(东门店)"));
        Screens.row(overview, "星火网咖(东门店)").performClick();
        Activity detail = Screens.follow();
        Service.await(() -> Screens.texts(detail).contains("A区02"));
        assertTrue(Screens.texts(detail).containsAll(List.of("星火网咖(东门店)", "该场所中2台机器发现病毒木马", "A区01")));

        Screens.click(detail, "A区02");
        Service.await(() -> Screens.texts(detail).containsAll(List.of("Virus.Win32.Sality", "D:\\games\\patch\\update.exe",
                "Trojan.Win32.Downloader", "收起")));
        assertTrue(!Screens.texts(detail).contains("Trojan.Win32.Agent"));
    }
}
