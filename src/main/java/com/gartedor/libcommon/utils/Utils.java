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
}
