/*
 * Handles Done and Snooze taps from reminder notifications on the IntentService worker thread. It
 * cancels the notification by reminder id, then completes or snoozes that reminder through
 * ReminderManager.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.minovex.common.analyze.Analyze;

import minovex.daily.beatles.reminder.data.repository.ReminderManager;

public class AlarmService extends IntentService {


    /**
     * The system creates the service through this public no-argument constructor.
     */
    public AlarmService(){
        super("AlarmService");
    }

    public AlarmService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            ReminderManager reminderManager = ReminderManager.getInstance();

            // A missing extra yields id 0.
            long reminderId = intent.getLongExtra("key-alarm-id", 0);
            Log.d("ALARMTEST", "DONE OR SNOOZE with id: " + reminderId);

            NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nMgr != null) {
                // Uses the same int cast as when posting, so the id matches the posted
                // notification.
                nMgr.cancel((int) reminderId);
            }

            // Any other action only cancels the notification.
            if ("example.daily.alarm.clock.action.done".equals(intent.getAction())) {
                Analyze.trackService("notification_ring", "choose_done", null);
                reminderManager.completeReminder(reminderId);
            }
            else if ("example.daily.alarm.clock.action.snooze".equals(intent.getAction())){
                Analyze.trackService("notification_ring", "choose_snooze", null);
                reminderManager.snooze(reminderId);
            }
        }

    }
}
