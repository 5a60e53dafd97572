/*
 * Checks the settings screen's preference fragment. A new snooze length updates the summary and
 * becomes the length the app reads. A stored ringtone that cannot be opened shows as the default,
 * and cancelling the picker leaves the stored value as it was.
 */
package minovex.daily.beatles.reminder.activity;

import android.app.Activity;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minovex.daily.beatles.reminder.util.TimeFormatter;

import reminder.alarm.clock.todo.task.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void changedSnoozeLengthIsWhatTheSnoozeReads() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        // The preference fragment sits in the activity's root content view, not in a layout
        // container.
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ListPreference snooze = (ListPreference) fragment.findPreference(activity.getString(R.string.key_snooze_length));
        assertEquals("10 minutes", snooze.getSummary());

        // Calling the listener directly stands in for the user picking "25". A true return means
        // the change is accepted.
        assertTrue(snooze.getOnPreferenceChangeListener().onPreferenceChange(snooze, "25"));

        assertEquals("25 minutes", snooze.getSummary());
        // TimeFormatter reads the stored preference, so this shows that the listener persisted the
        // number and did not only change the summary.
        assertEquals(25, TimeFormatter.getSnoozeLength());
        // Robolectric's phone maker has no auto-start screen.
        assertNull(fragment.findPreference("enable_auto_start"));
    }

    @Test
    public void aStoredRingtoneThatCannotBeOpenedShowsTheDefaultAndCancellingThePickerKeepsIt() {
        // No media with this id exists in the test environment, so opening it fails.
        String tone = "content://media/internal/audio/media/404";
        // Stored before the activity is created, so the fragment reads it when it builds its
        // summaries.
        PreferenceUtil.putString("key_ringtone", tone);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals("Default ringtone", fragment.findPreference("key_ringtone").getSummary());

        // A cancelled result with null data must neither clear nor replace the stored ringtone.
        fragment.onActivityResult(50, Activity.RESULT_CANCELED, null);

        assertEquals(tone, PreferenceUtil.getString("key_ringtone"));
    }
}
