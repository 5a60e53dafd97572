package minovex.daily.beatles.reminder.data.db;

import android.arch.persistence.room.d;
import android.arch.persistence.room.h;

import java.util.HashMap;
import java.util.HashSet;

import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.dao.AlarmDaoImpl;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDao;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDaoImpl;

/**
 * The schema here must agree in three places: the CREATE statements, the column checks in e(), and
 * the identity string.
 */
public class AppDatabase_Impl extends AppDatabase {
  private volatile ReminderDao reminderDao;

  private volatile AlarmDao alarmDao;

  @Override
  protected android.arch.persistence.a.c b(android.arch.persistence.room.a_2 configuration) {
    final h _helper = new h(configuration, new h.a_2(2) {
      @Override
      public void a(android.arch.persistence.a.b db) {
        db.c("DROP TABLE IF EXISTS `alarm`");
        db.c("DROP TABLE IF EXISTS `reminder`");
      }

      @Override
      public void b(android.arch.persistence.a.b db) {
        db.c("CREATE TABLE IF NOT EXISTS `alarm` (`aid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmType` INTEGER NOT NULL, `repeatTimer` TEXT, `reminderTime` INTEGER, `createTime` INTEGER, `status` INTEGER NOT NULL)");
        db.c("CREATE TABLE IF NOT EXISTS `reminder` (`rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER, `done` INTEGER NOT NULL, `info` TEXT, `alarmId` INTEGER NOT NULL, `delayAlarmId` INTEGER NOT NULL, `maker` INTEGER NOT NULL, `ringtone` TEXT)");
        db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This string must equal the one passed after the callback. Changing either alone breaks
        // the match.
        db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"53739b86da294f36edc21090edb6d721\")");
      }

      @Override
      public void c(android.arch.persistence.a.b db) {
        // The field is assigned before the per-callback loop, so callbacks see this database.
        AppDatabase_Impl.this.a = db;
        AppDatabase_Impl.this.a(db);
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b_3.get(_i).b(db);
          }
        }
      }

      @Override
      protected void d(android.arch.persistence.a.b db) {
        if (AppDatabase_Impl.this.b_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.b_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.b_3.get(_i).a(db);
          }
        }
      }

      @Override
      protected void e(android.arch.persistence.a.b db) {
        final HashMap<String, android.arch.persistence.room.b.b.a_2> _columnsAlarm = new HashMap<String, android.arch.persistence.room.b.b.a_2>(6);
        // The entries mirror the CREATE statement: true matches each NOT NULL column, and 1 marks
        // aid as the primary key.
        _columnsAlarm.put("aid", new android.arch.persistence.room.b.b.a_2("aid", "INTEGER", true, 1));
        _columnsAlarm.put("alarmType", new android.arch.persistence.room.b.b.a_2("alarmType", "INTEGER", true, 0));
        _columnsAlarm.put("repeatTimer", new android.arch.persistence.room.b.b.a_2("repeatTimer", "TEXT", false, 0));
        _columnsAlarm.put("reminderTime", new android.arch.persistence.room.b.b.a_2("reminderTime", "INTEGER", false, 0));
        _columnsAlarm.put("createTime", new android.arch.persistence.room.b.b.a_2("createTime", "INTEGER", false, 0));
        _columnsAlarm.put("status", new android.arch.persistence.room.b.b.a_2("status", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.b.b.b_2> _foreignKeysAlarm = new HashSet<android.arch.persistence.room.b.b.b_2>(0);
        final HashSet<android.arch.persistence.room.b.b.d> _indicesAlarm = new HashSet<android.arch.persistence.room.b.b.d>(0);
        final android.arch.persistence.room.b.b _infoAlarm = new android.arch.persistence.room.b.b("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final android.arch.persistence.room.b.b _existingAlarm = android.arch.persistence.room.b.b.a(db, "alarm");
        if (! _infoAlarm.equals(_existingAlarm)) {
          throw new IllegalStateException("Migration didn't properly handle alarm(minovex.daily.beatles.reminder.data.db.entity.AlarmEntity).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        final HashMap<String, android.arch.persistence.room.b.b.a_2> _columnsReminder = new HashMap<String, android.arch.persistence.room.b.b.a_2>(9);
        // rid carries 1 like aid. done, alarmId, delayAlarmId and maker carry true because they
        // are NOT NULL.
        _columnsReminder.put("rid", new android.arch.persistence.room.b.b.a_2("rid", "INTEGER", true, 1));
        _columnsReminder.put("title", new android.arch.persistence.room.b.b.a_2("title", "TEXT", false, 0));
        _columnsReminder.put("type", new android.arch.persistence.room.b.b.a_2("type", "INTEGER", false, 0));
        _columnsReminder.put("done", new android.arch.persistence.room.b.b.a_2("done", "INTEGER", true, 0));
        _columnsReminder.put("info", new android.arch.persistence.room.b.b.a_2("info", "TEXT", false, 0));
        _columnsReminder.put("alarmId", new android.arch.persistence.room.b.b.a_2("alarmId", "INTEGER", true, 0));
        _columnsReminder.put("delayAlarmId", new android.arch.persistence.room.b.b.a_2("delayAlarmId", "INTEGER", true, 0));
        _columnsReminder.put("maker", new android.arch.persistence.room.b.b.a_2("maker", "INTEGER", true, 0));
        _columnsReminder.put("ringtone", new android.arch.persistence.room.b.b.a_2("ringtone", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.b.b.b_2> _foreignKeysReminder = new HashSet<android.arch.persistence.room.b.b.b_2>(0);
        final HashSet<android.arch.persistence.room.b.b.d> _indicesReminder = new HashSet<android.arch.persistence.room.b.b.d>(0);
        final android.arch.persistence.room.b.b _infoReminder = new android.arch.persistence.room.b.b("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final android.arch.persistence.room.b.b _existingReminder = android.arch.persistence.room.b.b.a(db, "reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          throw new IllegalStateException("Migration didn't properly handle reminder(minovex.daily.beatles.reminder.data.db.entity.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
      }
    }, "53739b86da294f36edc21090edb6d721");
    final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_helper)
        .a();
    final android.arch.persistence.a.c _db = configuration.a.a(_sqliteConfig);
    return _db;
  }

  @Override
  protected d c() {
    return new d(this, "alarm","reminder");
  }

  /**
   * The volatile field with a second check under the lock ensures that only one ReminderDaoImpl is
   * created and that other threads see it fully built.
   */
  @Override
  public ReminderDao reminderDao() {
    if (reminderDao != null) {
      return reminderDao;
    } else {
      synchronized(this) {
        if(reminderDao == null) {
          reminderDao = new ReminderDaoImpl(this);
        }
        return reminderDao;
      }
    }
  }

  /**
   * Same pattern as reminderDao(): one AlarmDaoImpl per database instance.
   */
  @Override
  public AlarmDao alarmDao() {
    if (alarmDao != null) {
      return alarmDao;
    } else {
      synchronized(this) {
        if(alarmDao == null) {
          alarmDao = new AlarmDaoImpl(this);
        }
        return alarmDao;
      }
    }
  }
}
