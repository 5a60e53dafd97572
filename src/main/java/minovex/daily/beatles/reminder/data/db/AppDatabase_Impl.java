/*
 * Implements the abstract database for Room: it builds the SQLite open helper, creates or drops
 * the `alarm` and `reminder` tables, and checks the on-disk schema after a migration.
 * RoomOpenHelper drives the delegate callbacks: createAllTables on a fresh file, validateMigration
 * after an upgrade, and onOpen each time the connection opens. Both tables are registered with the
 * invalidation tracker, so observable queries learn of writes to them. The two DAO accessors
 * lazily create one DAO each, shared by every caller of this database instance.
 */
package minovex.daily.beatles.reminder.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.dao.AlarmDaoImpl;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDao;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDaoImpl;

/**
 * The schema here must agree in three places: the CREATE statements, the column checks in
 * validateMigration, and the identity string.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Written once, under the lock in reminderDao(). It is volatile so a thread that reads it
   * outside the lock sees a fully built DAO.
   */
  private volatile ReminderDao reminderDao;

  /**
   * Uses the same lazy, lock-guarded setup as reminderDao, done in alarmDao().
   */
  private volatile AlarmDao alarmDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to the delegate is the schema version. The trailing string is the identity hash
    // that RoomOpenHelper compares with the one stored in room_master_table when it opens an
    // existing file.
    final RoomOpenHelper _helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this to discard both tables; IF EXISTS keeps it from failing when a
        // table was never created.
        db.execSQL("DROP TABLE IF EXISTS `alarm`");
        db.execSQL("DROP TABLE IF EXISTS `reminder`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`aid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `alarmType` INTEGER NOT NULL, `repeatTimer` TEXT, `reminderTime` INTEGER, `createTime` INTEGER, `status` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `reminder` (`rid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `type` INTEGER, `done` INTEGER NOT NULL, `info` TEXT, `alarmId` INTEGER NOT NULL, `delayAlarmId` INTEGER NOT NULL, `maker` INTEGER NOT NULL, `ringtone` TEXT)");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites that row
        // instead of adding a second one if createAllTables runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"53739b86da294f36edc21090edb6d721\")");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker and callbacks run, since they may query
        // through this database.
        AppDatabase_Impl.this.mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          // Callbacks run in registration order, and the list size is read once before the loop.
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Each TableInfo.Column is (name, declared type, not-null, primary-key position): aid is
        // position 1 and every other column is 0. A single differing type or flag makes the whole
        // table compare unequal.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(6);
        _columnsAlarm.put("aid", new TableInfo.Column("aid", "INTEGER", true, 1));
        _columnsAlarm.put("alarmType", new TableInfo.Column("alarmType", "INTEGER", true, 0));
        _columnsAlarm.put("repeatTimer", new TableInfo.Column("repeatTimer", "TEXT", false, 0));
        _columnsAlarm.put("reminderTime", new TableInfo.Column("reminderTime", "INTEGER", false, 0));
        _columnsAlarm.put("createTime", new TableInfo.Column("createTime", "INTEGER", false, 0));
        _columnsAlarm.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarm = new TableInfo("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        // The live schema is read from the file. equals also compares foreign keys and indices, so
        // an extra or missing column fails the check too.
        final TableInfo _existingAlarm = TableInfo.read(db, "alarm");
        // Failing here stops the open with both schemas in the message, instead of letting later
        // queries hit a mismatched table.
        if (! _infoAlarm.equals(_existingAlarm)) {
          throw new IllegalStateException("Migration didn't properly handle alarm(minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        final HashMap<String, TableInfo.Column> _columnsReminder = new HashMap<String, TableInfo.Column>(9);
        _columnsReminder.put("rid", new TableInfo.Column("rid", "INTEGER", true, 1));
        _columnsReminder.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsReminder.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsReminder.put("done", new TableInfo.Column("done", "INTEGER", true, 0));
        _columnsReminder.put("info", new TableInfo.Column("info", "TEXT", false, 0));
        _columnsReminder.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 0));
        _columnsReminder.put("delayAlarmId", new TableInfo.Column("delayAlarmId", "INTEGER", true, 0));
        _columnsReminder.put("maker", new TableInfo.Column("maker", "INTEGER", true, 0));
        _columnsReminder.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReminder = new HashSet<TableInfo.Index>(0);
        // alarmId and delayAlarmId are plain NOT NULL integers. No foreign key ties them to
        // `alarm`, so the check expects an empty foreign-key set.
        final TableInfo _infoReminder = new TableInfo("reminder", _columnsReminder, _foreignKeysReminder, _indicesReminder);
        final TableInfo _existingReminder = TableInfo.read(db, "reminder");
        if (! _infoReminder.equals(_existingReminder)) {
          throw new IllegalStateException("Migration didn't properly handle reminder(minovex.daily.beatles.reminder.data.db.entity.ReminderEntity).\n"
                  + " Expected:\n" + _infoReminder + "\n"
                  + " Found:\n" + _existingReminder);
        }
      }
    }, "53739b86da294f36edc21090edb6d721");
    // The RoomOpenHelper is installed as the SQLite callback, so its delegate hooks fire from the
    // create, upgrade and open events of the helper the factory builds.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_helper)
        .build();
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are watched, so only writes to them re-trigger observing queries.
    return new InvalidationTracker(this, "alarm","reminder");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm`");
      _db.execSQL("DELETE FROM `reminder`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction whether or not the deletes succeeded. The full checkpoint
      // flushes the write-ahead log before VACUUM rebuilds the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while the caller holds an outer
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReminderDao reminderDao() {
    // Once the DAO exists, this fast path skips the lock. The second null check inside the lock
    // stops two racing threads from each creating a DAO.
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
