/*
 * Builds and caches two Retrofit instances, one whose OkHttp client reads and saves cookies and
 * one without, and subscribes request Observables on the io scheduler with results on the Android
 * main thread. Each instance is created on first use and then reused. The scalars converter makes
 * service methods return raw strings, and the RxJava adapter makes them return Observables. Every
 * request gets a multipart Content-Type header and, in debuggable builds, full body logging.
 */
package com.gartedor.libcommon.nets;

import android.content.pm.ApplicationInfo;

import com.gartedor.libcommon.utils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述： Rt封装网络框架
 */
public class RtClient {

    private static Retrofit retrofit, retrofitNoCookie;
    /**
     * Replaced on each retrofitNoSsl call, so it holds the client of the last Retrofit built.
     */
    private static OkHttpClient okHttpClient;

    static Interceptor headInterceptor = chain -> {
        Request original = chain.request();
        // addHeader appends rather than replaces, so a request carrying its own Content-Type ends
        // up with both values.
        Request request = original.newBuilder()
                .addHeader("Content-Type", "multipart/form-data")
                .build();

        return chain.proceed(request);
    };

    /**
     * 获取接口对象
     */
    public static <T> T create(Boolean isNeedCookie, final Class<T> service) {
        // isNeedCookie picks which cached Retrofit builds the service; a null value throws
        // NullPointerException when unboxed in getInstance.
        return getInstance(isNeedCookie).create(service);
    }

    /**
     * 单例
     *
     * @return retrofit
     */
    private static final Retrofit getInstance(Boolean isNeedCookie) {

        if (isNeedCookie) {
            return getRetrofitWithCookie();
        }
        return getRetrofitNoCookie();

    }

    private static Retrofit getRetrofitWithCookie() {

        // Built on the first call, then shared by every later create(true, ...).
        if (retrofit == null) {
            retrofit = retrofitNoSsl(true);
        }

        return retrofit;
    }

    private static Retrofit getRetrofitNoCookie() {

        if (retrofitNoCookie == null) {
            retrofitNoCookie = retrofitNoSsl(false);
        }

        return retrofitNoCookie;
    }

    /**
     * Not cached: each call builds a new OkHttpClient and Retrofit.
     */
    public static Retrofit retrofitNoSsl(Boolean isNeedCookie) {
        /*
          最底层的http请求是由OkHttp完成的，
          在配置OkHttpClient时设置SSLSocketFactory，然后在对OkHttpClient进行配置。
         */
        okHttpClient = getOkHttpClient(isNeedCookie);

        return new Retrofit.Builder()
                // 服务地址可由系统属性 service.baseUrl 指定（本机联调、测试），默认线上地址
                .baseUrl(System.getProperty("service.baseUrl", "https://service.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static OkHttpClient getOkHttpClient(Boolean isNeedCookie) {
        final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // With no context the build counts as non-debuggable, so the logging level falls back to
        // NONE.
        final boolean debuggable = Utils.getContext() != null
                && (Utils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        final HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                .setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // Application interceptors run in list order: ReadCookieInterceptor, then
        // SaveCookieInterceptor, then the header and logging interceptors added below.
        if (isNeedCookie) {
            clientBuilder.interceptors().add(new ReadCookieInterceptor(Utils.getContext()));
            clientBuilder.interceptors().add(new SaveCookieInterceptor(Utils.getContext()));
        }

        // Both read and connect timeouts are 15000 ms, that is 15 s. BODY-level logging, used only
        // in debuggable builds, prints full request and response bodies.
        clientBuilder.readTimeout(15000L, TimeUnit.MILLISECONDS)  //设置超时时间
                .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                .addInterceptor(headInterceptor)
                .addInterceptor(logging);

        return clientBuilder.build();

    }

    /**
     * 订阅发布：在 io 线程请求，在主线程回调
     * @param observable 观察者
     * @param subscriber 订阅者
     */
    public static void request(final Observable observable, BaseSubscriber subscriber) {
        // subscribeOn runs the request on an io thread, so subscribe returns at once; observeOn
        // delivers onNext and onError on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
