// Stand-in for Google Analytics' GoogleAnalytics, called as a_2 (not served by any registry).
// Plain: a(Context) gives the one instance, a(trackingId) a tracker that sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class a_2 {
    private static a_2 sInstance;

    public static synchronized a_2 a(Context context) {
        if (sInstance == null) {
            sInstance = new a_2();
        }
        return sInstance;
    }

    public d a(String trackingId) {
        return new d(trackingId);
    }
}
