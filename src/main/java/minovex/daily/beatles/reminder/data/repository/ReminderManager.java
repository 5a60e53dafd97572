/*
 * Process-wide singleton that joins reminder rows with their alarm rows from the app's database.
 * Reads come back as RxJava types, and saving is an Observable that does its work only when
 * subscribed. Snooze and completion each start a new thread and return no result. A reminder
 * points at its main schedule through alarmId and at a snooze schedule through delayAlarmId.
 * Saving and snoozing always insert new alarm rows and store their ids on the reminder, and saves
 * also record analytics events.
 */
package minovex.daily.beatles.reminder.data.repository;

import android.util.Log;

import com.minovex.common.analyze.Analyze;
import com.minovex.library.base.PreferenceUtil;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Date;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.db.AppDatabase;
import minovex.daily.beatles.reminder.data.db.converter.RemindTypeMapper;
import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDao;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;
import minovex.daily.beatles.reminder.util.TimeFormatter;

public final class ReminderManager {

    private AppDatabase database;
    /**
     * Created on the first getInstance() call from App's database, then reused for the rest of the
     * process.
     */
    private static ReminderManager instance;

    private ReminderManager(AppDatabase db){
        this.database = db;
    }

    public static ReminderManager getInstance(){
        if(instance==null){
            instance = new ReminderManager(App.getInstance().getDatabase());
        }

        return instance;
    }

    /**
     * Sends two analytics events for a new reminder: its type key and a repeat label. Any
     * exception is printed and swallowed, so analytics cannot abort the save that called it.
     */
    private void trackSave(Reminder reminder) {
        try {
            // save_reminder_count
            Analyze.trackUI("save_reminder_count", "homepage", RemindTypeMapper.getKey(reminder.getRemindType()));

            // repeat category
            ReminderTime time = reminder.getTime();
            String repeat;
            // Example: a repeating time with EVERY_WEEK gives "weekly", and a repeat type outside
            // the four listed gives "custom". A non-repeating time gives "never" without reading
            // the type.
            if (!time.isRepeating()) {
                repeat = "never";
            } else {
                RepeatUnit.RepeatType repeatType = time.getRepeatType();
                if (repeatType == RepeatUnit.RepeatType.EVERY_DAY) {
                    repeat = "daily";
                } else if (repeatType == RepeatUnit.RepeatType.EVERY_WEEK) {
                    repeat = "weekly";
                } else if (repeatType == RepeatUnit.RepeatType.EVERY_MONTH) {
                    repeat = "monthly";
                } else if (repeatType == RepeatUnit.RepeatType.EVERY_YEAR) {
                    repeat = "yearly";
                } else {
                    repeat = "custom";
                }
            }
            Analyze.trackUI("repeat_category", "homepage", repeat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Maybe<Reminder> findById(long rid) {
        // The alarm lookup runs synchronously inside flatMap, on whatever thread the Maybe emits
        // on. If no reminder matches, the Maybe completes empty and no alarm query runs.
        return database.reminderDao().observeById(rid).flatMap(entity -> {
            Reminder reminder = new Reminder(entity);
            ReminderSchedule schedule = database.alarmDao().findById(entity.alarmId);
            ReminderTime time = new ReminderTime();
            // A missing alarm row leaves the default ReminderTime in place instead of failing.
            if (schedule != null) {
                time = new ReminderTime(schedule);
            }
            reminder.setTime(time);
            return Maybe.just(reminder);
        });
    }


    public Observable<Long> saveReminder(final Reminder reminder){
        // Nothing runs until subscription, and no scheduler is applied here, so both inserts run
        // on the subscriber's thread.
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> subscriber) throws Exception {
                long rid = reminder.getId();
                //save alarm
                AlarmDao alarmDao = database.alarmDao();
                ReminderTime rtime = reminder.getTime();
                // A new alarm row is inserted on every save, edits included. Its autoincrement id
                // goes onto the entity before the reminder row is written, because the reminder
                // row stores that id.
                long alarmId = alarmDao.insert(rtime.toEntity());
                ReminderEntity entity = reminder.toEntity();
                entity.alarmId = alarmId;

                ReminderDao reminderDao = database.reminderDao();
                long savedId = reminderDao.insert(entity);

                //add track
                if(rid>0){
                    // An id above zero from before the save marks an edit. Zero or less is a new
                    // reminder, which raises the stored new_reminder_count by one and goes through
                    // trackSave.
                    Analyze.trackUI("edit_reminder_count", "homepage", RemindTypeMapper.getKey(reminder.getRemindType()));
                }else{
                    PreferenceUtil.putInt("new_reminder_count",PreferenceUtil.getInt("new_reminder_count",0)+1);
                    trackSave(reminder);
                }
                Log.e("TAGGGG","insert222222");
                // Emits the id returned by the reminder insert, then completes. An exception
                // thrown above reaches the subscriber as onError instead.
                subscriber.onNext(savedId);
                subscriber.onComplete();
            }
        });
    }

    /**
     * Starts a fresh thread and returns at once; the caller gets no signal when the write
     * finishes. delay is in milliseconds from now.
     */
    public void scheduleDelayAlarm(final long reminderId, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ReminderTime time = new ReminderTime();
                Date then = new Date(System.currentTimeMillis() + delay);
                time.setTime(then);
                // The snooze schedule gets its own alarm row. Its id is stored in delayAlarmId,
                // while alarmId keeps pointing at the main schedule.
                long aid = database.alarmDao().insert(time.toEntity());
                ReminderEntity entity = database.reminderDao().findById(reminderId);
                entity.delayAlarmId = aid;
                database.reminderDao().update(entity);
            }
        }).start();
    }

    /**
     * Starts a fresh thread that either marks the reminder done or moves its alarm to the next
     * occurrence, depending on the repeat rule.
     */
    public void completeReminder(final long rid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A non-repeating reminder is finished once completed. A missing alarm row
                // counts as non-repeating.
                ReminderEntity entity = database.reminderDao().findById(rid);
                ReminderSchedule schedule = database.alarmDao().findById(entity.alarmId);
                ReminderTime time = schedule == null ? new ReminderTime() : new ReminderTime(schedule);

                if (!time.isRepeating()) {
                    entity.done = true;
                    database.reminderDao().update(entity);
                } else {
                    // A result of 0 means the rule has no later occurrence. Any other value is
                    // read as epoch milliseconds by new Date(next), becomes the alarm's new time,
                    // and the reminder stays not done.
                    long next = schedule.repeatRule.nextTriggerTime();
                    if (next == 0) {
                        // no further occurrence
                        entity.done = true;
                        database.reminderDao().update(entity);
                    } else {
                        time.setTime(new Date(next));

                        // Unlike saving, this updates an alarm row instead of inserting a new one.
                        database.alarmDao().update(time.toEntity());
                    }
                }

            }
        }).start();
    }

    public void snooze(long rid) {
        // The snooze length is taken as minutes: a length of 5 gives 1000 * 60 * 5 = 300000 ms of
        // delay.
        long delay = 1000 * 60 * TimeFormatter.getSnoozeLength();
        scheduleDelayAlarm(rid, delay);
    }
}
