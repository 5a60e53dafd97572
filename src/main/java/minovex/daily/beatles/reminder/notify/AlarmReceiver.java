/*
 * Handles the broadcast fired at a scheduled alarm time. It loads every reminder due at that time,
 * then either opens ReminderAlarmActivity when the screen is off or posts one notification per
 * reminder, and finally moves repeating schedules forward. The broadcast's "key-alarm-id" extra
 * holds a time in milliseconds, as AlarmScheduler sets it, not a reminder id. The notification's
 * Done and Snooze actions carry the reminder id instead, and AlarmService cancels the notification
 * by that same id. Database queries are RxJava Flowables subscribed on a new thread.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;
import android.widget.RemoteViews;

import com.minovex.common.analyze.Analyze;

import java.sql.Time;
import java.util.Date;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.activity.ReminderAlarmActivity;
import minovex.daily.beatles.reminder.data.db.dao.AlarmDao;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderSchedule;

import reminder.alarm.clock.todo.task.R;

public class AlarmReceiver extends WakefulBroadcastReceiver {
    // Moves every repeating schedule of the given reminders to its next time.
    private void updateAlarmTimes(List<ReminderEntity> reminders) {
        AlarmDao alarmDao = App.getInstance().getDatabase().alarmDao();
        // Each reminder contributes its alarmId, the key of its ReminderSchedule row, so the array
        // has one entry per reminder.
        long[] ids = new long[reminders.size()];
        int i = 0;
        for (ReminderEntity reminderEntity : reminders) {
            ids[i++] = reminderEntity.alarmId;
        }

        // observeOn(Schedulers.io()) runs the loop and every update on an io thread, never on the
        // main thread.
        alarmDao.findByIds(ids)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(schedules -> {
                    for (ReminderSchedule schedule : schedules) {
                        // Schedules with no repeat keep their current time.
                        if (schedule.repeatRule != null && !schedule.repeatRule.isNever()) {
                            // The java.sql.Time constructor reads the long from nextTriggerTime as
                            // epoch milliseconds.
                            schedule.startDate = new Time(schedule.repeatRule.nextTriggerTime());
                            alarmDao.update(schedule);
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * A missing PowerManager counts as screen on, so the receiver falls back to notifications.
     */
    private boolean isScreenOff(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return false;
        }
        else {
            // isInteractive exists only from API 20 (KITKAT_WATCH), so older releases use
            // isScreenOn.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH ? !powerManager.isScreenOn() : !powerManager.isInteractive();
        }

    }

    /**
     * Uses the reminder id cast to int as the notification id, so posting the same reminder again
     * replaces its earlier notification; the cast keeps only the low 32 bits.
     */
    public void showReminderNotification(Context context, ReminderEntity reminderEntity) {
        Intent acceptIntent = new Intent(context, AlarmService.class);
        acceptIntent.setAction("example.daily.alarm.clock.action.done");
        acceptIntent.putExtra("key-alarm-id", reminderEntity.id);
        // Request codes come from IdGenerator because PendingIntent matching ignores extras; with
        // a shared code, FLAG_CANCEL_CURRENT would cancel the Done action of another reminder's
        // notification.
        PendingIntent acceptPendingIntent = PendingIntent.getService(context,
                (int) IdGenerator.next(), acceptIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Intent snoozeIntent = new Intent(context, AlarmService.class);
        snoozeIntent.setAction("example.daily.alarm.clock.action.snooze");
        snoozeIntent.putExtra("key-alarm-id", reminderEntity.id);
        PendingIntent snoozePendingIntent = PendingIntent.getService(context,
                (int) IdGenerator.next(), snoozeIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        // Any remindType not matched below keeps the custom icon.
        int resId = R.mipmap.ic_custom_white;
        switch (reminderEntity.remindType) {
            case Anniversary:
                resId = R.mipmap.ic_anniversary_white;
                break;
            case Birthday:
                resId = R.mipmap.ic_birthday_white;
                break;
            case ToDo:
                resId = R.mipmap.ic_todo_white;
                break;
            case Shopping:
                resId = R.mipmap.ic_shopping_white;
                break;
            case Call:
                resId = R.mipmap.ic_call_white;
                break;
        }

        Uri ringToneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The expanded view shows the type icon, the fixed word "Reminder" and the reminder title;
        // the collapsed view uses the title as its content title.
        RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
        expandedView.setImageViewResource(R.id.image, resId);
        expandedView.setTextViewText(R.id.title, "Reminder");
        expandedView.setTextViewText(R.id.text, reminderEntity.title);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(resId)
                        .setContentTitle(reminderEntity.title)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setSound(ringToneUri)
                        .setCustomBigContentView(expandedView)
                        .addAction(0, context.getString(R.string.done), acceptPendingIntent)
                        .addAction(0, context.getString(R.string.notification_snooze), snoozePendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the service is unavailable, nothing is posted, tracked or logged.
        if (mNotificationManager != null) {
            Notification notification = mBuilder.build();
            mNotificationManager.notify((int) reminderEntity.id, notification);

            Analyze.trackService("notification_ring", "alarm_show", null);
            Log.d("ALARMTEST", "\uD83D\uDCA1{ id : " + reminderEntity.id + "}\uFF1A" + reminderEntity.title + ", " + reminderEntity.remindType);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("example.daily.alarm.clock".equals(intent.getAction())) {
            // Despite the key name, the value is the alarm time in milliseconds, or -1 when the
            // extra is missing.
            long alarmTime = intent.getLongExtra("key-alarm-id", -1);
            Log.d("ALARMTEST", "\uD83D\uDD14：" + intent.getLongExtra("key-alarm-id", -1));

            // The query runs on a new thread and results arrive on the main thread, where the
            // activity start and the notifications happen.
            App.getInstance().getDatabase()
                    .alarmDao()
                    .findRemindersByAlarmTime(new Date(alarmTime))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(reminders -> {
                        Log.d("ALARMTEST","\uD83D\uDCBF: Total"+reminders.size());
                        // The activity gets only the alarm time, not reminder ids, so one launch
                        // covers every reminder due at that time; FLAG_ACTIVITY_NEW_TASK is needed
                        // to start an activity from a receiver context.
                        if (isScreenOff(context)) {
                            Intent showIntent = new Intent(context, ReminderAlarmActivity.class);
                            showIntent.putExtra("key-alarm-id", alarmTime);
                            showIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(showIntent);
                        }
                        else {
                            for (ReminderEntity reminderEntity : reminders) {
                                showReminderNotification(context, reminderEntity);
                            }
                        }
                        // Reached in both branches, so repeating schedules advance however the
                        // reminders were shown, even when the list is empty.
                        updateAlarmTimes(reminders);
                    }, Throwable::printStackTrace);
        }
    }

}
