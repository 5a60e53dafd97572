/*
 * Checks the alarm screen under Robolectric. The screen loads the reminders due at the time passed
 * in the "key-alarm-id" extra and plays the reminder's own ringtone. Dragging the handle onto the
 * done target finishes the screen and completes the reminder. After teardown the screen leaves no
 * queued main-looper work. Each test first clears the ReminderManager singleton so that saves and
 * the screen use the same fresh App database.
 */
package minovex.daily.beatles.reminder.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.*;
import static minovex.daily.beatles.reminder.notify.AlarmTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmActivityTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, save() and load() would go through a manager still holding the
        // previous test's App database, which the screen does not read.
        resetManager();
    }

    /**
     * Builds a single-pointer event whose down time and event time are both now, with meta state
     * 0. It dispatches the event straight to the given view, so the parent views do no hit
     * testing.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void ringsWithTheRemindersToneAndDoneTargetCompletesIt() throws Exception {
        // The "key-alarm-id" extra below carries this time in millis, not a row id, so the screen
        // must find the reminder by its due time.
        long t = inAnHour();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Reminder reminder = reminderAt("pay rent", t, RepeatUnit.never());
        reminder.setRingtoneUri(tone);
        long rid = save(reminder);
        // Robolectric's media player shadow only plays data sources registered this way. The
        // MediaInfo holds a duration of 1000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.getInstance(), tone), new ShadowMediaPlayer.MediaInfo(1000, 0));

        // setup() drives create, start and resume, so the screen has already asked for its
        // reminders and player when get() returns.
        ReminderAlarmActivity activity = Robolectric.buildActivity(ReminderAlarmActivity.class,
                new Intent(App.getInstance(), ReminderAlarmActivity.class).putExtra("key-alarm-id", t)).setup().get();
        RecyclerView list = activity.findViewById(R.id.reminderList);
        // The list is filled from the database off the main thread, so the assertions poll until
        // the single row arrives.
        await(() -> list.getAdapter().getItemCount() == 1);
        // Reads the private field by name, so renaming it in the activity breaks this test rather
        // than the app.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(DataSource.toDataSource(App.getInstance(), tone), shadowOf(player).getDataSource());

        // The done target is the second of two, left of the handle.
        View pad = activity.findViewById(R.id.glowPad);
        // The size is known only after setup() has laid the view out, and the target positions
        // scale with it.
        float w = pad.getWidth(), h = pad.getHeight();
        touch(pad, MotionEvent.ACTION_DOWN, w / 2, h / 2);
        // Releases at 5/12 of the smaller side left of centre, which lands on the done target. For
        // example, a 480 by 600 pad is pressed at (240, 300) and released at (40, 300).
        touch(pad, MotionEvent.ACTION_UP, w / 2 - Math.min(w, h) * 5 / 12, h / 2);

        // In this model isEnabled is the done flag, as UiTestSupport.insert sets it from its done
        // argument. Completion is written asynchronously, so it is awaited after the synchronous
        // finish.
        assertTrue(activity.isFinishing());
        await(() -> load(rid).isEnabled());
        assertTrue(load(rid).isEnabled());
    }

    @Test
    public void aClosedAlarmScreenLeavesNothingScheduled() {
        // Built with no extra, and taken through the whole lifecycle down to destroy before the
        // clock is advanced.
        Robolectric.buildActivity(ReminderAlarmActivity.class).setup().pause().stop().destroy();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Advancing the main clock past 60 seconds runs anything the screen posted with a delay of
        // up to that length.
        looper.idleFor(Duration.ofSeconds(61));

        // Duration.ZERO here means nothing at all is left queued, so no delayed callback outlives
        // the destroyed screen.
        assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
    }
}
