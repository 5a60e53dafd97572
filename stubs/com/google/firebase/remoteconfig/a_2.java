// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase is not served by any
// registry). Members under the letters App calls: a() getInstance, a(c) setConfigSettings,
// a(int) setDefaults (an xml resource of <entry><key/><value/></entry>), a(long) fetch,
// b() activateFetched, c() getInfo, a/b/c(key) getLong/getString/getBoolean.
// There is no config server: a fetch completes at once with no new values, so the values are
// the defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static a_2 instance;

    private final Map<String, String> defaults = new HashMap<>();
    private c settings = new c.a_2().a();

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(c settings) {
        this.settings = settings;
    }

    public b c() {
        return new b(settings);
    }

    public void a(int defaultsResId) {
        defaults.clear();
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(defaultsResId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag) && key != null) {
                        defaults.put(key, parser.getText().trim());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "cannot read defaults", e);
        } finally {
            parser.close();
        }
    }

    public Task<Void> a(long cacheExpirationSeconds) {
        Task<Void> task = new Task<>();
        task.complete(true);
        return task;
    }

    /**
     * Activates the fetched values; false since a fetch brings none.
     */
    public boolean b() {
        return false;
    }

    public String b(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public long a(String key) {
        try {
            return Long.parseLong(b(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean c(String key) {
        String value = b(key);
        return "true".equalsIgnoreCase(value) || "1".equals(value) || "yes".equalsIgnoreCase(value) || "on".equalsIgnoreCase(value);
    }
}
