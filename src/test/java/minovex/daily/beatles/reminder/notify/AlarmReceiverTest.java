/*
 * Checks AlarmReceiver by calling onReceive directly with the alarm time in the "key-alarm-id"
 * extra. With the screen on, it posts one notification for each reminder due at that time. With
 * the screen off, it opens the alarm screen. A repeating reminder that is due has its own alarm
 * row advanced, even when alarm ids no longer match reminder ids.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.activity.ReminderAlarmActivity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.*;
import static minovex.daily.beatles.reminder.notify.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    /**
     * One day in millis.
     */
    private static final long DAY = 24 * 3600000L;
    private final App app = App.getInstance();

    @Before
    public void setUp() throws Exception {
        resetManager();
    }

    /**
     * Fires the receiver synchronously; the work it starts finishes on other threads, hence the
     * awaits.
     */
    private void ring(long time) {
        new AlarmReceiver().onReceive(app, new Intent("example.daily.alarm.clock").putExtra("key-alarm-id", time));
    }

    @Test
    public void screenOnPostsOneNotificationPerDueReminder() throws Exception {
        // Two reminders are due at t and one a day later. Only the two due at t may notify.
        long t = inAnHour();
        long a = save(reminderAt("pay rent", t, RepeatUnit.never()));
        save(reminderAt("call mum", t, RepeatUnit.never()));
        save(reminderAt("later", t + DAY, RepeatUnit.never()));
        ring(t);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        await(() -> notifications.size() == 2);
        // The notification id is the reminder id cast to int.
        Notification notification = notifications.getNotification((int) a);
        assertEquals("pay rent", notification.extras.getString(Notification.EXTRA_TITLE));
        // The notification carries two actions, and the first sends the done action.
        assertEquals(2, notification.actions.length);
        assertEquals("example.daily.alarm.clock.action.done",
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction());
        assertNotNull(notification.bigContentView);
    }

    @Test
    public void screenOffOpensTheAlarmScreen() throws Exception {
        long t = inAnHour();
        save(reminderAt("pay rent", t, RepeatUnit.never()));
        // The screen is marked off, so the receiver must start the alarm screen instead of posting
        // notifications.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ring(t);

        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReminderAlarmActivity.class.getName(), started.getComponent().getClassName());
        // The alarm screen gets the same time in the same extra that the receiver was given.
        assertEquals(t, started.getLongExtra("key-alarm-id", 0));
    }

    @Test
    public void theDueRemindersOwnAlarmRowAdvances() throws Exception {
        long t = inAnHour();
        Reminder other = reminderAt("other", t + DAY / 2, RepeatUnit.everyDay());
        // Setting the id makes the next save update this reminder.
        other.id = save(other);
        // An edit saves a new alarm row, so alarm ids no longer follow reminder ids.
        save(other);
        long due = save(reminderAt("due", t, RepeatUnit.everyDay()));
        ring(t);

        // Advancing one day from t shows the due reminder's alarm row was found by its own
        // reminder.
        await(() -> load(due).getTime().getTime().getTime() == t + DAY);
        assertEquals(t + DAY, load(due).getTime().getTime().getTime());
        // The other reminder keeps its time. If the receiver had advanced an alarm by reminder id,
        // this one would have moved.
        assertEquals(t + DAY / 2, load(other.id).getTime().getTime().getTime());
    }
}
