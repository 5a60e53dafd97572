/*
 * Static wrapper over the default SharedPreferences of ChannelManager's context, so
 * ChannelManager.init must run first. getPrefs() loads and caches the preferences. putBoolean()
 * writes through one shared editor and commits it at once unless batchDepth is above zero.
 */
package com.minovex.channel;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.WeakHashMap;

public class SharedPrefs {
    /**
     * Shared by all writes until commitEdits() clears it; getEditor() is called here only from the
     * synchronized putBoolean.
     */
    private static SharedPreferences.Editor editor;
    private static SharedPreferences prefs;
    private static final String TAG = SharedPrefs.class.getSimpleName();
    private static boolean needsReload = true;

    private static int batchDepth = 0;
    private static WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Void> listeners = new WeakHashMap<SharedPreferences.OnSharedPreferenceChangeListener, Void>();

    private static SharedPreferences.Editor getEditor(SharedPreferences prefs) {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static synchronized void commitEdits() {
        if (batchDepth > 0 || editor == null) {
            return; // nothing to commit, or a batch edit is in progress
        }
        // apply() updates memory at once and writes to disk in the background; commit() on older
        // releases writes synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
        // Cleared so the next write starts a fresh editor instead of reusing one already applied.
        editor = null;
    }

    public static synchronized void putBoolean(String key, boolean value) {
        SharedPrefs.getEditor(SharedPrefs.getPrefs()).putBoolean(key, value);
        SharedPrefs.commitEdits();
        Log.d(TAG,key+" = (bool) "+value);
    }

    public static boolean contains(String key) {
        return SharedPrefs.getPrefs().contains(key);
    }

    private static synchronized SharedPreferences getPrefs() {
        SharedPreferences localPref = prefs;
        if (!needsReload && localPref != null) {
            return localPref;
        }

        localPref = PreferenceManager.getDefaultSharedPreferences(ChannelManager.getInstance().getContext());
        needsReload = false;

        // move registered listeners over to the newly loaded preferences
        if (prefs != null && localPref != prefs && listeners.size() > 0) {
            for (SharedPreferences.OnSharedPreferenceChangeListener listener : listeners.keySet()) {
                prefs.unregisterOnSharedPreferenceChangeListener(listener);
                localPref.registerOnSharedPreferenceChangeListener(listener);
            }
        }
        prefs = localPref;

        return localPref;
    }
}
