/*
 * Checks that scheduleAll registers one RTC_WAKEUP alarm for each distinct future reminder time.
 * Each alarm's pending intent carries the alarm action with its own trigger time in the
 * "key-alarm-id" extra.
 */
package minovex.daily.beatles.reminder.notify;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.*;
import static minovex.daily.beatles.reminder.notify.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Before
    public void setUp() throws Exception {
        resetManager();
    }

    @Test
    public void eachDistinctFutureTimeStaysRegistered() throws Exception {
        long t = inAnHour();
        // Two reminders share t and one is an hour later, so two distinct times are expected.
        save(reminderAt("a", t, RepeatUnit.never()));
        save(reminderAt("b", t, RepeatUnit.never()));
        save(reminderAt("c", t + 3600000, RepeatUnit.never()));
        AlarmScheduler.getInstance().scheduleAll(App.getInstance());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE));
        // Scheduling reads the database asynchronously, so this waits for at least two alarms.
        await(() -> alarms.getScheduledAlarms().size() >= 2);
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals("example.daily.alarm.clock", shadowOf(alarm.operation).getSavedIntent().getAction());
            times.add(shadowOf(alarm.operation).getSavedIntent().getLongExtra("key-alarm-id", -1));
            // The time in the extra must equal the alarm's trigger time, since the receiver finds
            // due reminders by that time.
            assertEquals(alarm.getTriggerAtMs(), (long) times.get(times.size() - 1));
        }
        // Sorted so the comparison does not depend on registration order. The exact list rules out
        // both a second alarm at t and any third alarm.
        times.sort(null);
        assertEquals(java.util.Arrays.asList(t, t + 3600000), times);
    }
}
