/*
 * Checks AlarmService's handling of the done action. It cancels the reminder's notification at
 * once and then completes the reminder asynchronously.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.*;
import static minovex.daily.beatles.reminder.notify.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Before
    public void setUp() throws Exception {
        resetManager();
    }

    @Test
    public void doneCancelsTheNotificationAndCompletesTheReminder() throws Exception {
        long rid = save(reminderAt("pay rent", inAnHour(), RepeatUnit.never()));
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the reminder id, as the receiver does, so the service can cancel it by that
        // id.
        manager.notify((int) rid, new Notification());

        // onHandleIntent is called directly on the test thread rather than through the service's
        // worker.
        Robolectric.setupService(AlarmService.class).onHandleIntent(new Intent("example.daily.alarm.clock.action.done")
                .putExtra("key-alarm-id", rid));

        // The cancel happens within the call; completion is awaited below because it is written
        // off the main thread.
        assertEquals(0, shadowOf(manager).size());
        await(() -> load(rid).isEnabled());
        assertTrue(load(rid).isEnabled());
    }
}
