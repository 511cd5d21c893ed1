package com.evredex.maintaincloud.cloudmonitor.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmonitor.monitormain.CloudMonitorMainActivity;
import com.evredex.weihuyun.libbusniess.bean.StrategyApplyObjectEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import java.util.List;
import java.util.stream.Collectors;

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

/** A strategy's details and the objects it is applied to, and applying it to more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // tall enough for every row of the lists to be laid out
public class StrategyTest {

    /** The server objects the service holds for this strategy, as "name(type)" the detail screen shows them. */
    private static List<String> serverObjects(String policyId) {
        CurrentUser me = CurrentUser.getInstance();
        return Service.call(Api.getApiServices(ApiServices.class).getServerMonitorObjects(me.getUserId(), me.getToken(), "app",
                        policyId, 100, 1), StrategyApplyObjectEntity.class).getData().getResult().stream()
                .map(o -> o.getHardwareName() + "(" + o.getServerTypeName() + ")").collect(Collectors.toList());
    }

    /** The detail screen of the strategy, opened from its row of the monitoring overview. */
    private static Activity openDetail(String policyName) {
        Activity overview = Robolectric.buildActivity(CloudMonitorMainActivity.class).setup().get();
        Service.await(() -> Screens.texts(overview).contains(policyName));
        Screens.row(overview, policyName).findViewById(R.id.rl_layout).performClick();
        Activity detail = Screens.follow();
        Service.await(() -> Screens.texts(detail).contains(policyName));
        return detail;
    }

    @Test
    public void detailShowsTargetsAndObjectsAndRemovesOneAfterConfirming() {
        Session.logIn(Session.MANAGER);
        int held = serverObjects("31").size();
        Activity detail = openDetail("服务器基础监控");
        Service.await(() -> Screens.texts(detail).contains("西湖主服务器(游戏服务器)"));
        assertTrue(Screens.texts(detail).containsAll(List.of("服务器监控", "策略对象(已应用于" + held + "台服务器)")));
        Screens.click(detail, "硬件监控");
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("CPU", "使用率", "超过 90% 持续 5 分钟", "磁盘", "低于 10%")));

        Screens.row(detail, "西湖主服务器(游戏服务器)").findViewById(R.id.tv_delete).performClick();
        ShadowLooper.idleMainLooper();
        Screens.click(detail, "确定");
        Service.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(detail).contains("西湖主服务器(游戏服务器)"));
        assertFalse(serverObjects("31").contains("西湖主服务器(游戏服务器)"));
    }

    @Test
    public void aStrategyWithoutObjectsIsAppliedToAPlaceChosenFromTheList() {
        Session.logIn(Session.MANAGER);
        Activity detail = openDetail("客户机网络监控");
        Screens.click(detail, "添加应用对象");
        Activity chooser = Screens.follow();
        Service.await(() -> Screens.texts(chooser).contains("极速电竞馆"));
        assertTrue(Screens.texts(chooser).containsAll(List.of("客户机列表", "未应用任何监控策略")));

        Screens.row(chooser, "极速电竞馆").findViewById(R.id.tv_apply).performClick();
        Service.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(chooser).contains("极速电竞馆"));

        Activity reopened = openDetail("客户机网络监控");
        Service.await(() -> Screens.texts(reopened).contains("极速电竞馆(1台客户机)"));
        assertTrue(Screens.texts(reopened).contains("策略对象(已应用于1个场所)"));
    }

    @Test
    public void replacingAPolicyIsConfirmedAndMultiSelectAppliesTheCheckedServers() {
        Session.logIn(Session.MANAGER);
        Screens.click(openDetail("服务器基础监控"), "添加应用对象");
        Activity chooser = Screens.follow();
        Service.await(() -> Screens.texts(chooser).contains("电竞馆服务器"));

        Screens.row(chooser, "东门主服务器").findViewById(R.id.tv_apply).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.texts(chooser).toString().contains("继续应用将替换原有策略"));
        Screens.click(chooser, "取消");
        assertNull(ShadowToast.getTextOfLatestToast());

        Screens.click(chooser, "多选");
        chooser.findViewById(R.id.tv_apply_btn).performClick();
        Service.await(() -> "请选择".equals(ShadowToast.getTextOfLatestToast()));
        Screens.row(chooser, "电竞馆服务器").findViewById(R.id.iv_check).performClick();
        chooser.findViewById(R.id.tv_apply_btn).performClick();
        Service.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(chooser.isFinishing());
        assertTrue(serverObjects("31").contains("电竞馆服务器(游戏服务器)"));
    }
}
