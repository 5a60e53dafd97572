// Stand-in for com.log.core.Logger (an outside logging library no registry serves; orhanobut's
// Logger has other forms). Writes to android.util.Log; the one-argument forms use the tag "Logger".
package com.log.core;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void verbose(String tag, Object msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
