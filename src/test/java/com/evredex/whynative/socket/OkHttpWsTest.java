package com.evredex.whynative.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.evredex.remote.control.SwGateWay;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.whynative.socket.constants.MachineCmdType;
import com.evredex.whynative.socket.constants.MessageType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.gateway.GatewayStandIn;
import testsupport.Gateway;
import testsupport.Service;

/** Gateway commands through OkHttpWs: login, the tunnelled command, and the answer that ends the request. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpWsTest {

    private static List<GatewayStandIn.Frame> since(int from) {
        List<GatewayStandIn.Frame> all = Gateway.get().received();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    /** Sends a reboot as ServerListFragment does and returns how it ended. */
    private static String reboot(int placeId, String guid) {
        AtomicReference<String> outcome = new AtomicReference<>();
        OkHttpWs.getInstance().request(MachineCmdType.EReboot, new P2pMessenger(placeId, guid) {
            @Override public void onSuccess() { outcome.set("success"); }
            @Override public void onFailed(String msg) { outcome.set("failed"); }
        });
        Service.await(() -> outcome.get() != null);
        return outcome.get();
    }

    private static void signIn(String userId, String token) {
        CurrentUser user = CurrentUser.getInstance();
        user.setUserId(userId);
        user.setToken(token);
        user.setUserType("1");
    }

    /** OkHttpWs reuses a socket it still holds: each batch's close must be through before the next request. */
    @After
    public void awaitClosed() throws Exception {
        Field socket = OkHttpWs.class.getDeclaredField("socket");
        socket.setAccessible(true);
        Service.await(() -> {
            try {
                return socket.get(OkHttpWs.getInstance()) == null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void rebootIsTunnelledToTheMachineAndItsAnswerEndsTheRequest() throws Exception {
        int from = Gateway.get().received().size();
        signIn("7", "token-7");

        assertEquals("success", reboot(12, "guid-12"));

        List<GatewayStandIn.Frame> frames = since(from);
        assertEquals(2, frames.size());
        SwGateWay.WSLogin login = SwGateWay.WSLogin.parseFrom(frames.get(0).body);
        assertEquals(MessageType.kAuthAppLogin, frames.get(0).msgType);
        assertEquals("token-7", login.getToken());
        assertEquals(7, login.getUid());
        GatewayStandIn.Frame command = frames.get(1);
        assertEquals(MessageType.kEWS2STunnel, command.msgType);
        assertEquals(12, command.siteId);
        SwGateWay.C2CTunnel tunnel = SwGateWay.C2CTunnel.parseFrom(command.body);
        assertEquals(SwGateWay.C2CTunnelMsgType.kMachine, tunnel.getInnerCmdType());
        SwGateWay.Machine machine = SwGateWay.Machine.parseFrom(tunnel.getInnerPkg());
        assertEquals(SwGateWay.MachineCmdType.EReboot, machine.getType());
        assertEquals("guid-12", machine.getGuid());
        assertEquals(12, machine.getSiteId());

        // the answer cancelled the five-second timeout
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNotEquals("服务器响应超时，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommandThatTimedOutWhileConnectingFailsAndIsNeverSent() throws Exception {
        int from = Gateway.get().received().size();
        signIn("7", "token-7");
        AtomicReference<String> outcome = new AtomicReference<>();
        OkHttpWs.getInstance().request(MachineCmdType.EReboot, new P2pMessenger(12, "guid-13") {
            @Override public void onSuccess() { outcome.set("success"); }
            @Override public void onFailed(String msg) { outcome.set("failed"); }
        });

        // the five seconds run out before the connection is open
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("服务器响应超时，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals("failed", outcome.get());

        // the connection opens and logs in late; the command the user was told timed out stays unsent
        Service.await(() -> !since(from).isEmpty());
        Thread.sleep(1000);
        assertEquals(MessageType.kAuthAppLogin, since(from).get(0).msgType);
        assertEquals(1, since(from).size());
        OkHttpWs.getInstance().close();
    }

    @Test
    public void refusedLoginFailsTheCommandWithoutSendingIt() {
        int from = Gateway.get().received().size();
        signIn("7", "");

        assertEquals("failed", reboot(12, "guid-12"));

        List<GatewayStandIn.Frame> frames = since(from);
        assertEquals(1, frames.size());
        assertEquals(MessageType.kAuthAppLogin, frames.get(0).msgType);
    }
}
