/*
 * Reads the stored gesture_time long, defaulting to 0L, and holds a shared static back-press
 * switch.
 */
package com.gartedor.libcommon.utils;

public class GestureUtils {
    public static Long getGesTime() {
        return (Long) PreferenceUtil.getInstance().get("gesture_time", PreferenceUtil.DataType.LONG, 0L);
    }

    public static boolean enableBackPress = false;
}
