/*
 * Implements the alarm-schedule queries against the alarm and reminder tables of a RoomDatabase,
 * mapping columns to fields by hand. Writes go through insertion and update adapters built once in
 * the constructor, and each write runs inside its own transaction. Reads acquire a
 * RoomSQLiteQuery, bind arguments through the converter classes, and walk a Cursor to build
 * entities. Column names differ from field names: aid holds scheduleId, alarmType holds
 * repeatMode, repeatTimer holds the serialised repeat rule, reminderTime holds startDate,
 * createTime holds endDate and status holds occurrenceCount. The Flowable query runs again
 * whenever the alarm table changes, while each Single query runs when it is subscribed.
 */
package minovex.daily.beatles.reminder.data.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EmptyResultSetException;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.net.Uri;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import minovex.daily.beatles.reminder.data.db.converter.DateConverter;
import minovex.daily.beatles.reminder.data.db.converter.RemindTypeMapper;
import minovex.daily.beatles.reminder.data.db.converter.RepeatConverter;
import minovex.daily.beatles.reminder.data.db.converter.UriConverter;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule;

public class AlarmDaoImpl implements AlarmDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfReminderSchedule;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfReminderSchedule;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfReminderSchedule;

    /**
     * Builds the three statement adapters once over the given database. In each adapter, the order
     * in the bind method must match the column order of its SQL string.
     */
    public AlarmDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReminderSchedule = new EntityInsertionAdapter<ReminderSchedule>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a scheduleId of 0 into NULL, so SQLite assigns a fresh aid. A
                // nonzero id instead replaces the row that already has that aid. For example,
                // scheduleId 0 adds a new row, and insertAndReturnId reports the new rowid.
                return "INSERT OR REPLACE INTO `alarm`(`aid`,`alarmType`,`repeatTimer`,`reminderTime`,`createTime`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderSchedule value) {
                // The placeholders follow the column list above: 1 aid, 2 alarmType, 3
                // repeatTimer, 4 reminderTime, 5 createTime, 6 status.
                stmt.bindLong(1, value.scheduleId);
                stmt.bindLong(2, value.repeatMode);
                final String _tmp;
                // RepeatConverter turns a null rule into an empty string, not NULL, so the column
                // stores "" and fromText reads it back as a null rule.
                _tmp = RepeatConverter.toText(value.repeatRule);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final Long _tmp_1;
                // DateConverter.toLong maps a null date to 0 and never returns null, so a missing
                // startDate is stored as 0 in reminderTime.
                _tmp_1 = DateConverter.toLong(value.startDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                final Long _tmp_2;
                // endDate is written to the createTime column and is likewise stored as 0 when
                // null.
                _tmp_2 = DateConverter.toLong(value.endDate);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_2);
                }
                // occurrenceCount fills the status column, which findAlarmsAfter and findByIds
                // filter on with status = 0.
                stmt.bindLong(6, value.occurrenceCount);
            }
        };
        this.__deletionAdapterOfReminderSchedule = new EntityDeletionOrUpdateAdapter<ReminderSchedule>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alarm` WHERE `aid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderSchedule value) {
                stmt.bindLong(1, value.scheduleId);
            }
        };
        this.__updateAdapterOfReminderSchedule = new EntityDeletionOrUpdateAdapter<ReminderSchedule>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT rewrites every column of the row matched by aid. A constraint
                // conflict aborts the statement, and an aid with no row changes nothing.
                return "UPDATE OR ABORT `alarm` SET `aid` = ?,`alarmType` = ?,`repeatTimer` = ?,`reminderTime` = ?,`createTime` = ?,`status` = ? WHERE `aid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ReminderSchedule value) {
                // Placeholders 1 to 6 follow the insert layout. Placeholder 7, the WHERE key, is
                // bound to the same scheduleId, so the row keeps its aid.
                stmt.bindLong(1, value.scheduleId);
                stmt.bindLong(2, value.repeatMode);
                final String _tmp;
                _tmp = RepeatConverter.toText(value.repeatRule);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final Long _tmp_1;
                _tmp_1 = DateConverter.toLong(value.startDate);
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }
                final Long _tmp_2;
                _tmp_2 = DateConverter.toLong(value.endDate);
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_2);
                }
                stmt.bindLong(6, value.occurrenceCount);
                stmt.bindLong(7, value.scheduleId);
            }
        };
    }

    @Override
    public long insert(ReminderSchedule alarm) {
        // setTransactionSuccessful must run before endTransaction; if the insert throws, it is
        // skipped and endTransaction rolls the write back. The result is the row id of the written
        // row, e.g. the newly assigned aid when scheduleId was 0.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfReminderSchedule.insertAndReturnId(alarm);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<ReminderSchedule>> findAlarmsAfter(Date current) {
        // Matches only rows with status 0 whose reminderTime is strictly later than current, in
        // milliseconds. A null current is bound as 0, so every status-0 alarm with a positive
        // reminderTime matches.
        final String _sql = "SELECT * FROM alarm WhERE status = 0 and reminderTime > ?";
        // This one-argument statement is released only in the Callable's finalize, not after each
        // run, because the Flowable may run the same query many times.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Long _tmp;
        _tmp = DateConverter.toLong(current);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // RxRoom.createFlowable watches the alarm table and calls call() again after each change,
        // emitting a fresh list each time.
        return RxRoom.createFlowable(__db, new String[] { "alarm" }, new Callable<List<ReminderSchedule>>() {
            @Override
            public List<ReminderSchedule> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column indexes are looked up by name on each run, and getColumnIndexOrThrow
                    // throws if a column is absent from the result.
                    final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("aid");
                    final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("alarmType");
                    final int _cursorIndexOfRepeatRule = _cursor.getColumnIndexOrThrow("repeatTimer");
                    final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("reminderTime");
                    final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfOccurrenceCount = _cursor.getColumnIndexOrThrow("status");
                    final List<ReminderSchedule> _result = new ArrayList<ReminderSchedule>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReminderSchedule _item;
                        _item = new ReminderSchedule();
                        final long _tmpScheduleId;
                        _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                        _item.scheduleId = _tmpScheduleId;
                        final int _tmpRepeatMode;
                        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                        _item.repeatMode = _tmpRepeatMode;
                        // The repeat rule is the repeat package's ReminderSchedule, a different
                        // class from the entity of the same simple name, so its full name is
                        // spelled out.
                        final minovex.daily.beatles.reminder.repeat.ReminderSchedule _tmpRepeatRule;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfRepeatRule);
                        _tmpRepeatRule = RepeatConverter.fromText(_tmp);
                        _item.repeatRule = _tmpRepeatRule;
                        final Date _tmpStartDate;
                        final Long _tmp_1;
                        // isNull is checked first because Cursor.getLong has no way to report a
                        // NULL value.
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        _tmpStartDate = DateConverter.toDate(_tmp_1);
                        _item.startDate = _tmpStartDate;
                        final Date _tmpEndDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        _tmpEndDate = DateConverter.toDate(_tmp_2);
                        _item.endDate = _tmpEndDate;
                        final int _tmpOccurrenceCount;
                        // status is read back into occurrenceCount; because of this query's status
                        // = 0 filter, every item here gets 0.
                        _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
                        _item.occurrenceCount = _tmpOccurrenceCount;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after a run; the statement stays acquired for the
                    // next change-driven run.
                    _cursor.close();
                }
            }

            // Returns the pooled statement when the Callable is garbage-collected, which is the
            // only release point for this query.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<ReminderSchedule>> findByIds(long... ids) {
        // Builds the IN list with one placeholder per id; for example, three ids give "aid in
        // (?,?,?)". An empty ids array adds no placeholders, giving "in ()".
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM alarm WhERE status = 0 and aid in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument slot per id, since the SQL has no other placeholders.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in array order, starting at index 1 to match the placeholders.
        for (long _item : ids) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        // Single.fromCallable runs the query only when subscribed; the finally block releases the
        // statement after that run.
        return Single.fromCallable(new Callable<List<ReminderSchedule>>() {
            @Override
            public List<ReminderSchedule> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("aid");
                    final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("alarmType");
                    final int _cursorIndexOfRepeatRule = _cursor.getColumnIndexOrThrow("repeatTimer");
                    final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("reminderTime");
                    final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("createTime");
                    final int _cursorIndexOfOccurrenceCount = _cursor.getColumnIndexOrThrow("status");
                    final List<ReminderSchedule> _result = new ArrayList<ReminderSchedule>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReminderSchedule _item_1;
                        _item_1 = new ReminderSchedule();
                        final long _tmpScheduleId;
                        _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                        _item_1.scheduleId = _tmpScheduleId;
                        final int _tmpRepeatMode;
                        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                        _item_1.repeatMode = _tmpRepeatMode;
                        final minovex.daily.beatles.reminder.repeat.ReminderSchedule _tmpRepeatRule;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfRepeatRule);
                        _tmpRepeatRule = RepeatConverter.fromText(_tmp);
                        _item_1.repeatRule = _tmpRepeatRule;
                        final Date _tmpStartDate;
                        final Long _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfStartDate)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
                        }
                        _tmpStartDate = DateConverter.toDate(_tmp_1);
                        _item_1.startDate = _tmpStartDate;
                        final Date _tmpEndDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfEndDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                        }
                        _tmpEndDate = DateConverter.toDate(_tmp_2);
                        _item_1.endDate = _tmpEndDate;
                        final int _tmpOccurrenceCount;
                        _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
                        _item_1.occurrenceCount = _tmpOccurrenceCount;
                        _result.add(_item_1);
                    }
                    // The list was created above, so it is never null here; no matching rows yield
                    // an empty list instead of an EmptyResultSetException.
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }

    @Override
    public ReminderSchedule findById(long scheduleId) {
        // Unlike the Rx queries, this lookup ignores status and runs directly on the calling
        // thread.
        final String _sql = "SELECT * FROM alarm WHERE aid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, scheduleId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfScheduleId = _cursor.getColumnIndexOrThrow("aid");
            final int _cursorIndexOfRepeatMode = _cursor.getColumnIndexOrThrow("alarmType");
            final int _cursorIndexOfRepeatRule = _cursor.getColumnIndexOrThrow("repeatTimer");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("reminderTime");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("createTime");
            final int _cursorIndexOfOccurrenceCount = _cursor.getColumnIndexOrThrow("status");
            final ReminderSchedule _result;
            // Only the first row is mapped, and no matching row returns null.
            if(_cursor.moveToFirst()) {
                _result = new ReminderSchedule();
                final long _tmpScheduleId;
                _tmpScheduleId = _cursor.getLong(_cursorIndexOfScheduleId);
                _result.scheduleId = _tmpScheduleId;
                final int _tmpRepeatMode;
                _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
                _result.repeatMode = _tmpRepeatMode;
                final minovex.daily.beatles.reminder.repeat.ReminderSchedule _tmpRepeatRule;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfRepeatRule);
                _tmpRepeatRule = RepeatConverter.fromText(_tmp);
                _result.repeatRule = _tmpRepeatRule;
                final Date _tmpStartDate;
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = DateConverter.toDate(_tmp_1);
                _result.startDate = _tmpStartDate;
                final Date _tmpEndDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfEndDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
                }
                _tmpEndDate = DateConverter.toDate(_tmp_2);
                _result.endDate = _tmpEndDate;
                final int _tmpOccurrenceCount;
                _tmpOccurrenceCount = _cursor.getInt(_cursorIndexOfOccurrenceCount);
                _result.occurrenceCount = _tmpOccurrenceCount;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and statement are both released here, since this query is never run again.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int update(ReminderSchedule alarm) {
        // The update is committed inside its own transaction, following the same
        // setTransactionSuccessful then endTransaction order as insert.
        __db.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows changed: 1 when the aid matched and 0 when it did
            // not.
            _total += __updateAdapterOfReminderSchedule.handle(alarm);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<ReminderEntity>> findRemindersByAlarmTime(
            Date time) {
        // Selects reminders whose main alarm or delay alarm has a reminderTime exactly equal to
        // time. The same value fills both placeholders, so the statement needs two argument slots.
        final String _sql = "SELECT * from reminder WHERE alarmId in (SELECT aid FROM alarm WhERE reminderTime = ?)OR delayAlarmId in (SELECT aid FROM alarm WhERE reminderTime = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Long _tmp;
        // A null time is bound as 0, which matches alarms stored with reminderTime 0, such as ones
        // written with a null startDate.
        _tmp = DateConverter.toLong(time);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Long _tmp_1;
        _tmp_1 = DateConverter.toLong(time);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        return Single.fromCallable(new Callable<List<ReminderEntity>>() {
            @Override
            public List<ReminderEntity> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Reminder columns map to fields as follows: rid to id, info to description,
                    // maker to repeatCount, and type goes through RemindTypeMapper.fromIndex.
                    final int _cursorIndexOfReminderId = _cursor.getColumnIndexOrThrow("rid");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
                    final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
                    final int _cursorIndexOfInfo = _cursor.getColumnIndexOrThrow("info");
                    final int _cursorIndexOfAlarmId = _cursor.getColumnIndexOrThrow("alarmId");
                    final int _cursorIndexOfDelayAlarmId = _cursor.getColumnIndexOrThrow("delayAlarmId");
                    final int _cursorIndexOfMaker = _cursor.getColumnIndexOrThrow("maker");
                    final int _cursorIndexOfRingtone = _cursor.getColumnIndexOrThrow("ringtone");
                    final List<ReminderEntity> _result = new ArrayList<ReminderEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final ReminderEntity _item_1;
                        _item_1 = new ReminderEntity();
                        final long _tmpReminderId;
                        _tmpReminderId = _cursor.getLong(_cursorIndexOfReminderId);
                        _item_1.id = _tmpReminderId;
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        _item_1.title = _tmpTitle;
                        final ReminderEntity.RemindType _tmpType;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = RemindTypeMapper.fromIndex(_tmp);
                        _item_1.remindType = _tmpType;
                        final boolean _tmpDone;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDone);
                        // done is stored as an integer, and any nonzero value reads as true; for
                        // example 1 gives true and 0 gives false.
                        _tmpDone = _tmp_1 != 0;
                        _item_1.done = _tmpDone;
                        final String _tmpInfo;
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                        _item_1.description = _tmpInfo;
                        final long _tmpAlarmId;
                        _tmpAlarmId = _cursor.getLong(_cursorIndexOfAlarmId);
                        _item_1.alarmId = _tmpAlarmId;
                        final long _tmpDelayAlarmId;
                        _tmpDelayAlarmId = _cursor.getLong(_cursorIndexOfDelayAlarmId);
                        _item_1.delayAlarmId = _tmpDelayAlarmId;
                        final int _tmpMaker;
                        _tmpMaker = _cursor.getInt(_cursorIndexOfMaker);
                        _item_1.repeatCount = _tmpMaker;
                        final Uri _tmpRingtone;
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfRingtone);
                        // A NULL ringtone column gives a null string, which UriConverter passes
                        // through as a null Uri.
                        _tmpRingtone = UriConverter.toUri(_tmp_2);
                        _item_1.ringtoneUri = _tmpRingtone;
                        _result.add(_item_1);
                    }
                    if(_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Both resources are released after this single run; the list is then emitted,
                    // empty when no reminder matched.
                    _cursor.close();
                    _statement.release();
                }
            }
        });
    }
}
