// Stand-in for the logger the app calls as com.c.a.a_2 (an outside logging library no registry
// serves). Writes to android.util.Log: a = verbose, b = info, c = error, d = debug.
package com.c.a;

import android.util.Log;

public class a_2 {
    private static final String TAG = "a_2";

    public static void a(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void a(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void b(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void c(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
