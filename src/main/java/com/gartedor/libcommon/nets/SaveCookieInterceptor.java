package com.gartedor.libcommon.nets;

import android.content.Context;
import android.text.TextUtils;

import com.gartedor.libcommon.utils.PreferenceUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SaveCookieInterceptor implements Interceptor {

    private Context context;

    public SaveCookieInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        Request request = originalResponse.request();

        // All Set-Cookie values are joined into one string. Without one, the request's Cookie
        // header is stored again. A null or empty value leaves the stored cookie unchanged.
        List<String> setCookies = originalResponse.headers("Set-Cookie");
        String cookie = setCookies.isEmpty() ? null : TextUtils.join("; ", setCookies);

        if (null == cookie) {
            cookie = request.headers().get("Cookie");
        }

        if (cookie != null && !cookie.equals("")) {
            PreferenceUtil.getInstance().put("cookie", cookie);
        }


        return originalResponse;
    }
}
