package com.minovex.library.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application for the helpers of this package that take no context.
 */
public class AppContext {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Context get() {
        return sApplication;
    }
}
