/*
 * Typed get and put helpers over the default SharedPreferences of the AppContext application,
 * which must be set before any call.
 */
package com.minovex.library.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences. PrefsUtil reads and writes the same store.
 */
public class PreferenceUtil {

    /**
     * Fetched on each call rather than cached; package-private so PrefsUtil can reach contains and
     * remove on the same store.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.get());
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * A key stored with another type makes the getter throw ClassCastException instead of
     * returning the default.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
