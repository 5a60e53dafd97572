/*
 * Typed get and put overloads forwarding to PreferenceUtil, plus contains and remove on the same
 * store. The static type of the value or default picks the overload.
 */
package com.minovex.library.base;

/**
 * Overloaded form of PreferenceUtil, over the same default SharedPreferences.
 */
public class PrefsUtil {

    public static boolean get(String key, boolean defValue) {
        return PreferenceUtil.getBoolean(key, defValue);
    }

    public static int get(String key, int defValue) {
        return PreferenceUtil.getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return PreferenceUtil.getLong(key, defValue);
    }

    public static void put(String key, boolean value) {
        PreferenceUtil.putBoolean(key, value);
    }

    /**
     * An int literal picks this overload, so put(key, 5) stores an int and a later get(key, 5L)
     * throws ClassCastException.
     */
    public static void put(String key, int value) {
        PreferenceUtil.putInt(key, value);
    }

    public static void put(String key, long value) {
        PreferenceUtil.putLong(key, value);
    }

    public static boolean contains(String key) {
        return PreferenceUtil.prefs().contains(key);
    }

    public static void remove(String key) {
        PreferenceUtil.prefs().edit().remove(key).apply();
    }
}
