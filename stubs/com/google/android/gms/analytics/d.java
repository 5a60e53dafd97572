// Stand-in for Google Analytics' Tracker, called as d (not served by any registry). Plain.
package com.google.android.gms.analytics;

public class d {
    private final String trackingId;

    d(String trackingId) {
        this.trackingId = trackingId;
    }
}
