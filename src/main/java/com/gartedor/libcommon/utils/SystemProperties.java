package com.gartedor.libcommon.utils;

import java.lang.reflect.Method;

/**
 * android.os.SystemProperties 是隐藏 API，这里通过反射读取系统属性
 */
public class SystemProperties {

    public static int getInt(String key, int def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getInt = clazz.getMethod("getInt", String.class, int.class);
            return (int) getInt.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
