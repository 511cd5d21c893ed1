/*
 * Stand-in for the AndroidAutoSize library, API of 1.1.2 and before (me.jessyan:autosize, not served
 * on Maven Central): only the members this app calls.
 */
package me.jessyan.autosize.utils;

import android.util.Log;

/**
 * The library's log.
 */
public final class LogUtils {
    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
