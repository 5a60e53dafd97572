/*
 * Routes analytics through static calls that each log one line under TAG. Builder.build stores the
 * configuration in sInstance, and every track and screenView call reads the UI or service id from
 * it at call time. Before build runs, the id prints as "null". Only the two Google Analytics ids
 * are kept; the Facebook, Firebase and AppsFlyer settings appear only in the build log line.
 */
package com.minovex.common.analyze;

import android.content.Context;
import android.util.Log;

/**
 * The analytics facade. Every tracked event and screen view is written to android.util.Log under
 * TAG, with the Google Analytics id it belongs to (UI or service).
 */
public class Analyze {
    public static final String TAG = "Analyze";

    private static Analyze sInstance;

    private final String gaId4UI;
    private final String gaId4Service;

    private Analyze(Builder builder) {
        this.gaId4UI = builder.gaId4UI;
        this.gaId4Service = builder.gaId4Service;
    }

    public static void trackUI(String category) {
        // The short form passes null action and label, so trackUI("Home") logs "[id] event Home /
        // null / null".
        trackUI(category, null, null);
    }

    public static void trackUI(String category, String action, String label) {
        track(sInstance == null ? null : sInstance.gaId4UI, category, action, label);
    }

    public static void trackService(String category) {
        trackService(category, null, null);
    }

    public static void trackService(String category, String action, String label) {
        track(sInstance == null ? null : sInstance.gaId4Service, category, action, label);
    }

    public static void screenView(String screenName) {
        // Screen views always carry the UI id, whichever code calls them.
        Log.i(TAG, "[" + (sInstance == null ? null : sInstance.gaId4UI) + "] screen " + screenName);
    }

    private static void track(String gaId, String category, String action, String label) {
        Log.i(TAG, "[" + gaId + "] event " + category + " / " + action + " / " + label);
    }

    public static class Builder {
        private String gaId4UI;
        private String gaId4Service;
        private String facebookId;
        private boolean firebase;
        private String appsFlyerKey;

        public Builder setGAId4UI(String gaId) {
            this.gaId4UI = gaId;
            return this;
        }

        public Builder setGaId4Service(String gaId) {
            this.gaId4Service = gaId;
            return this;
        }

        public Builder setFacebookId(String facebookId) {
            this.facebookId = facebookId;
            return this;
        }

        public Builder enableFirebase() {
            this.firebase = true;
            return this;
        }

        public Builder enableAppsFlyer(String key) {
            this.appsFlyerKey = key;
            return this;
        }

        /**
         * Makes this configuration the one the static track calls use.
         */
        public Analyze build(Context context) {
            // Each build replaces the previous instance, so the last built configuration decides
            // the ids that every later call logs.
            sInstance = new Analyze(this);
            Log.i(TAG, "analytics for " + context.getPackageName() + ": ui " + gaId4UI + ", service " + gaId4Service
                    + ", facebook " + facebookId + ", firebase " + firebase + ", appsflyer " + appsFlyerKey);
            return sInstance;
        }
    }
}
