/*
 * Stores per-machine toggle flags through the PreferenceUtil singleton, each keyed by the caller's
 * mac plus a fixed suffix, and also holds three static int positions. Each getter and its setter
 * use the same key, so changing a suffix loses values already stored.
 */
package com.gartedor.remote.config;

import com.gartedor.libcommon.utils.PreferenceUtil;

public class RemoteStorege {
    /**
     * Plain statics, 0 until assigned, visible to every caller in the process.
     */
    public static int boardY;
    public static int boardWithSubToolY;
    public static int funcY;

    public static Boolean getWinTag(String mac) {
        // For example, mac "A1" reads key "A1_win_pressed", and a null mac reads
        // "null_win_pressed" through string concatenation.
        return getPreference().getBoolean(mac + "_win_pressed", false);
    }

    public static PreferenceUtil getPreference() {
        return PreferenceUtil.getInstance();
    }

    public static void setWinTag(String mac, Boolean tag) {
        getPreference().put(mac + "_win_pressed", tag);
    }

    public static Boolean getCtrlTag(String mac) {
        return getPreference().getBoolean(mac + "_ctrl_pressed", false);
    }

    public static void setCtrlTag(String mac, Boolean tag) {
        getPreference().put(mac + "_ctrl_pressed", tag);
    }

    public static Boolean getAltTag(String mac) {
        return getPreference().getBoolean(mac + "_alt_pressed", false);
    }

    public static void setAltTag(String mac, Boolean tag) {
        getPreference().put(mac + "_alt_pressed", tag);
    }

    public static Boolean getShiftTag(String mac) {
        return getPreference().getBoolean(mac + "_shift_pressed", false);
    }

    public static void setShiftTag(String mac, Boolean tag) {
        getPreference().put(mac + "_shift_pressed", tag);
    }

    public static Boolean getViewTag(String mac) {
        // Unlike the four key flags, this one reads true when nothing is stored.
        return getPreference().getBoolean(mac + "_view_show", true);
    }

    public static void setViewTag(String mac, Boolean tag) {
        getPreference().put(mac + "_view_show", tag);
    }
}
