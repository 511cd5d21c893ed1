package com.evredex.maintaincloud.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.cloudapp.cloudtask.TaskListActivity;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.maintaincloud.cloudmonitor.monitormain.CloudMonitorMainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The home tab's shortcut grid, monitoring summary and recent remote places, as each role sees them. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /** The main screen on its home tab once the shortcut grid has loaded and shows this text. */
    private static Activity home(String phone, String shown) {
        Session.logIn(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Service.await(() -> Screens.texts(main).contains(shown));
        while (next() != null) {
            // the start-up permission request, left pending
        }
        return main;
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void managerSeesPermittedShortcutsMonitorSummaryAndRecentPlacesThatOpen() {
        Activity main = home(Session.MANAGER, "服务器自动锁屏");
        Service.await(() -> String.join("|", Screens.texts(main)).matches(".*监测到\\d+条异常信息.*"));
        Service.await(() -> Screens.texts(main).contains("星火网咖(西湖店)"));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("游戏下载", "云任务", "安全监控", "安全防护", "星火网咖(东门店)")));
        assertFalse(texts.toString(), texts.contains("网吧营销"));

        Screens.click(main, "星火网咖(西湖店)");
        assertEquals(PlaceMainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("102", PlaceMainActivity.currentPlaceId);
        Screens.click(main, "云任务");
        assertEquals(TaskListActivity.class.getName(), next().getComponent().getClassName());
        Screens.clickGuarded(main, "进入");
        assertEquals(CloudMonitorMainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shortcutsAndPanelsFollowTheRolesPermissions() {
        Activity nightShift = home("13800000003", "服务器自动锁屏");   // role 夜班值守: remote and lock only
        List<String> texts = Screens.texts(nightShift);
        assertTrue(texts.toString(), texts.contains("您暂无该功能权限"));
        assertFalse(texts.toString(), texts.contains("云任务"));
        Screens.clickGuarded(nightShift, "进入");
        assertNull(next());

        Activity applicant = home("13800000004", "您暂无任何云应用功能权限，\n如需使用请联系团队超级管理员");    // not yet in a team: no permission at all
        assertTrue(Screens.texts(applicant).contains("您暂无远控权限，若需要请联系团队超级管理员"));
    }
}
