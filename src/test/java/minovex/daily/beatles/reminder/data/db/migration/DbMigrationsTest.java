/*
 * Builds a version-one database by hand with raw SQL, holding one reminder row. It then opens the
 * database through Room with migration1To2. The test checks that the row survives with its title
 * and type, and that the new ringtone column reads as null.
 */
package minovex.daily.beatles.reminder.data.db.migration;

import android.arch.persistence.room.Room;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import minovex.daily.beatles.reminder.data.db.AppDatabase;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

import static minovex.daily.beatles.reminder.data.DbTestSupport.bg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DbMigrationsTest {

    @Test
    public void versionOneDatabaseGainsRingtoneColumnAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // Room looks the database up by this same name, so the hand-built file must live at the
        // app's database path.
        File file = context.getDatabasePath("v1_reminder_db");
        // The databases directory may not exist yet in a fresh test environment, and opening the
        // file would fail without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version-one schema has no ringtone column, which is what the migration has to add.
        v1.execSQL("CREATE TABLE `alarm` (`aid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmType` INTEGER NOT NULL, `repeatTimer` TEXT, `reminderTime` INTEGER, `createTime` INTEGER, `status` INTEGER NOT NULL)");
        v1.execSQL("CREATE TABLE `reminder` (`rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER, `done` INTEGER NOT NULL, `info` TEXT, `alarmId` INTEGER NOT NULL, `delayAlarmId` INTEGER NOT NULL, `maker` INTEGER NOT NULL)");
        // Values are given in column order: rid 5, type 16, done 0, and zero alarm and delay alarm
        // ids.
        v1.execSQL("INSERT INTO reminder VALUES (5, 'pay rent', 16, 0, 'note', 0, 0, 0)");
        // Room compares this stored version with AppDatabase's version to pick the migrations to
        // run.
        v1.setVersion(1);
        v1.close();

        // build() does not open the file. The migration runs on the first query below.
        AppDatabase db = Room.databaseBuilder(context, AppDatabase.class, "v1_reminder_db")
                .addMigrations(DbMigrations.migration1To2).build();
        // Run on a worker because Room refuses queries on the main thread, which is the test
        // thread.
        ReminderEntity row = bg(() -> db.reminderDao().findById(5));

        assertEquals("pay rent", row.title);
        // The stored type value 16 must still map to CreditCard after the migration.
        assertEquals(ReminderEntity.RemindType.CreditCard, row.remindType);
        assertNull(row.ringtoneUri);
        db.close();
    }
}
