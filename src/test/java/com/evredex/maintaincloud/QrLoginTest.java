package com.evredex.maintaincloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gartedor.libcommon.widgets.zxing.app.CaptureActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A QR code scanned on the home tab confirms a pending log-in elsewhere. The scanner itself needs the camera (a device), so
 *  the tests start from the result CaptureActivity hands back, as MainActivity receives it. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    /** Taps the home tab's scan icon (the start-up permission request cleared first) and returns the scanner request made. */
    private static IntentForResult scan(Activity main) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null
                | shadowOf(main).getNextStartedActivityForResult() != null) {
            // the start-up permission request, left pending
        }
        Screens.clickGuarded(main.findViewById(R.id.iv_scan));
        IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);
        return scan;
    }

    private static Activity main() {
        Session.logIn(Session.MANAGER);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The codes the app sent to the service to be checked. */
    private static List<JsonObject> checked() {
        return Service.get().logs("qrCode");
    }

    @Test
    public void aPendingWebLogInIsConfirmedOnceWithoutAMessageAndThenRefused() {
        Activity main = main();
        IntentForResult scan = scan(main);
        String code = "weblogin-7f3a9c";   // the seeded pending web log-in
        int before = checked().size();

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        ShadowLooper.idleMainLooper();

        Service.await(() -> checked().size() > before);
        JsonObject sent = checked().get(before);
        assertEquals(code, sent.get("qrCode").getAsString());
        assertEquals("1001", sent.get("userId").getAsString());
        Service.await(() -> !Screens.texts(main).contains("加载中..."));
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());

        // scanned again: that log-in is no longer pending
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        Service.await(() -> "二维码已失效".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCancelledOrEmptyScanConfirmsNothing() {
        Activity main = main();
        IntentForResult scan = scan(main);
        int before = checked().size();

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_CANCELED, new Intent().putExtra("SCAN_RESULT", "qr-cancelled"));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        String code = "qr-" + System.nanoTime();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        ShadowLooper.idleMainLooper();

        Service.await(() -> checked().size() > before);
        assertEquals(before + 1, checked().size());
        assertEquals(code, checked().get(before).get("qrCode").getAsString());
    }
}
