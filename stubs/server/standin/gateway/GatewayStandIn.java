// Stand-in for the gateway websocket of com.evredex.whynative.socket.OkHttpWs (wss://ws-gateway.example:9913/ws,
// read from the system property gateway.url). A frame is a 24-byte header of six big-endian int32 (length, command
// id, client type, reserved, site id, message type) and a SwGateWay protobuf body. It answers the app login
// (kAuthAppLogin, WSLogin) with kAuthLoginAppAck (WSLoginAck code 1 for a token and a user id, else 0), each command
// tunnelled to a site (kEWS2STunnel, C2CTunnel carrying Machine / InstallGames / DeleteGames) with kEWS2STunnelAck
// (inner type + 1, the inner package echoed), a heartbeat (kKeepAlive) with kKeepAliveAck, closes on a frame without
// a whole header, and keeps every frame it received.
// Start: GatewayStandIn.start(port) (tests: testsupport.Gateway), or java standin.gateway.GatewayStandIn <port>.
package standin.gateway;

import com.evredex.remote.control.SwGateWay;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MessageType;
import com.evredex.whynative.socket.constants.SocketConfig;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class GatewayStandIn {

    static final Logger LOG = Logger.getLogger("standin.gateway");

    /** One frame as received: the header fields and the protobuf body. */
    public static final class Frame {
        public final int cmdId;
        public final int cltType;
        public final int siteId;
        public final int msgType;
        public final byte[] body;

        Frame(ByteBuffer in) {
            in.getInt();    // length
            cmdId = in.getInt();
            cltType = in.getInt();
            in.getInt();    // reserved
            siteId = in.getInt();
            msgType = in.getInt();
            body = Arrays.copyOfRange(in.array(), in.position(), in.limit());
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final List<Frame> received = new CopyOnWriteArrayList<>();

    public static GatewayStandIn start(int port) throws IOException {
        GatewayStandIn gateway = new GatewayStandIn();
        gateway.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/ws".equals(request.getPath())
                        ? new MockResponse().withWebSocketUpgrade(gateway.listener)
                        : new MockResponse().setResponseCode(404);
            }
        });
        gateway.server.start(InetAddress.getByName("127.0.0.1"), port);
        LOG.info("gateway stand-in on " + gateway.url());
        return gateway;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
    }

    /** The value for the system property gateway.url. */
    public String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/ws";
    }

    /** Every frame received so far, in order. */
    public List<Frame> received() {
        return new ArrayList<>(received);
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            if (bytes.size() < SocketConfig.GATE_MSG_HEADER_SIZE) {
                ws.close(1002, "no header");
                return;
            }
            Frame f = new Frame(ByteBuffer.wrap(bytes.toByteArray()));
            received.add(f);
            try {
                switch (f.msgType) {
                    case MessageType.kAuthAppLogin:
                        SwGateWay.WSLogin login = SwGateWay.WSLogin.parseFrom(f.body);
                        boolean ok = !login.getToken().isEmpty() && login.getUid() > 0;
                        ws.send(frame(CmdIdType.PKTTYPE_AUTHREQUEST_RESPONSE, 0, MessageType.kAuthLoginAppAck,
                                SwGateWay.WSLoginAck.newBuilder().setCode(ok ? 1 : 0).setErrMsg(ok ? "" : "登录失败").build().toByteArray()));
                        break;
                    case MessageType.kEWS2STunnel:
                        SwGateWay.C2CTunnel tunnel = SwGateWay.C2CTunnel.parseFrom(f.body);
                        LOG.info("site " + f.siteId + " command " + tunnel.getInnerCmdTypeValue());
                        ws.send(frame(CmdIdType.PKTTYPE_C2CSENDREQUEST_RESPONSE, f.siteId, MessageType.kEWS2STunnelAck,
                                SwGateWay.C2CTunnel.newBuilder().setInnerCmdTypeValue(tunnel.getInnerCmdTypeValue() + 1)
                                        .setInnerPkg(tunnel.getInnerPkg()).build().toByteArray()));
                        break;
                    case MessageType.kKeepAlive:
                        ws.send(frame(CmdIdType.PKTTYPE_HEARTBEATREQUEST_RESPONSE, 0, MessageType.kKeepAliveAck, new byte[0]));
                        break;
                    default:
                        LOG.info("unanswered message type " + f.msgType);
                }
            } catch (InvalidProtocolBufferException e) {
                ws.close(1002, "bad body");
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
        }
    };

    private static ByteString frame(int cmdId, int siteId, int msgType, byte[] body) {
        return new Buffer()
                .writeInt(SocketConfig.GATE_MSG_HEADER_SIZE + body.length)
                .writeInt(cmdId)
                .writeInt(0)
                .writeInt(0)
                .writeInt(siteId)
                .writeInt(msgType)
                .write(body)
                .readByteString();
    }
}
