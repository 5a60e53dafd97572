/*
 * A DAO over the reminder table, written as Room would generate it. Three statement adapters,
 * built once in the constructor, carry out insert, delete and update, each inside its own
 * transaction. bindColumns and readEntity are the two places where entity fields meet columns,
 * with RemindTypeMapper and UriConverter converting the type and ringtone. One-shot reads go
 * through readList and readInt, which close their cursor in a finally block. observeReminders,
 * observeRemindersFiltered and observeCount wrap the same readers in RxRoom flowables that query
 * again whenever the named tables change.
 */
package minovex.daily.beatles.reminder.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import minovex.daily.beatles.reminder.data.db.converter.RemindTypeMapper;
import minovex.daily.beatles.reminder.data.db.converter.UriConverter;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;

/**
 * Written in the form Room generates, like AlarmDaoImpl. Fields are stored under these columns: id
 * in rid, remindType in type, description in info, repeatCount in maker, ringtoneUri in ringtone.
 */
public class ReminderDaoImpl implements ReminderDao {
    /**
     * Every query, transaction and flowable in this class goes through this database.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfReminderEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReminderEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfReminderEntity;

    public ReminderDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // OR REPLACE: saving an edited reminder writes its rid again and replaces the row.
        this.__insertionAdapterOfReminderEntity = new EntityInsertionAdapter<ReminderEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends id 0 as NULL, so SQLite assigns a new rid; a nonzero id, say
                // 7, writes rid 7 and replaces that row.
                return "INSERT OR REPLACE INTO `reminder`(`rid`,`title`,`type`,`done`,`info`,`alarmId`,`delayAlarmId`,`maker`,`ringtone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
                bindColumns(stmt, value);
            }
        };
        this.__deletionAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
            @Override
            public String createQuery() {
                // Deletes by rid alone; the entity's other fields play no part.
                return "DELETE FROM `reminder` WHERE `rid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
                // Binds only the key, so an entity whose id is 0 matches no row.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfReminderEntity = new EntityDeletionOrUpdateAdapter<ReminderEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 9 take the same order as the insert; the tenth, for WHERE, is
                // the current id, so rid ends up unchanged.
                return "UPDATE OR ABORT `reminder` SET `rid` = ?,`title` = ?,`type` = ?,`done` = ?,`info` = ?,`alarmId` = ?,`delayAlarmId` = ?,`maker` = ?,`ringtone` = ? WHERE `rid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderEntity value) {
                bindColumns(stmt, value);
                stmt.bindLong(10, value.id);
            }
        };
    }

    /**
     * Parameter order 1 to 9 must follow the column list in both the insert and update queries;
     * changing a column means changing both queries and this method.
     */
    private static void bindColumns(SupportSQLiteStatement stmt, ReminderEntity value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.title);
        stmt.bindLong(3, RemindTypeMapper.toIndex(value.remindType));
        // Stored as 1 or 0, the same way the done = ? queries bind their argument.
        stmt.bindLong(4, value.done ? 1 : 0);
        bindString(stmt, 5, value.description);
        stmt.bindLong(6, value.alarmId);
        stmt.bindLong(7, value.delayAlarmId);
        stmt.bindLong(8, value.repeatCount);
        bindString(stmt, 9, UriConverter.fromUri(value.ringtoneUri));
    }

    /**
     * A null value goes in as SQL NULL rather than through bindString.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Columns are looked up by name, so SELECT * and reminder.* both work in any column order; a
     * missing column throws.
     */
    private static ReminderEntity readEntity(Cursor _cursor) {
        final ReminderEntity _item = new ReminderEntity();
        _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("rid"));
        _item.title = _cursor.getString(_cursor.getColumnIndexOrThrow("title"));
        _item.remindType = RemindTypeMapper.fromIndex(_cursor.getInt(_cursor.getColumnIndexOrThrow("type")));
        _item.done = _cursor.getInt(_cursor.getColumnIndexOrThrow("done")) != 0;
        _item.description = _cursor.getString(_cursor.getColumnIndexOrThrow("info"));
        _item.alarmId = _cursor.getLong(_cursor.getColumnIndexOrThrow("alarmId"));
        _item.delayAlarmId = _cursor.getLong(_cursor.getColumnIndexOrThrow("delayAlarmId"));
        _item.repeatCount = _cursor.getInt(_cursor.getColumnIndexOrThrow("maker"));
        _item.ringtoneUri = UriConverter.toUri(_cursor.getString(_cursor.getColumnIndexOrThrow("ringtone")));
        return _item;
    }

    private List<ReminderEntity> readList(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // Sized from the row count so the list does not have to grow while filling.
            final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    private Integer readInt(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // Reads the first column of the first row, giving 0 when the query returns no rows.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public int delete(ReminderEntity reminderEntity) {
        // Without setTransactionSuccessful the finally block rolls the delete back, so an
        // exception leaves the table unchanged.
        __db.beginTransaction();
        try {
            int _total = __deletionAdapterOfReminderEntity.handle(reminderEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(ReminderEntity reminderEntity) {
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row, which for an id of 0 is the newly assigned
            // rid.
            long _result = __insertionAdapterOfReminderEntity.insertAndReturnId(reminderEntity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(ReminderEntity reminderEntity) {
        __db.beginTransaction();
        try {
            // The number of rows changed, 0 when no row has the entity's rid.
            int _total = __updateAdapterOfReminderEntity.handle(reminderEntity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ReminderEntity findById(long reminderId) {
        // rid is matched exactly, so the first row read is the only one wanted; null when there is
        // none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder WHERE rid = ?", 1);
        _statement.bindLong(1, reminderId);
        try {
            final List<ReminderEntity> _list = readList(_statement);
            return _list.isEmpty() ? null : _list.get(0);
        } finally {
            // Returns the statement to Room's pool after the cursor has been read and closed.
            _statement.release();
        }
    }

    /**
     * Ordered by the main alarm's time, earliest first; reads both tables, so a change to either
     * re-emits.
     */
    @Override
    public Flowable<List<ReminderEntity>> observeReminders(boolean done) {
        // The LEFT JOIN keeps reminders whose alarmId matches no alarm; their reminderTime is
        // NULL, which SQLite sorts ahead of every time in ascending order, with rid breaking ties.
        return observeList("SELECT reminder.* FROM reminder LEFT JOIN alarm ON reminder.alarmId = alarm.aid WHERE reminder.done = ? ORDER BY alarm.reminderTime ASC, reminder.rid ASC", done, "reminder", "alarm");
    }

    @Override
    public Flowable<List<ReminderEntity>> observeRemindersFiltered(boolean done) {
        // No ORDER BY here, and only the reminder table is watched for changes.
        return observeList("SELECT * FROM reminder WHERE done = ?", done, "reminder");
    }

    /**
     * One statement is acquired and reused for every query the flowable runs; it is released in
     * finalize once the callable is garbage collected, not after each run.
     */
    private Flowable<List<ReminderEntity>> observeList(String _sql, boolean done, String... tables) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, done ? 1 : 0);
        return RxRoom.createFlowable(__db, tables, new Callable<List<ReminderEntity>>() {
            @Override
            public List<ReminderEntity> call() throws Exception {
                // Runs again each time one of the watched tables changes.
                return readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Maybe<ReminderEntity> observeById(final long reminderId) {
        // Maybe.fromCallable completes empty when findById returns null, so a missing reminder
        // gives no value and no error.
        return Maybe.fromCallable(new Callable<ReminderEntity>() {
            @Override
            public ReminderEntity call() throws Exception {
                return findById(reminderId);
            }
        });
    }

    @Override
    public Flowable<Integer> observeCount(boolean done) {
        // Same pattern as observeList: the statement lives as long as the callable and is released
        // in its finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reminder WHERE done = ?", 1);
        _statement.bindLong(1, done ? 1 : 0);
        return RxRoom.createFlowable(__db, new String[] { "reminder" }, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return readInt(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public int count() {
        // No arguments, so the statement is acquired with 0 bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reminder", 0);
        try {
            return readInt(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public List<ReminderEntity> searchByTitle(String searchTitle, boolean done) {
        // The title is bound as given: callers add the % wildcards themselves and escape literal %
        // or _ with /, so "%milk%" finds titles containing milk; a null title binds NULL, and LIKE
        // NULL matches no rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM reminder WHERE title LIKE ? ESCAPE '/' AND done = ?", 2);
        if (searchTitle == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, searchTitle);
        }
        _statement.bindLong(2, done ? 1 : 0);
        try {
            return readList(_statement);
        } finally {
            _statement.release();
        }
    }
}
