package com.evredex.maintaincloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import java.util.Arrays;

import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The steps MainActivity takes the user through on start: updated policy, permissions, tour, new version. */
@RunWith(RobolectricTestRunner.class)
public class StartupStepsTest {

    private static final String[] STARTUP_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private static final String REMARK = "1. 新增服务器自动锁屏\n2. 修复已知问题";

    /** MainActivity started afresh, the app's other screens closed. */
    private static Activity main() {
        Screens.closeApp();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Runs the main looper, its clock too (the tour waits 500 ms after the app list), until the condition holds. */
    private static void until(BooleanSupplier condition) {
        Service.await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The main screen of a user who has granted the permissions and seen the tour: it goes straight to the version check. */
    private static Activity mainPastTheTour() {
        Session.logIn(Session.MANAGER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
        PreferenceUtil.getInstance().put("update_guide_show", true);
        Activity main = main();
        until(() -> Screens.texts(main).contains("版本更新"));
        return main;
    }

    @After
    public void closeTheApp() {
        Screens.closeApp();   // leaves no tour pending for other tests' main screens
    }

    @Test
    public void updatedPolicyIsAskedUntilAgreedAndTheServiceThenRecordsIt() {
        Session.logIn(Session.newAccount());   // a new account has agreed to neither policy yet
        Activity first = main();
        assertTrue(Screens.texts(first).contains("维护云隐私政策更新"));
        Screens.click(first, "不同意");
        assertTrue(first.isFinishing());

        Activity main = main();
        Screens.click(main, "同意");
        assertFalse(Screens.texts(main).contains("维护云隐私政策更新"));
        assertEquals(19, shadowOf(main).getLastRequestedPermission().requestCode);   // on to the next step
        CurrentUser user = CurrentUser.getInstance();
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.await(() -> {
            UpdateUserInfoEntity.Data info = Service.call(api.queryUserInfo(user.getUserId(), user.getToken(), "app"),
                    UpdateUserInfoEntity.class).getData();
            return !info.isNeedSecret() && !info.isNeedServer();
        });
    }

    @Test
    public void startupAsksForStorageAndLocationThenGoesOnWhateverTheAnswer() {
        Session.logIn(Session.MANAGER);
        Activity main = main();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(19, request.requestCode);
        assertEquals(List.of(STARTUP_PERMISSIONS), List.of(request.requestedPermissions));

        int[] denied = new int[STARTUP_PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(19, STARTUP_PERMISSIONS, denied);
        until(() -> main.findViewById(R.id.iv_know) != null);   // the tour, the next step

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
        assertNull(shadowOf(main()).getLastRequestedPermission());   // granted: not asked again
    }

    @Test
    public void firstUseTourWalksFiveStepsOnceThenChecksTheVersion() {
        Session.logIn(Session.MANAGER);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STARTUP_PERMISSIONS);
        Activity main = main();
        List<String> shown = new ArrayList<>();
        for (int step = 0; step < 5; step++) {
            until(() -> main.findViewById(R.id.iv_know) != null);
            List<String> texts = Screens.texts(main);
            shown.add(texts.get(texts.size() - 1));
            main.findViewById(R.id.iv_know).performClick();
        }
        assertEquals("远程协助：输入对方提供的协助码，即可远程帮助他人", shown.get(0));
        assertEquals("云管理：在这里管理所有场所、服务器和客户机", shown.get(4));
        until(() -> Screens.texts(main).contains("版本更新"));
        assertNull(main.findViewById(R.id.iv_know));

        Activity again = main();   // shown once per install: straight on to the version check
        until(() -> Screens.texts(again).contains("版本更新"));
        assertNull(again.findViewById(R.id.iv_know));
    }

    @Test
    public void newVersionDialogDownloadsTheApkFromTheStaticHost() {
        Activity main = mainPastTheTour();
        assertTrue(Screens.texts(main).containsAll(List.of(REMARK, "下次再说", "立即更新")));
        Screens.click(main, "立即更新");

        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Service.get().baseUrl() + "apk/maintaincloud-3.2.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("开始下载新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(main).contains("版本更新"));
    }

    @Test
    public void belowTheMinimumVersionSkippingTheUpdateQuits() {
        Activity main = mainPastTheTour();   // 3.1.9 installed, 3.0.0 the minimum: the update may wait
        Screens.click(main, "下次再说");
        assertFalse(Screens.texts(main).contains("版本更新"));
        assertFalse(main.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.9.0";
        Activity old = mainPastTheTour();
        Screens.click(old, "不更新(退出)");
        assertTrue(old.isFinishing());
    }
}
