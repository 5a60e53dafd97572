/*
 * Lazily creates one shared main-looper Handler; synchronized so concurrent first calls create
 * only one.
 */
package com.minovex.library.base;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    private static Handler sHandler;

    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
