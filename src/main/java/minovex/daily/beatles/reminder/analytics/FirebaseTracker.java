/*
 * Tracker implementation that keeps the given context and obtains the Firebase Analytics instance
 * for it once, at construction.
 */
package minovex.daily.beatles.reminder.analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker implements Tracker {
    private Context context;
    private final FirebaseAnalytics firebaseAnalytics;

    public FirebaseTracker(Context context) {
        this.context = context;

        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

}
