// Stand-in for the remote PC behind the whyp2p tunnel: the VncService websocket that WsIOTools / MessageSocketSender
// reach on ws://127.0.0.1:<port the tunnel hands out>. A frame is a 4-byte big-endian command id (VncServiceCmdId)
// and a VncService protobuf body. It answers the login (ack 0 for a session the tunnel opened and it has not forgotten,
// else ack 1 "会话不存在"), then pushes a small solid screen frame (ScreenStreamPush) and the next one each time the app
// answers a frame (ScreenStreamResponse), answers keep-alives, and keeps every frame it receives (input requests,
// keep-alives, the control option) so a run can read them back. For a router session it also answers the router
// proxy's start (GET /startRouter) with a proxy port, its own.
// Start: RemotePcStandIn.shared(); the tunnel shadow (ShadowP2pConnector) starts it on first use.
package standin.remote;

import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public final class RemotePcStandIn {

    static final Logger LOG = Logger.getLogger("standin.remote");

    /** The desktop's size; a frame is int32 width LE, int32 height LE, then the I420 planes (what JniFfmpeg.output returns). */
    public static final int WIDTH = 64;
    public static final int HEIGHT = 48;

    /** One frame as received: its command id (0 for a frame shorter than the id) and its protobuf body. */
    public static final class Frame {
        public final int cmdId;
        public final byte[] body;

        Frame(byte[] bytes) {
            ByteBuffer in = ByteBuffer.wrap(bytes);
            cmdId = bytes.length < 4 ? 0 : in.getInt();
            body = Arrays.copyOfRange(bytes, Math.min(4, bytes.length), bytes.length);
        }
    }

    private static RemotePcStandIn shared;

    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "remote-pc-screen");
        t.setDaemon(true);
        return t;
    });
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final List<Frame> received = new CopyOnWriteArrayList<>();
    private final AtomicInteger frameId = new AtomicInteger();
    private final List<String> routerStarts = new CopyOnWriteArrayList<>();

    public static synchronized RemotePcStandIn shared() {
        if (shared == null) {
            try {
                shared = start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    public static RemotePcStandIn start(int port) throws IOException {
        RemotePcStandIn pc = new RemotePcStandIn();
        pc.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/startRouter?")) {
                    // the router proxy of a router session (RemoteControlPresenter): its port, behind the same tunnel
                    pc.routerStarts.add(request.getPath());
                    return new MockResponse().setBody("{\"code\":0,\"error\":\"\",\"proxyPort\":" + pc.port() + "}");
                }
                // MessageSocketSender asks for the "websocket" subprotocol
                return new MockResponse().addHeader("Sec-WebSocket-Protocol", "websocket").withWebSocketUpgrade(pc.listener);
            }
        });
        pc.server.start(InetAddress.getByName("127.0.0.1"), port);
        LOG.info("remote PC stand-in on ws://127.0.0.1:" + pc.port());
        return pc;
    }

    public int port() {
        return server.getPort();
    }

    /** A tunnel to this PC was opened: its session id is the one the login must carry. */
    public String openSession(String guid) {
        String id = UUID.randomUUID().toString();
        sessions.add(id);
        LOG.info("session " + id + " for " + guid);
        return id;
    }

    /** Forgets every session the tunnel opened, as a restart of the PC does: their log-ins are refused. */
    public void forgetSessions() {
        sessions.clear();
    }

    /** Every frame received so far, in order. */
    public List<Frame> received() {
        return new ArrayList<>(received);
    }

    /** The path and query of each router-proxy start asked for (GET /startRouter?router=&url=&registration=). */
    public List<String> routerStarts() {
        return new ArrayList<>(routerStarts);
    }

    public List<Frame> received(int cmdId) {
        List<Frame> list = new ArrayList<>();
        for (Frame f : received) {
            if (f.cmdId == cmdId) {
                list.add(f);
            }
        }
        return list;
    }

    private final WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket ws, ByteString bytes) {
            Frame f = new Frame(bytes.toByteArray());
            received.add(f);
            try {
                switch (f.cmdId) {
                    case VncServiceCmdId.CmdLoginRequest:
                        VncService.LoginRequest login = VncService.LoginRequest.parseFrom(f.body);
                        boolean known = sessions.contains(login.getSessionId());
                        ws.send(frame(VncServiceCmdId.CmdLoginResponse, VncService.LoginResponse.newBuilder()
                                .setAck(known ? 0 : 1).setFr(known ? "" : "会话不存在").build()));
                        if (known) {
                            push(ws);
                        }
                        break;
                    case VncServiceCmdId.CmdKeepAliveRequest:
                        ws.send(frame(VncServiceCmdId.CmdKeepAliveResponse, VncService.KeepAliveRequest.parseFrom(f.body)));
                        break;
                    case VncServiceCmdId.CmdScreenStreamResponse:
                        pusher.schedule(() -> push(ws), 100, TimeUnit.MILLISECONDS);
                        break;
                    default:
                        // input requests and the option frame are only kept
                }
            } catch (InvalidProtocolBufferException e) {
                LOG.warning("bad frame " + f.cmdId + ": " + e.getMessage());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(code, null);
        }
    };

    private void push(WebSocket ws) {
        int y = WIDTH * HEIGHT;
        ByteBuffer data = ByteBuffer.allocate(8 + y + y / 2).order(ByteOrder.LITTLE_ENDIAN);
        data.putInt(WIDTH).putInt(HEIGHT);
        fill(data, y, 41);          // a solid blue desktop: Y, then U and V
        fill(data, y / 4, 240);
        fill(data, y / 4, 110);
        data.flip();
        ws.send(frame(VncServiceCmdId.CmdScreenStreamPush, VncService.ScreenStreamPush.newBuilder()
                .setId(frameId.incrementAndGet())
                .setCursor(VncService.CursorStyle.enum_IDC_ARROW)
                .setData(com.google.protobuf.ByteString.copyFrom(data))
                .build()));
    }

    private static void fill(ByteBuffer b, int n, int value) {
        for (int i = 0; i < n; i++) {
            b.put((byte) value);
        }
    }

    /**
     * Command id and body. WsIOTools.doReceiveRemoteData drops a message shorter than 24 bytes (the old gate
     * header), so a shorter frame gets an unknown protobuf field (number 15) as padding, which the parsers skip.
     */
    private static ByteString frame(int cmdId, MessageLite body) {
        Buffer out = new Buffer().writeInt(cmdId).write(body.toByteArray());
        if (out.size() < 24) {
            int pad = Math.max(0, 22 - (int) out.size());
            out.writeByte((15 << 3) | 2).writeByte(pad).write(new byte[pad]);
        }
        return out.readByteString();
    }
}
