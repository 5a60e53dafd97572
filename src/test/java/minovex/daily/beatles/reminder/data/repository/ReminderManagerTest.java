/*
 * Checks ReminderManager against the real Room database of the current App. A saved reminder reads
 * back whole, and a second save updates it in place. Completing a reminder either marks it done or
 * moves its alarm to the next repeat time. Snooze adds a delay alarm without touching the main
 * one. Raw rows are read through the DAOs on a worker to see what the manager wrote.
 */
package minovex.daily.beatles.reminder.data.repository;

import android.net.Uri;
import android.text.format.DateUtils;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.db.AppDatabase;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.bg;
import static minovex.daily.beatles.reminder.data.DbTestSupport.load;
import static minovex.daily.beatles.reminder.data.DbTestSupport.reminderAt;
import static minovex.daily.beatles.reminder.data.DbTestSupport.resetManager;
import static minovex.daily.beatles.reminder.data.DbTestSupport.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {

    private static final long T = 1893488400000L; // 2030-01-01 09:00 UTC
    /**
     * Fetched again after the singleton reset in every test.
     */
    private ReminderManager manager;
    /**
     * The App's own database, so DAO reads see the manager's writes.
     */
    private AppDatabase db;

    @Before
    public void setUp() throws Exception {
        resetManager();
        manager = ReminderManager.getInstance();
        db = App.getInstance().getDatabase();
    }

    /**
     * Reads the stored row, bypassing the model, so the done flag and alarm ids can be checked
     * directly.
     */
    private ReminderEntity entity(long rid) {
        return bg(() -> db.reminderDao().findById(rid));
    }

    /**
     * Follows an alarm id to its alarm row and returns the start time in millis.
     */
    private long alarmTime(long alarmId) {
        return bg(() -> db.alarmDao().findById(alarmId)).startDate.getTime();
    }

    @Test
    public void savedReminderReadsBackAndSavingAgainUpdatesIt() {
        Reminder reminder = reminderAt("t", T, RepeatUnit.everyWeek());
        reminder.setRemindType(ReminderEntity.RemindType.Birthday);
        reminder.setNote("cake");
        reminder.setRingtoneUri(Uri.parse("content://media/internal/audio/media/7"));
        // save() blocks on a worker until the manager reports the row id.
        long rid = save(reminder);

        Reminder read = load(rid);
        assertEquals("t", read.getTitle());
        assertEquals(ReminderEntity.RemindType.Birthday, read.getRemindType());
        assertEquals("cake", read.getNote());
        assertEquals(reminder.getRingtoneUri(), read.getRingtoneUri());
        assertEquals(T, read.getTime().getTime().getTime());
        assertEquals(RepeatUnit.RepeatType.EVERY_WEEK, read.getTime().getRepeatType());
        // Counts first saves only: the assertion after the second save below still expects 1.
        assertEquals(1, PreferenceUtil.getInt("new_reminder_count", 0));

        read.setTitle("edited");
        // A reminder read back carries its id, so saving it again returns the same rid.
        assertEquals(rid, save(read));
        assertEquals("edited", load(rid).getTitle());
        // One row in the table shows that the second save updated the row and did not insert a new
        // one.
        assertEquals(1, (int) bg(() -> db.reminderDao().count()));
        assertEquals(1, PreferenceUtil.getInt("new_reminder_count", 0));
    }

    @Test
    public void completeMovesOneOffToDoneAndRepeatingToItsNextTime() throws Exception {
        // There are five cases. One never repeats, one repeats daily, and one repeats by a rule
        // parsed from a string. One repeats daily but ends an hour after T. One is a bare row with
        // default fields.
        long once = save(reminderAt("t", T, RepeatUnit.never()));
        long daily = save(reminderAt("t", T, RepeatUnit.everyDay()));
        long thinker = save(reminderAt("t", T, RepeatUnit.fromString("thinker" + T + "#[a(null$3$null)]#null")));
        Reminder ending = reminderAt("t", T, RepeatUnit.everyDay());
        // The next daily time, T plus one day, falls after this end, so completing it must mark it
        // done instead.
        ending.getTime().getRepeatRule().setEndTime(T + DateUtils.HOUR_IN_MILLIS);
        long ended = save(ending);
        // Inserted straight through the DAO, so this reminder has no alarm to advance.
        long noAlarm = bg(() -> db.reminderDao().insert(new ReminderEntity()));

        for (long rid : new long[]{once, daily, thinker, ended, noAlarm}) {
            // Each call works asynchronously, so the results are polled for below.
            manager.completeReminder(rid);
        }
        // Waits until every case has settled: three rows done, and two alarms moved off T.
        await(() -> entity(once).done && entity(ended).done && entity(noAlarm).done
                && alarmTime(entity(daily).alarmId) != T && alarmTime(entity(thinker).alarmId) != T);

        assertTrue(entity(once).done);
        assertTrue(entity(ended).done);
        assertTrue(entity(noAlarm).done);
        assertFalse(entity(daily).done);
        // A daily repeat moves its alarm exactly one day on from T and stays not done.
        assertEquals(T + DateUtils.DAY_IN_MILLIS, alarmTime(entity(daily).alarmId));
        // The parsed rule moves the alarm three days on from T.
        assertEquals(T + 3 * DateUtils.DAY_IN_MILLIS, alarmTime(entity(thinker).alarmId));
    }

    @Test
    public void snoozeAddsDelayAlarmAtSnoozeLengthFromNow() throws Exception {
        // The snooze length is stored as a string number of minutes.
        PreferenceUtil.putString("key_snooze_length", "15");
        long rid = save(reminderAt("t", T, RepeatUnit.never()));
        // Taken before snoozing, so the delay alarm must lie between this plus 15 minutes and now
        // plus 15 minutes.
        long before = System.currentTimeMillis();

        manager.snooze(rid);
        await(() -> entity(rid).delayAlarmId != 0);

        long at = alarmTime(entity(rid).delayAlarmId);
        assertTrue(at >= before + 15 * DateUtils.MINUTE_IN_MILLIS);
        assertTrue(at <= System.currentTimeMillis() + 15 * DateUtils.MINUTE_IN_MILLIS);
        // The reminder's own alarm is untouched and still fires at T.
        assertEquals(T, alarmTime(entity(rid).alarmId));
    }
}
