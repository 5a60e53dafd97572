/*
 * Plain data holder for one reminder: its text, category, done flag, ringtone, repeat count and
 * two alarm ids. A nested enum maps categories to stable integer indexes.
 */
package minovex.daily.beatles.reminder.data.db.entity;

import android.net.Uri;

public final class ReminderEntity {

    public long id;

    public int repeatCount;

    public RemindType remindType = RemindType.Undefined;

    public String title;

    public String description;

    public boolean done = false;

    public Uri ringtoneUri;

    /**
     * Each constant carries an explicit index, and lookups match on that index, not on declaration
     * order.
     */
    public enum RemindType {
        Undefined(0),
        ToDo(1),
        Birthday(2),
        Anniversary(3),
        Call(4),
        Shopping(5),
        GetUp(6),
        HealthySleep(7),
        DrinkWater(8),
        Medicine(9),
        Meeting(10),
        Course(11),
        Exercises(12),
        Greeting(13),
        Trip(14),
        Sedentary(15),
        CreditCard(16);

        private int index = 0;
        RemindType(int index) {
            this.index = index;
        }

        /**
         * Scans every constant in turn; an index with no match, for example 17 or -1, returns
         * Undefined instead of throwing.
         */
        public static RemindType getByIndex(int index) {
            RemindType[] values = RemindType.values();

            for (RemindType v : values) {
                if (v.index == index)
                    return v;
            }

            return Undefined;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Both alarm ids start at zero until assigned.
     */
    public long alarmId = 0;

    public long delayAlarmId = 0;
}
