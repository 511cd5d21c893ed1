package testsupport;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import standin.service.ServiceStandIn;

/** One service stand-in for the whole test run: RtClient keeps its Retrofit, so the base URL is set once. */
public final class Service {
    private static ServiceStandIn service;

    public static synchronized ServiceStandIn get() {
        if (service == null) {
            try {
                service = ServiceStandIn.start(0, "stubs/service-data.json");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("service.baseUrl", service.baseUrl());
            System.setProperty("service.staticUrl", service.baseUrl());
        }
        return service;
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), or fails after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.shadowMainLooper().idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
