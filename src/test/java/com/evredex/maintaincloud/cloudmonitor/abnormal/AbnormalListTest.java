package com.evredex.maintaincloud.cloudmonitor.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmonitor.monitormain.CloudMonitorMainActivity;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Monitoring anomalies by state and hardware type, and handling one from the list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class AbnormalListTest {

    private static int held(int state) {
        CurrentUser me = CurrentUser.getInstance();
        return Service.call(Api.getApiServices(ApiServices.class).getMonitorWarnList(me.getUserId(), me.getToken(), "app",
                "", null, null, state, 10, 1), AbnormalEntity.class).getData().getTotal();
    }

    /** The tab of this state (0 unprocessed, 1 processed). */
    private static Fragment tab(Activity list, int state) {
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(state);
    }

    @Test
    public void anomaliesAreListedByStateWithTheirCountsAndFilteredByHardwareType() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity overview = Robolectric.buildActivity(CloudMonitorMainActivity.class).setup().get();
        Screens.click(overview, "异常项");
        Activity list = Screens.follow();
        Service.await(() -> Screens.texts(tab(list, 0).requireView()).contains("磁盘剩余 8%"));
        Service.await(() -> Screens.texts(tab(list, 1).requireView()).contains("显卡温度 88℃"));   // each tab loads on its own
        List<String> texts = Screens.texts(list);
        assertTrue(texts.toString(), texts.containsAll(List.of("未处理 (" + held(0) + ")", "已处理 (" + held(1) + ")")));

        tab(list, 0).requireView().findViewById(R.id.tv_server).performClick();
        ShadowLooper.idleMainLooper();
        View servers = tab(list, 0).getChildFragmentManager().getFragments().get(1).requireView();
        Service.await(() -> Screens.texts(servers).contains("磁盘剩余 8%"));
        assertFalse(Screens.texts(servers).contains("客户机"));

        View processed = tab(list, 1).requireView();
        assertFalse(Screens.texts(processed).contains("显卡-温度"));
        Screens.row(list, "显卡温度 88℃").findViewById(R.id.tv_process).performClick();
        assertTrue(Screens.texts(processed).containsAll(List.of("已清灰", "显卡-温度")));
    }

    @Test
    public void handlingFromTheListMovesTheAnomalyToTheProcessedTabAndOffTheOverview() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity overview = Robolectric.buildActivity(CloudMonitorMainActivity.class).setup().get();
        Service.await(() -> Screens.texts(overview).contains("发现挖矿程序 xmrig.exe"));
        Screens.click(overview, "异常项");
        Activity list = Screens.follow();
        Service.await(() -> Screens.texts(tab(list, 0).requireView()).contains("发现挖矿程序 xmrig.exe"));
        Service.await(() -> Screens.texts(tab(list, 1).requireView()).contains("显卡温度 88℃"));   // a tab still loading would miss the refresh
        Screens.row(list, "发现挖矿程序 xmrig.exe").findViewById(R.id.tv_process).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) Screens.dialogView(list, R.id.et_process_message)).setText("已封禁该客户机");
        Screens.click(list, "提交");

        Service.await(() -> Screens.texts(tab(list, 1).requireView()).contains("已封禁该客户机"));
        assertFalse(Screens.texts(tab(list, 0).requireView()).contains("发现挖矿程序 xmrig.exe"));
        Service.await(() -> !Screens.texts(overview).contains("发现挖矿程序 xmrig.exe"));
    }

    @Test
    public void aRecreatedListShowsItsTwoTabsAndTheirCountsAgain() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        ActivityController<AbnormalListActivity> controller = Robolectric.buildActivity(AbnormalListActivity.class).setup();
        Service.await(() -> Screens.texts(controller.get()).contains("未处理 (" + held(0) + ")"));

        controller.recreate();   // as on a rotation
        Activity list = controller.get();
        Service.await(() -> Screens.texts(list).containsAll(List.of("未处理 (" + held(0) + ")", "已处理 (" + held(1) + ")")));
        assertEquals(2, ((FragmentActivity) list).getSupportFragmentManager().getFragments().size());
    }
}
