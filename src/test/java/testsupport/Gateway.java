package testsupport;

import java.io.IOException;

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
}
