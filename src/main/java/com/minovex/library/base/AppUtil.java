package com.minovex.library.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {

    /** Manifest meta-data of the application that holds the AppsFlyer dev key. */
    public static final String APPSFLYER_KEY = "APPSFLYER_KEY";

    public static int getVersionCode() {
        return AppInfo.getVersionCode();
    }

    /**
     * The application's meta-data value APPSFLYER_KEY, or null when the manifest has none.
     */
    public static String getAppsFlyerKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(APPSFLYER_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
