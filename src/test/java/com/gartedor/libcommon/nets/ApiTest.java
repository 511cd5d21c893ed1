package com.gartedor.libcommon.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;
import testsupport.Service;

/** Api.getData through the real RtClient against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    interface Pages {
        @GET
        Observable<String> get(@Url String url);
    }

    private static String outcome(Observable<String> request) {
        AtomicReference<String> outcome = new AtomicReference<>();
        Api.getData(request, UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
            @Override public void onSuccess(UpdateUserInfoEntity bean) {
                outcome.set((Service.onMainThread() ? "main:" : "worker:") + bean.getData().getPhone());
            }
            @Override public void onError(String errStr) { outcome.set("error:" + errStr); }
        });
        Service.await(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void answerIsParsedIntoTheBeanOnTheMainThread() {
        String[] session = Service.get().signIn("13800000001");
        ApiServices api = Api.getApiServices(ApiServices.class);
        assertEquals("main:13800000001", outcome(api.queryUserInfo(session[0], session[1], "app")));
    }

    @Test
    public void bodiesThatAreNotJsonOrEmptyReachTheErrorPaths() throws Exception {
        String page = Service.get().baseUrl() + "agreementFile/server.html";
        assertEquals("error:接口异常~", outcome(Api.getApiServices(Pages.class).get(page)));

        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        try {
            String url = "http://127.0.0.1:" + empty.getAddress().getPort() + "/getFlash";
            assertEquals("error:没有相关数据", outcome(Api.getApiServices(Pages.class).get(url)));
        } finally {
            empty.stop(0);
        }
        assertTrue(outcome(Api.getApiServices(Pages.class).get("http://127.0.0.1:1/")).startsWith("error:阿噢"));
    }
}
