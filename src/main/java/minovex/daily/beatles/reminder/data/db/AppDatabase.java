/*
 * Room database declaration that gives callers one DAO for reminder rows and one for alarm rows.
 */
package minovex.daily.beatles.reminder.data.db;

import android.arch.persistence.room.RoomDatabase;

import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ReminderDao reminderDao();
    public abstract AlarmDao alarmDao();
}
