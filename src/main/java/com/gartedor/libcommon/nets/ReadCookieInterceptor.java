package com.gartedor.libcommon.nets;

import android.content.Context;
import android.text.TextUtils;

import com.gartedor.libcommon.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 与 SaveCookieInterceptor 配对：把保存的 "cookie" 放进每个请求的 Cookie 头
 */
public class ReadCookieInterceptor implements Interceptor {

    private Context context;

    public ReadCookieInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = PreferenceUtil.getInstance().getString("cookie", "");

        if (!TextUtils.isEmpty(cookie)) {
            builder.addHeader("Cookie", cookie);
        }

        return chain.proceed(builder.build());
    }
}
