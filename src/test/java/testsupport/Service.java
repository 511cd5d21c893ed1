package testsupport;

import android.os.Looper;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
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

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), or fails after 30 s (a loaded two-core machine is slow). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /** Sends one request through the app's Api.getData and returns the answer parsed into the bean, or fails on an error. */
    public static <T extends BaseModel> T call(rx.Observable<String> request, Class<T> type) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Api.getData(request, type, new OnResultListener<T>() {
            @Override public void onSuccess(T bean) { answer.set(bean); }
            @Override public void onError(String errStr) { answer.set(new AssertionError(errStr)); }
        });
        await(() -> answer.get() != null);
        if (answer.get() instanceof AssertionError) {
            throw (AssertionError) answer.get();
        }
        return type.cast(answer.get());
    }

    public static boolean onMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
