/*
 * Formats the current time, or a given epoch-millisecond time, as strings in SimpleDateFormat's
 * default time zone and locale. Each method builds a new formatter on every call. Tomorrow and the
 * day after are found by adding fixed 24-hour spans to the current time.
 */
package com.gartedor.libcommon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 以"MMdd"的格式获取当前时间
     */
    public static String getCurMonthDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");

        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        return dateStr;
    }

    /**
     * 以"yyyy-MM-dd"的格式获取当前时间
     *
     * @return 获取今日时间
     */
    public static String getToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        return dateStr;
    }

    /**
     * 获取明日时间
     */
    public static String getTomorrow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // 24 * 60 * 60 * 1000 is 86400000 ms, which fits in an int before it is added to the long
        // current time.
        String dateStr = dateFormat.format(new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000));
        return dateStr;
    }

    /**
     * 获取后天日期
     */
    public static String getTheDayAfterTomorrow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // 2 * 24 * 60 * 60 * 1000 is 172800000 ms, which is still within int range before the
        // addition.
        String dateStr = dateFormat.format(new Date(System.currentTimeMillis() + 2 * 24 * 60 * 60 * 1000));
        return dateStr;
    }

    /**
     * 以"yyyyMMddHHmmss"的格式获取当前时间
     *
     * @return 当前时间
     */
    public static String getCurTimeFull() {
        // Produces fourteen digits with no separators, year first, with hours in 24-hour form.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

        String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
        return dateStr;
    }

    /**
     * 以"yyyy-MM-dd HH:mm:ss"的格式格式化给定的毫秒时间
     */
    public static String formatDateFull(long milliTime) {
        // The argument is read as milliseconds since the epoch.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String dateStr = dateFormat.format(new Date(milliTime));
        return dateStr;
    }
}
