/*
 * Stores and reads typed values in one private SharedPreferences file, opened lazily from the
 * application context. A single shared instance is created on the first getInstance call. Every
 * read or write first calls initPreference, so the file opens on first use. Writes dispatch on the
 * value's runtime type and are committed asynchronously with apply. Reads pick the typed getter
 * from a DataType the caller supplies.
 */
package com.gartedor.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PreferenceUtil {
    private static PreferenceUtil mUtils;
    private static SharedPreferences preferences;

    /**
     * Package-private, so code outside this package cannot name a type to pass to get.
     */
    enum DataType {
        INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET;
    }

    public static PreferenceUtil getInstance() {
        if (mUtils == null) {
            mUtils = new PreferenceUtil();
        }
        return mUtils;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editer = getEditer();
        put(editer, key, value);
        // apply updates memory at once and writes to disk in the background, without reporting
        // failure.
        editer.apply();
    }

    private SharedPreferences.Editor getEditer() {
        initPreference();
        return preferences.edit();
    }

    private void initPreference() {
        if (preferences == null) {
            final String name = "gartedor";
            preferences = getApplicationCts().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    private Context getApplicationCts() {
        return Utils.getContext();
    }

    public Map<String, ?> getAll() {
        initPreference();
        return preferences.getAll();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, DataType type, Object defaultValue) {
        // The unchecked cast to T resolves at the call site, so asking for the wrong type throws
        // ClassCastException there.
        return (T) getValue(key, type, defaultValue);
    }

    private Object getValue(String key, DataType type, Object defaultValue) {
        initPreference();
        switch (type) {
            case INTEGER:
                // defaultValue must box to the matching type; for example, LONG with Integer 0
                // instead of 0L fails the cast and throws.
                return preferences.getInt(key, (int) defaultValue);
            case FLOAT:
                return preferences.getFloat(key, (float) defaultValue);
            case BOOLEAN:
                return preferences.getBoolean(key, (boolean) defaultValue);
            case LONG:
                return preferences.getLong(key, (long) defaultValue);
            case STRING:
                return preferences.getString(key, (String) defaultValue);
            case STRING_SET:
                // The default is ignored for string sets, so a missing key gives null.
                return preferences.getStringSet(key, null);
        }
        return null;
    }

    public void clear() {
        getEditer().clear().apply();
    }

    /**
     * 便捷的获取string的方法
     */
    public String getString(String key, String defaultValue) {
        return get(key, DataType.STRING, defaultValue);
    }

    public boolean getBoolean(String key, Object defaultValue) {
        return get(key, DataType.BOOLEAN, defaultValue);
    }

    private void put(SharedPreferences.Editor editor, String key, Object value) {
        initPreference();
        // A null key is skipped. A null value or an unsupported type such as Double matches no
        // branch, so nothing is stored, yet the caller's apply still runs.
        if (key == null) {
            return;
        }
        // 要存的是数字，得到的也是数字
        if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
            //要存的是布尔值，得到的就是布尔值
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
            // 要存的是浮点型，得到的也是浮点型
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
            //要存的是字符串集合，得到的也是字符串集合
        } else if (value instanceof Set) {
            // Any Set is accepted and treated as a set of strings through an unchecked cast.
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        }
    }
}
