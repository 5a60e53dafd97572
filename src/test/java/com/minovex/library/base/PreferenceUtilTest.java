/*
 * Checks that PrefsUtil, PreferenceUtil and the app's default SharedPreferences all read and write
 * the same stored values. It also checks what a missing or removed key returns.
 */
package com.minovex.library.base;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilTest {

    @Test
    public void valuePutUnderOneNameIsReadUnderTheOtherFromDefaultPreferences() {
        PrefsUtil.put("new_reminder_count", 4);
        // A value written with PrefsUtil is read back with PreferenceUtil under the same key.
        assertEquals(4, PreferenceUtil.getInt("new_reminder_count", 0));
        PreferenceUtil.putBoolean("adTestNoAd", true);
        assertTrue(PrefsUtil.contains("adTestNoAd"));
        // The flag must also be visible through the platform's default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("adTestNoAd", false));
    }

    @Test
    public void missingKeyGivesTheDefault() {
        assertEquals(7L, PrefsUtil.get("lastLoadServerAdTime", 7L));
        // A missing string key is expected to give null.
        assertNull(PreferenceUtil.getString("no_such_key"));
        PrefsUtil.put("whichPlanShouldBeUse", 2);
        PrefsUtil.remove("whichPlanShouldBeUse");
        assertFalse(PrefsUtil.contains("whichPlanShouldBeUse"));
        // After remove, contains is false and get falls back to the given default.
        assertEquals(-1, PrefsUtil.get("whichPlanShouldBeUse", -1));
    }
}
