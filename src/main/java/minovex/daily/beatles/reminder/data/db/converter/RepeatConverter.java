/*
 * Stores a repeat schedule as its toString text and parses it back; a null schedule becomes an
 * empty string, and empty or null text becomes null.
 */
package minovex.daily.beatles.reminder.data.db.converter;

import android.text.TextUtils;

import minovex.daily.beatles.reminder.repeat.ReminderSchedule;

public class RepeatConverter {

    public static String toText(ReminderSchedule schedule){
        return schedule == null ? "" : schedule.toString();
    }

    public static ReminderSchedule fromText(String text){
        return TextUtils.isEmpty(text) ? null : ReminderSchedule.parse(text);
    }
}
