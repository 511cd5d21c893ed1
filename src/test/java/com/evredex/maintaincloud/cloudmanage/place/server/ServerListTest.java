package com.evredex.maintaincloud.cloudmanage.place.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.remote.control.SwGateWay;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Gateway;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A place's servers (its default tab) and the actions of a server's menu. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

    /** Opens place 101 as the manager, once its server list has loaded. */
    private static Activity openPlace() {
        Session.logIn(Session.MANAGER);
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        Service.await(() -> Screens.texts(place).contains("东门主服务器"));
        return place;
    }

    private static void openMenu(Activity place, String server) {
        Screens.row(place, server).findViewById(R.id.iv_more).performClick();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void awaitGatewayClosed() {
        Gateway.awaitClosed();
    }

    @Test
    public void restartFromAServersMenuIsSentToThatServerThroughTheGateway() throws Exception {
        Activity place = openPlace();
        int from = Gateway.get().received().size();

        openMenu(place, "东门主服务器");
        List<String> menu = Screens.texts(place);
        assertTrue(menu.toString(), menu.containsAll(List.of("需要对服务器东门主服务器做什么？", "远程控制", "查看详情", "邀请协助", "重启", "关机")));
        Screens.click(place, "重启");
        assertTrue(Screens.texts(place).contains("确定要重启吗"));
        Screens.click(place, "确定");

        Service.await(() -> "重启指令已发送".equals(ShadowToast.getTextOfLatestToast()));
        List<SwGateWay.C2CTunnel> sent = Gateway.tunnelled(from);
        assertEquals(1, sent.size());
        SwGateWay.Machine machine = SwGateWay.Machine.parseFrom(sent.get(0).getInnerPkg());
        assertEquals(SwGateWay.MachineCmdType.EReboot, machine.getType());
        assertEquals("GUID-10101", machine.getGuid());
        assertEquals(101, machine.getSiteId());
    }

    @Test
    public void anOfflineServerOffersOnlyItsDetailsAndIsNotControlled() {
        Activity place = openPlace();

        // a row tap is a remote-control request
        Screens.click(place, "东门备份服务器");
        assertEquals("离线设备无法远程", ShadowToast.getTextOfLatestToast());

        openMenu(place, "东门备份服务器");
        List<String> menu = Screens.texts(place);
        assertTrue(menu.contains("查看详情"));
        assertTrue(menu.toString(), !menu.contains("远程控制") && !menu.contains("重启") && !menu.contains("关机"));
    }

    @Test
    public void inviteHelpCopiesAHelpLinkWithAFreshAssistanceCode() {
        Activity place = openPlace();

        openMenu(place, "东门主服务器");
        Screens.click(place, "邀请协助");
        Service.await(() -> Screens.texts(place).contains("复制链接"));
        Screens.click(place, "复制链接");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) place.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.matches("weihuyun://help\\?code=\\d{6}"));
    }
}
