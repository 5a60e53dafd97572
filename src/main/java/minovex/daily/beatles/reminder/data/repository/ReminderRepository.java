/*
 * Repository that turns reminder and alarm rows into Reminder models and exposes reads and writes
 * as RxJava streams. Both DAOs are fetched once from the app database in the constructor. Both
 * list queries go through toReminders, which attaches each reminder's main and snooze schedules
 * with extra alarm lookups. Update, delete and insert each wrap DAO calls in Observable.create and
 * apply the RxSchedulers transformer, so the work starts only when the caller subscribes.
 */
package minovex.daily.beatles.reminder.data.repository;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.dao.ReminderDao;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.rx.RxSchedulers;

public class ReminderRepository {

    private ReminderDao reminderDao;
    private AlarmDao alarmDao;

    public ReminderRepository() {
        reminderDao = App.getInstance().getDatabase().reminderDao();
        alarmDao = App.getInstance().getDatabase().alarmDao();
    }

    /**
     * Runs one alarm lookup per nonzero id, up to two per reminder, synchronously on the calling
     * thread. For example, an entity with alarmId 3 and delayAlarmId 0 gets its time from alarm 3
     * and no snooze time. An id of 0, or an id with no matching row, leaves whatever the Reminder
     * constructor set.
     */
    private List<Reminder> toReminders(List<ReminderEntity> entities){
        List<Reminder> list = new ArrayList<>();
        for (ReminderEntity entity : entities) {
            Reminder reminder = new Reminder(entity);
            if (entity.alarmId != 0) {
                ReminderSchedule alarmEntity = alarmDao.findById(entity.alarmId);
                if (alarmEntity != null) {
                    reminder.setTime(new ReminderTime(alarmEntity));
                }
            }

            if(entity.delayAlarmId!=0){
                ReminderSchedule alarmEntity = alarmDao.findById(entity.delayAlarmId);
                if(alarmEntity!=null)
                    reminder.setSnoozeTime(new ReminderTime(alarmEntity));
            }
            list.add(reminder);
        }
        return list;
    }

    /**
     * Find reminders filtered by done flag
     *
     * @param done done or not done
     * @return flowable list of reminders
     */
    public Flowable<List<Reminder>> findByDone(boolean done) {
        // true uses observeRemindersFiltered and false uses observeReminders. Each emitted list is
        // converted again in full, alarm lookups included, on the thread the Flowable emits on.
        Flowable<List<ReminderEntity>> flowable;
        if (done) {
            flowable = reminderDao.observeRemindersFiltered(true);
            return flowable.map(entities -> {
                List<Reminder> reminders = toReminders(entities);
                Log.e("flowable","6666done:"+reminders.size());
                return reminders;
            });
        } else {
            flowable = reminderDao.observeReminders(false);
            return flowable.map(entities -> {
                List<Reminder> reminders = toReminders(entities);
                Log.e("flowable","6666Undone:"+reminders.size());
                return reminders;
            });
        }
    }

    /**
     * Search reminder by title
     *
     * @param tittle search keyword
     * @param done search the done reminders, else the undone ones
     * @return search results
     */
    public Observable<List<Reminder>> searchByTitle(String tittle, boolean done) {
        // A null keyword becomes empty, giving the pattern %%. That matches every row of the
        // requested done state whose title is not NULL.
        tittle = tittle == null ? "" : tittle;
        // escape LIKE wildcards (and the escape character itself) with '/'
        tittle = tittle.replace("/", "//");
        // The '/' doubling must come first; doing it after these two replaces would also double
        // the slashes they add. For example, 50%_a/b becomes 50/%/_a//b.
        tittle = tittle.replace("%", "/%");
        tittle = tittle.replace("_", "/_");

        final String finalTittle = tittle;
        // Unlike the write methods here, no RxSchedulers transformer is applied, so the query and
        // the conversion run on the thread that subscribes.
        return Observable.create(
                new ObservableOnSubscribe<List<ReminderEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<ReminderEntity>> e) throws Exception {
                        // Wrapping the keyword in % makes a contains-match, so it may sit anywhere
                        // in the title.
                        e.onNext(reminderDao.searchByTitle("%"+finalTittle+"%", done));
                        e.onComplete();
                    }
                }).flatMap((Function<List<ReminderEntity>, ObservableSource<? extends List<Reminder>>>) entities -> Observable.just(toReminders(entities)));
    }

    /**
     * Emits the number of alarm rows the DAO update changed, which is 0 when no row matched.
     */
    public Observable<Integer> updateAlarm(final ReminderTime time) {
        return Observable.create(
                new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        int count = alarmDao.update(time.toEntity());
                        e.onNext(count);
                        e.onComplete();
                    }
                }).compose(RxSchedulers.<Integer>schedulers());
    }

    /**
     * Update reminder
     *
     * @param reminder edited reminder
     */
    public Observable<Integer> updateReminder(final Reminder reminder) {
        // Only the reminder table is written; alarm rows change through updateAlarm.
        return Observable.create(
                new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        int count = reminderDao.update(reminder.toEntity());
                        e.onNext(count);
                        e.onComplete();
                    }
                }).compose(RxSchedulers.<Integer>schedulers());

    }

    /**
     * Observe reminder count
     *
     * @param done done or not
     * @return reminder count
     */
    public Flowable<Integer> countReminders(boolean done) {
        // Returned exactly as the DAO gives it, with no conversion and no scheduler.
        return reminderDao.observeCount(done);
    }

    public Observable<Integer> deleteReminder(final Reminder reminder) {
        return Observable.create(
                new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                        // Deletes the reminder row only, so alarm rows it referred to stay in the
                        // alarm table. Emits the number of rows removed, 0 if none matched.
                        int rows = reminderDao.delete(reminder.toEntity());
                        e.onNext(rows);
                        e.onComplete();
                    }
                }).compose(RxSchedulers.<Integer>schedulers());
    }

    public Observable<Long> insertReminder(final Reminder reminder) {
        return Observable.create(
                new ObservableOnSubscribe<Long>() {
                    @Override
                    public void subscribe(ObservableEmitter<Long> e) throws Exception {
                        ReminderTime time = reminder.getTime();
                        ReminderSchedule alarmEntity = time.toEntity();
                        // The alarm row is inserted first so its id exists. The id is set on the
                        // time before reminder.toEntity() runs, so a conversion that reads the
                        // time's alarm id gets the new one.
                        long id = alarmDao.insert(alarmEntity);
                        time.setAlarmId(id);

                        ReminderEntity entity = reminder.toEntity();
                        long rid = reminderDao.insert(entity);
                        // Emits the new reminder id. An exception from either insert reaches the
                        // subscriber as onError instead.
                        e.onNext(rid);
                        e.onComplete();
                    }
                }).compose(RxSchedulers.<Long, Long>typedSchedulers());
    }


}
