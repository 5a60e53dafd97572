/*
 * Registers one exact wake-up alarm per distinct future schedule time, and each alarm fires
 * AlarmReceiver with that time in its "key-alarm-id" extra. scheduleAll reads the schedules after
 * now and maps each to its start time in milliseconds. It skips times already registered in the
 * same run, so reminders sharing a time get one alarm.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.Time;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import minovex.daily.beatles.reminder.App;

public final class AlarmScheduler {
    private static AlarmScheduler instance;

    /**
     * Holds the start times in milliseconds already registered; the filter and the subscriber call
     * them id.
     */
    private Set<Long> scheduledIds;

    private AlarmScheduler() {
    }

    public static AlarmScheduler getInstance() {
        if (instance == null) {
            instance = new AlarmScheduler();
        }
        return instance;
    }

    public PendingIntent createPendingIntent(Context context, long time) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("example.daily.alarm.clock");
        intent.putExtra("key-alarm-id", time);

        intent.setClass(context, AlarmReceiver.class);
        // PendingIntent matching ignores extras, so each time needs its own request code, or
        // FLAG_CANCEL_CURRENT would cancel the alarm registered before it.
        return PendingIntent.getBroadcast(context, (int) IdGenerator.next(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    public void scheduleAll(Application context) {

        // A fresh set per call, so deduplication covers only this run.
        scheduledIds = new HashSet<>();
        // The query runs on the computation scheduler while the filter and the subscriber run on
        // the main thread, so scheduledIds is touched only there; flatMap splits each emitted list
        // into single schedules.
        App.getInstance().getDatabase()
                .alarmDao()
                .findAlarmsAfter(new Time(System.currentTimeMillis()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(Flowable::fromIterable)
                .map(schedule -> schedule.startDate.getTime())
                .filter(id -> !scheduledIds.contains(id))
                .subscribe(id -> {
                    Log.d("ALARMTEST","reg -> " + id + "{" + new Date(id) + "}");
                    AlarmSetter.setAlarm(context, id, createPendingIntent(context, id));
                    scheduledIds.add(id);
                }, e -> {
                    Log.d("ALARMTEST", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }, () -> Log.e("ALARMTEST", "some unknown errors happens"));
    }
}
