/*
 * Keeps the share config in a static field that ShareLogger reads; calling init again replaces it.
 */
package com.gartedor.libcommon.share;

public class ShareManager {
    private static boolean isInit = false;

    public static ShareConfig CONFIG;

    public static void init(ShareConfig sc) {
        isInit = true;
        CONFIG = sc;
    }
}
