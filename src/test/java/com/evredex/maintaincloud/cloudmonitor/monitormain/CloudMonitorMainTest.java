package com.evredex.maintaincloud.cloudmonitor.monitormain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmonitor.strategy.StrategyDetailActivity;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;
import com.evredex.weihuyun.libbusniess.bean.MonitorSummaryEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The security-monitoring overview, handling an anomaly from it, deleting a strategy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class CloudMonitorMainTest {

    private static ApiServices api() {
        return Api.getApiServices(ApiServices.class);
    }

    private static Activity openOverview() {
        Activity overview = Robolectric.buildActivity(CloudMonitorMainActivity.class).setup().get();
        Service.await(() -> Screens.texts(overview).contains("平台默认策略"));
        return overview;
    }

    @Test
    public void overviewShowsWhatTheServiceMonitorsAndFiltersStrategiesByType() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        CurrentUser me = CurrentUser.getInstance();
        // 电竞馆服务器 is offline, so its place is monitored but not online.
        assertTrue(Service.call(api().updateMonitorSingleObject(me.getUserId(), me.getToken(), "app", "31", "103", "10301", "GUID-10301"),
                BaseModel.class).isSuccess());
        MonitorSummaryEntity.Data held = Service.call(api().getPlaceSummaryWithMonitorObject(me.getUserId(), me.getToken(), "app"),
                MonitorSummaryEntity.class).getData();

        Activity overview = openOverview();
        TextView online = overview.findViewById(R.id.tv_monitor_places_number);
        Service.await(() -> String.valueOf(held.getOnlineNum()).equals(online.getText().toString()));   // the summary comes on its own
        assertEquals(String.valueOf(held.getMonitorNum()), ((TextView) overview.findViewById(R.id.tv_total_place_number)).getText());
        TextView unprocessed = overview.findViewById(R.id.tv_uprocess_number);
        Service.await(() -> ("未处理(" + held.getExceptionNum() + ")").equals(unprocessed.getText().toString()));   // so do the anomalies
        assertEquals("未处理(" + held.getExceptionNum() + ")", unprocessed.getText());
        List<String> texts = Screens.texts(overview);
        assertTrue(texts.toString(), texts.containsAll(List.of("磁盘剩余 8%", "系统 已应用于0台服务器", "客户机网络监控")));

        overview.findViewById(com.gartedor.remote.R.id.tv_client).performClick();
        Service.await(() -> !Screens.texts(overview).contains("平台默认策略"));
        assertTrue(Screens.texts(overview).contains("客户机网络监控"));
    }

    @Test
    public void handlingAnAnomalyStoresTheRemarkAndTakesItOffTheUnprocessedList() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity overview = openOverview();
        Service.await(() -> Screens.texts(overview).contains("CPU 使用率 96%"));   // the anomalies come on their own
        Screens.row(overview, "CPU 使用率 96%").findViewById(R.id.tv_process).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) Screens.dialogView(overview, R.id.et_process_message)).setText("已重启游戏更新服务");
        Screens.click(overview, "提交");
        Service.await(() -> !Screens.texts(overview).contains("CPU 使用率 96%"));

        CurrentUser me = CurrentUser.getInstance();
        List<AbnormalEntity.AbnormalBean> processed = Service.call(api().getMonitorWarnList(me.getUserId(), me.getToken(), "app",
                "", null, null, 1, 100, 1), AbnormalEntity.class).getData().getResult();
        assertTrue(processed.stream().anyMatch(w -> "CPU 使用率 96%".equals(w.getContent())
                && "已重启游戏更新服务".equals(w.getProcessResult())));
    }

    @Test
    public void deletingAStrategyAsksFirstThenRemovesItHereAndAtTheService() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity overview = openOverview();
        Screens.row(overview, "客户机进程监控").findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        Screens.click(overview, "确定");
        Service.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(overview).contains("客户机进程监控"));

        assertFalse(Screens.texts(openOverview()).contains("客户机进程监控"));
    }

    @Test
    public void aStrategyThatIsNotEditableCanNeitherBeDeletedNorApplied() {
        Screens.closeApp();   // no screen left open by an earlier test answers this one's events
        Session.logIn(Session.MANAGER);
        Activity overview = openOverview();
        Screens.row(overview, "平台默认策略").findViewById(R.id.tv_delete).performClick();
        Service.await(() -> "您暂无删除该策略的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Screens.dialogView(overview, R.id.tv_right));

        Screens.row(overview, "平台默认策略").findViewById(R.id.rl_layout).performClick();
        Activity detail = Screens.follow();
        assertEquals(StrategyDetailActivity.class, detail.getClass());
        Service.await(() -> Screens.texts(detail).contains("平台默认策略"));
        assertFalse(detail.findViewById(R.id.tv_add_apply_obj).isShown());
    }
}
