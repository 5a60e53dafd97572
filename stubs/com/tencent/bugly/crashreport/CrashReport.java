// Stand-in for Bugly's CrashReport (the served crashreport 2.6.6 AAR holds no classes).
// Plain: it only records that crash reporting was started; no report is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String sAppId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
        Log.i("CrashReport", "crash reporting started for " + appId);
    }
}
