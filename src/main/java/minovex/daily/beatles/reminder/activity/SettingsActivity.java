package minovex.daily.beatles.reminder.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import minovex.daily.beatles.reminder.list.ReminderSettingsFragment;

/**
 * Hosts ReminderSettingsFragment, a platform PreferenceFragment, so it goes in through the
 * platform fragment manager.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ReminderSettingsFragment())
                    .commit();
        }
    }
}
