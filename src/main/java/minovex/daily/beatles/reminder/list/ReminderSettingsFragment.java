/*
 * Shows the settings screen and keeps each preference summary in step with its stored value. The
 * date format and snooze length lists set their summary to the chosen entry on change. The
 * ringtone row shows the stored ringtone's title and launches the system alarm ringtone picker,
 * whose answer returns through onActivityResult under request code 50 and is saved as a URI
 * string. The auto-start row is removed unless AutoLauncher reports it available, and otherwise is
 * titled in red and opens the auto-start settings.
 */
package minovex.daily.beatles.reminder.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.minovex.library.base.PreferenceUtil;

import minovex.daily.beatles.reminder.util.AutoLauncher;

import reminder.alarm.clock.todo.task.R;

public class ReminderSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_settings);

        ListPreference dfPreference = (ListPreference) findPreference(getString(R
                .string.key_date_format));
        // Starts the summary as the entry matching the stored value, so the current choice shows
        // before any change.
        dfPreference.setSummary(dfPreference.getEntry());
        dfPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // The value is set before getEntry is read because ListPreference calls this listener
            // before storing the new value; without it the summary would lag one change behind.
            dfPreference.setValue(newValue.toString());
            dfPreference.getEntry();
            preference.setSummary(dfPreference.getEntry());
            return true;
        });

        ListPreference snoozePreference = (ListPreference) findPreference(getString(R
                .string.key_snooze_length));
        String unitStr = " " + getString(R.string.minutes);
        // Only the shown entries are replaced; the entry values stay as loaded from the XML
        // resource, and getEntry pairs them by index, so both arrays must keep the same order and
        // length.
        snoozePreference.setEntries(new String[]{
                "5" + unitStr,
                "10" + unitStr,
                "15" + unitStr,
                "20" + unitStr,
                "25" + unitStr,
                "30" + unitStr,
        });
        snoozePreference.setSummary(snoozePreference.getEntry());
        snoozePreference.setOnPreferenceChangeListener((preference, newValue) -> {
            snoozePreference.setValue(newValue.toString());
            snoozePreference.getEntry();
            preference.setSummary(snoozePreference.getEntry());
            return true;
        });

        // When no ringtone is stored, or the stored one cannot be opened, the summary falls back
        // to the default-ringtone label.
        String ringtoneStr = getString(R.string.ringtone_default);
        Preference ringtonePreference = findPreference(getString(R
                .string.key_ringtone));
        String defaultRingtone = PreferenceUtil.getString(getString(R.string.key_ringtone));
        if (!TextUtils.isEmpty(defaultRingtone)) {
            Uri defaultUri = Uri.parse(defaultRingtone);
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), defaultUri);
            if (ringtone != null) {
                ringtoneStr = ringtone.getTitle(getActivity());
            }
        }
        ringtonePreference.setSummary(ringtoneStr);
        // The picker opens with the stored URI preselected when one exists, and
        // EXTRA_RINGTONE_SHOW_DEFAULT adds the system default to its choices.
        ringtonePreference.setOnPreferenceClickListener((preference) -> {
            Uri defaultUri = null;
            String currentRingtone = PreferenceUtil.getString(getString(R.string.key_ringtone));
            if (!TextUtils.isEmpty(currentRingtone)) {
                defaultUri = Uri.parse(currentRingtone);
            }
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager
                    .TYPE_ALARM);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string
                    .pick_a_ringtone));
            if (defaultUri != null) {
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri);
            }
            // Request code 50 must match the check in onActivityResult, or the picked ringtone is
            // never saved.
            startActivityForResult(intent, 50);
            return true;
        });

        setupAutoStartPreference();
    }

    private void setupAutoStartPreference() {
        final AutoLauncher autoLauncher = new AutoLauncher(getActivity());
        Preference autoStartPreference = findPreference("enable_auto_start");
        // The row is removed from the screen found under the key screen, so the else branch only
        // runs when the row stays.
        if (!autoLauncher.isAutoStartAvailable()) {
            PreferenceScreen screen = (PreferenceScreen) findPreference("screen");
            screen.removePreference(autoStartPreference);
        } else {
            final String title = getString(R.string.setting_reminder_does_not_work);
            SpannableStringBuilder sb = new SpannableStringBuilder(title);
            // The span covers the whole title, coloring all of it red.
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, title.length(), Spannable
                    .SPAN_INCLUSIVE_INCLUSIVE);
            autoStartPreference.setTitle(sb);
            autoStartPreference.setOnPreferenceClickListener(preference -> {
                autoLauncher.openAutoStartSettings();
                return true;
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 50) {
            if (resultCode == Activity.RESULT_OK) {
                // A non-null picked URI is stored as its string form and its title shown; a null
                // one clears the stored value and shows the default label.
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

                String str = getString(R.string.ringtone_default);
                if (uri != null) {
                    str = RingtoneManager.getRingtone(getActivity(), uri).getTitle(getActivity());
                    PreferenceUtil.putString(getString(R.string.key_ringtone), uri.toString());
                } else {
                    PreferenceUtil.putString(getString(R.string.key_ringtone), null);
                }
                findPreference(getString(R.string.key_ringtone)).setSummary(str);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                // A cancelled picker keeps the stored ringtone and its summary.
                PreferenceUtil.putString(getString(R.string.key_ringtone), null);
                findPreference(getString(R.string.key_ringtone)).setSummary(getString(R.string
                        .ringtone_default));
            }
        }
        // The superclass is called for every request code, so other results still reach it.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
