package minovex.daily.beatles.reminder.data.db.converter;

import android.text.TextUtils;

import minovex.daily.beatles.reminder.repeat.RepeatRule;

public class RepeatConverter {

    /**
     * A null rule becomes an empty string, and fromText turns empty or null text back into null.
     */
    public static String toText(RepeatRule schedule){
        return schedule == null ? "" : schedule.toString();
    }

    public static RepeatRule fromText(String text){
        return TextUtils.isEmpty(text) ? null : RepeatRule.parse(text);
    }
}
