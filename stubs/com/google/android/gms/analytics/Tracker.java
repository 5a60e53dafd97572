// Stand-in for Google Analytics' Tracker (not served by any registry). Plain.
package com.google.android.gms.analytics;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }
}
