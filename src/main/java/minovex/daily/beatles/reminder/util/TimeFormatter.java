/*
 * Reads user preferences to format dates and times and to get the snooze length, falling back to
 * string-resource defaults when a preference is absent.
 */
package minovex.daily.beatles.reminder.util;

import com.minovex.library.base.PreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import minovex.daily.beatles.reminder.App;

import reminder.alarm.clock.todo.task.R;

public class TimeFormatter {

    private static SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm MM/dd/yyyy");

    /**
     * Reads the snooze preference as a string and parses it; for example, a stored "abc" fails to
     * parse and the default resource value is returned instead.
     */
    public static int getSnoozeLength() {
        String def = App.getInstance().getString(R.string.key_default_snooze);
        String key = App.getInstance().getString(R.string.key_snooze_length);
        String s = PreferenceUtil.getString(key, def);
        int snooze;
        try {
            snooze = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
            // The default resource must itself be an integer string, or this second parse throws
            // out of the method.
            snooze = Integer.parseInt(App.getInstance().getString(R.string.key_default_snooze));
        }
        return snooze;
    }

    public static String formatWith(SimpleDateFormat simpleDateFormat, Date date) {
        return simpleDateFormat.format(date);
    }

    public static String formatDate(Date date) {
        String dateFormatString = PreferenceUtil.getString(App.getInstance().getString(R.string.key_date_format), App.getInstance().getString(R.string.key_default_date_format));
        // A new formatter is built for each call because SimpleDateFormat isn't thread-safe; an
        // invalid stored pattern makes this constructor throw.
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
          return formatWith(dateFormat, date);
    }

    public static String formatTime(Date date) {
        boolean useMilitaryFormat = PreferenceUtil.getBoolean(App.getInstance().getString(R.string.key_24hour_mode), false);
        // When the 24-hour preference is off or missing, the 12-hour form is used; for example,
        // 14:05 becomes 02:05 followed by a locale-dependent AM/PM marker.
        return useMilitaryFormat ? formatWith(new SimpleDateFormat("HH:mm"), date) : formatTime12h(date);
    }

    public static String formatTime12h(Date date) {
        return new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(date);
    }
}
