/*
 * Room migration from schema version 1 to 2 that adds a ringtone text column to the reminder
 * table; existing rows get NULL in it.
 */
package minovex.daily.beatles.reminder.data.db.migration;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.migration.Migration;

public class DbMigrations {

    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE reminder ADD COLUMN ringtone TEXT");
        }
    };
}
