package testsupport;

import com.evredex.remote.control.SwGateWay;
import com.evredex.whynative.socket.OkHttpWs;
import com.evredex.whynative.socket.constants.MessageType;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.gateway.GatewayStandIn;

/** One gateway stand-in for the whole test run: OkHttpWs reads gateway.url once, so it is set before its first use. */
public final class Gateway {
    private static GatewayStandIn gateway;

    public static synchronized GatewayStandIn get() {
        if (gateway == null) {
            try {
                gateway = GatewayStandIn.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("gateway.url", gateway.url());
        }
        return gateway;
    }

    /** The frames received since the first `from` ones. */
    public static List<GatewayStandIn.Frame> since(int from) {
        List<GatewayStandIn.Frame> all = get().received();
        return all.subList(from, all.size());
    }

    /** The commands tunnelled to sites (kEWS2STunnel) since the first `from` frames, in order. */
    public static List<SwGateWay.C2CTunnel> tunnelled(int from) {
        List<SwGateWay.C2CTunnel> out = new ArrayList<>();
        for (GatewayStandIn.Frame frame : since(from)) {
            if (frame.msgType == MessageType.kEWS2STunnel) {
                try {
                    out.add(SwGateWay.C2CTunnel.parseFrom(frame.body));
                } catch (InvalidProtocolBufferException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return out;
    }

    /** Waits until OkHttpWs has closed the socket of its last batch (it reuses a socket it still holds). */
    public static void awaitClosed() {
        get();   // OkHttpWs reads gateway.url when first touched, here too
        try {
            Field socket = OkHttpWs.class.getDeclaredField("socket");
            socket.setAccessible(true);
            Service.await(() -> {
                try {
                    return socket.get(OkHttpWs.getInstance()) == null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }
}
