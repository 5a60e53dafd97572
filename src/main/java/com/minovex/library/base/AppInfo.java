/*
 * Reads the label, version name and version code of the application held by AppContext, via
 * PackageManager. AppContext.init must run first, or each method fails on a null context.
 */
package com.minovex.library.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Name and version of the application set in AppContext.
 */
public class AppInfo {

    public static String getAppName() {
        Context context = AppContext.get();
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Looks up this app's own package with no flags; NameNotFoundException becomes null, which the
     * getters turn into a null name or a 0 code.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
