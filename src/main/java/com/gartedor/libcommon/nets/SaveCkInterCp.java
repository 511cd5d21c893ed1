package com.gartedor.libcommon.nets;

import android.content.Context;

import com.gartedor.libcommon.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SaveCkInterCp implements Interceptor {

    private Context context;

    public SaveCkInterCp(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Request request = originalResponse.request();

        // Headers.get returns only the last Set-Cookie value. Without one, the request's Cookie
        // header is stored again. A null or empty value leaves the stored cookie unchanged.
        String cookie = originalResponse.headers().get("Set-Cookie");

        if (null == cookie) {
            cookie = request.headers().get("Cookie");
        }

        if (cookie != null && !cookie.equals("")) {
            PreferenceUtil.getInstance().put("cookie", cookie);
        }


        return originalResponse;
    }
}
