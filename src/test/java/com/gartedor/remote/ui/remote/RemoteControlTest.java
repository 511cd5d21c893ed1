package com.gartedor.remote.ui.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.gartedor.remote.ui.remotedesk.RemoteDeskActivity;
import com.gartedor.remote.ui.widget.RemoteMsgSenderHelper;
import com.gartedor.remote.ws.WsIOTools;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.remote.RemotePcStandIn;
import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A tap on an online client PC opens its remote desktop through the P2P tunnel, or learns why the PC refused it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {

    /** Taps client PC-001 of place 101 and returns the "connecting" screen it opens. */
    private static Activity tapClient() {
        Activity place = Screens.launch(c -> PlaceMainActivity.launch(c, "101", "星火网咖(东门店)"));
        place.findViewById(R.id.rb_client).performClick();
        Service.await(() -> Screens.texts(place).contains("PC-001"));
        Screens.click(place, "PC-001");
        Activity connecting = Screens.follow();
        assertEquals(RemoteControlActivity.class, connecting.getClass());
        assertTrue(Screens.texts(connecting).contains("正在建立远程连接，请稍候..."));
        return connecting;
    }

    /** The desktop's socket outlives the screen here (nothing destroys it): closed as RemoteDeskActivity.onDestroy does. */
    @After
    public void closeDesktopSocket() {
        WsIOTools.getInstance().destroy();
        RemoteMsgSenderHelper.getInstance().onDestroy();
    }

    @Test
    public void tappingAnOnlineClientConnectsThroughTheTunnelAndShowsItsDesktop() throws Exception {
        Session.logIn(Session.MANAGER);
        Screens.remoteReadyPhone();
        int logins = RemotePcStandIn.shared().received(VncServiceCmdId.CmdLoginRequest).size();

        tapClient();
        Activity desk = Screens.follow();
        assertEquals(RemoteDeskActivity.class, desk.getClass());
        Service.await(() -> Screens.texts(desk).contains("远程桌面已显示，去玩耍吧~"));

        // the PC was logged in to with the assistance code the service issued for it
        List<RemotePcStandIn.Frame> sent = RemotePcStandIn.shared().received(VncServiceCmdId.CmdLoginRequest);
        assertEquals(logins + 1, sent.size());
        VncService.LoginRequest login = VncService.LoginRequest.parseFrom(sent.get(logins).body);
        assertEquals("1001", login.getUser());
        assertTrue(login.getRemoteCode(), login.getRemoteCode().matches("\\d{6}"));
        List<JsonObject> remoteLogs = Service.get().logs("remote");
        JsonObject log = remoteLogs.get(remoteLogs.size() - 1);
        assertEquals("10111", log.get("hardwareId").getAsString());
        assertTrue(log.toString(), log.get("content").getAsString().contains("远控连接成功"));
    }

    @Test
    public void aPcThatLostTheSessionRefusesTheLogInWithItsReason() {
        Session.logIn(Session.MANAGER);
        Screens.remoteReadyPhone();
        int logs = Service.get().logs("remote").size();

        tapClient();
        Intent[] desk = new Intent[1];
        Service.await(() -> (desk[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        RemotePcStandIn.shared().forgetSessions();   // the PC restarted after the tunnel opened
        Activity screen = Screens.start(desk[0]);

        Service.await(() -> Service.get().logs("remote").stream().skip(logs)
                .anyMatch(l -> l.get("content").getAsString().equals("2：远控连接失败（会话不存在）")));
        assertFalse(Screens.texts(screen).contains("远程桌面已显示，去玩耍吧~"));
    }

    @Test
    public void refusingTheStoragePermissionClosesTheConnectingScreen() {
        Session.logIn(Session.MANAGER);
        int logins = RemotePcStandIn.shared().received(VncServiceCmdId.CmdLoginRequest).size();

        Activity connecting = tapClient();
        Service.await(() -> shadowOf(connecting).getLastRequestedPermission() != null);
        assertEquals(4, shadowOf(connecting).getLastRequestedPermission().requestCode);
        connecting.onRequestPermissionsResult(4, shadowOf(connecting).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        Service.await(() -> "您拒绝了存储权限 暂无法使用该功能".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(connecting.isFinishing());
        assertEquals(logins, RemotePcStandIn.shared().received(VncServiceCmdId.CmdLoginRequest).size());
    }
}
