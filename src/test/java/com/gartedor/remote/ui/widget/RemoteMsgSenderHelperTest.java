package com.gartedor.remote.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evredex.remote.control.VncService;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.whynative.P2pConnector;
import com.evredex.whynative.socket.VncStartResult;
import com.evredex.whynative.socket.constants.RemoteConstants;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.gartedor.remote.ws.WsIOTools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.remote.RemotePcStandIn;
import testsupport.Service;

/** Remote-desktop input reaches the remote PC as framed VncService requests, over the tunnel's port. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMsgSenderHelperTest {

    private static final int VK_RETURN = 0x0D;

    /** Opens the tunnel and the desktop socket as RemoteControlActivity and RemoteDeskActivity do; returns the frame size. */
    private static String connect(WsIOTools tools) {
        assertTrue(P2pConnector.getInstance().initConnect("android-id", 10, "", 0));
        VncStartResult tunnel = P2pConnector.getInstance().startConnect("pc-guid", RemoteConstants.LOOPBACK_ADDRESS, RemoteConstants.PC_PORT, 0);
        RemoteNativeParam param = new RemoteNativeParam();
        param.setRemoteType(RemoteConstants.REMOTE_CONTROL);
        param.setSocketIp(RemoteConstants.LOOPBACK_ADDRESS);
        param.setIdCode("pc-guid");
        param.setSourceGuid("android-id");
        param.setRemoteStartTime(System.currentTimeMillis());
        param.setSessionId(tunnel.session_id + "");
        param.setP2pType(tunnel.getP2p_type_str());
        param.setSocketPort(tunnel.port);

        AtomicReference<String> size = new AtomicReference<>();
        tools.set_listener(new WsIOTools.WsIOToolsListener() {
            @Override public void onLastBuff(byte[] bt) { }
            @Override public void onRtcIoSetLoadTxt(String msg) { }
            @Override public void onRtcIoSetRemoteData(byte[] bt) { }
            @Override public void onRtcIoSetVedioWH(int videoWidth, int videoHeight) { size.set(videoWidth + "x" + videoHeight); }
            @Override public void onRtcIoSetMouseShape(Long value) { }
        });
        tools.initWebSocketClient(param);
        Service.await(() -> size.get() != null);
        return size.get();
    }

    @Test
    public void mouseMoveAndKeyReachTheRemotePcAsVncServiceFrames() throws Exception {
        Service.get();   // the login's success logs go to the service stand-in
        CurrentUser user = CurrentUser.getInstance();
        user.setUserId("1");
        user.setToken("token-1");
        user.setRealName("管理员");
        WsIOTools tools = WsIOTools.getInstance();
        try {
            // logged in and the first screen frame decoded
            assertEquals(RemotePcStandIn.WIDTH + "x" + RemotePcStandIn.HEIGHT, connect(tools));
            RemotePcStandIn pc = RemotePcStandIn.shared();
            int from = pc.received().size();

            RemoteMsgSenderHelper.getInstance().sendMouceMove(120, 80);
            RemoteMsgSenderHelper.getInstance().clickEnter();

            List<RemotePcStandIn.Frame> input = new ArrayList<>();
            Service.await(() -> {
                input.clear();
                List<RemotePcStandIn.Frame> all = pc.received();
                for (RemotePcStandIn.Frame f : all.subList(from, all.size())) {
                    if (f.cmdId == VncServiceCmdId.CmdMouseMoveRequest || f.cmdId == VncServiceCmdId.CmdKeyDownUpRequest) {
                        input.add(f);
                    }
                }
                return input.size() >= 3;
            });
            assertEquals(3, input.size());
            assertEquals(VncServiceCmdId.CmdMouseMoveRequest, input.get(0).cmdId);
            VncService.MouseMoveRequest move = VncService.MouseMoveRequest.parseFrom(input.get(0).body);
            assertEquals(120, move.getX());
            assertEquals(80, move.getY());
            VncService.KeyDownUpRequest down = VncService.KeyDownUpRequest.parseFrom(input.get(1).body);
            VncService.KeyDownUpRequest up = VncService.KeyDownUpRequest.parseFrom(input.get(2).body);
            assertEquals(VK_RETURN, down.getKey());
            assertEquals(VncService.KeyStatus.enumKeyStatus_Down, down.getKeyStatus());
            assertEquals(VK_RETURN, up.getKey());
            assertEquals(VncService.KeyStatus.enumKeyStatus_Up, up.getKeyStatus());
        } finally {
            tools.destroy();
            RemoteMsgSenderHelper.getInstance().onDestroy();
        }
    }
}
