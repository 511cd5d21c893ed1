package com.gartedor.libcommon.utils;

import android.app.Application;
import android.content.Context;

/**
 * 进程级的 Application Context，需在 Application.onCreate 最先调用 init
 */
public class Utils {

    private static Context context;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 静态文件（图片、安装包）地址：系统属性 service.staticUrl 指定时（本机联调、测试）换掉静态文件域名，保留路径
     */
    public static String staticUrl(String url) {
        String host = System.getProperty("service.staticUrl");
        return host == null || url == null ? url
                : url.replaceFirst("^https?://(static|static-assets|images|app-images|static\\.service)\\.example/", host);
    }
}
