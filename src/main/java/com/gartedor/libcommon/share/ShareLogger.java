/*
 * Writes info and error logs under one tag, only once ShareManager.init has supplied a config
 * whose debug flag is on.
 */
package com.gartedor.libcommon.share;

import android.util.Log;

public class ShareLogger {
    public static void i(String msg) {
        // The null check makes calls before init silent instead of failing.
        if (ShareManager.CONFIG != null && ShareManager.CONFIG.isDebug()) {
            Log.i("share_util_log", msg);
        }
    }

    public static void e(String msg) {
        if (ShareManager.CONFIG != null && ShareManager.CONFIG.isDebug()) {
            Log.e("share_util_log", msg);
        }
    }

    public static class INFO {
    }
}
