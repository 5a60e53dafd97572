/*
 * Declares the alarm-schedule data operations: a synchronous insert, update and lookup by id, plus
 * RxJava queries for alarms after a time, for alarms in a set of ids, and for reminders whose
 * alarms fire at a given time.
 */
package minovex.daily.beatles.reminder.data.db.dao;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Date;
import java.util.List;

import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule;

public interface AlarmDao {

    long insert(ReminderSchedule alarm);

    Flowable<List<ReminderSchedule>> findAlarmsAfter(Date current);

    Single<List<ReminderSchedule>> findByIds(long... ids);

    ReminderSchedule findById(long scheduleId);

    int update(ReminderSchedule alarm);

    Single<List<ReminderEntity>> findRemindersByAlarmTime(Date time);
}
