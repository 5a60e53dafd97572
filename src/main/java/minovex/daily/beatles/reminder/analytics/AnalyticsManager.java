/*
 * Holds one process-wide analytics object, created lazily through a holder class. Its constructor
 * builds a Google Analytics tracker from the application instance, and callers can attach a
 * Tracker implementation afterwards.
 */
package minovex.daily.beatles.reminder.analytics;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import minovex.daily.beatles.reminder.App;

public class AnalyticsManager {

    private Set<String> trackedEvents = new HashSet<>();

    private Map<String, List<String>> eventParams = new HashMap<>();

    Tracker tracker;

    private final com.google.android.gms.analytics.Tracker googleTracker;

    /**
     * The JVM initializes this nested class only on the first getInstance call, so the manager is
     * built once, on first use, without explicit locking.
     */
    private static class InstanceHolder {
        static AnalyticsManager instance = new AnalyticsManager();
    }

    private AnalyticsManager() {
        // App.getInstance() must already return a usable context when the holder first loads,
        // since the tracker is built from it.
        googleTracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(App.getInstance()).newTracker("UA-XXXXXXXXX-X");
    }

    public static AnalyticsManager getInstance() {
        return InstanceHolder.instance;
    }

    public void setTracker(Tracker tracker) {
        this.tracker = tracker;
    }

}
