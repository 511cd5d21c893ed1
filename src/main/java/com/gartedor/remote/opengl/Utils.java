/*
 * Logging helpers that print only the msg argument to standard output.
 */
package com.gartedor.remote.opengl;

public class Utils {
    public static void LOGE(String msg, String log) {
        System.out.println(msg);
    }

    public static void LOGD(String msg) {
        System.out.println(msg);
    }
}
