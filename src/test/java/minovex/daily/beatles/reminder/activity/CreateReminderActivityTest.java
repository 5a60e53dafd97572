/*
 * Drives the reminder editor from the main list: the FAB opens it for a new reminder, and tapping
 * a row opens it for that reminder. open() clicks a view in the list fragment, takes the intent
 * MainActivity recorded and builds CreateReminderActivity from it, because Robolectric does not
 * launch started activities. Results are checked through the list rows, the new_reminder_count
 * preference and the earliest scheduled alarm.
 */
package minovex.daily.beatles.reminder.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import minovex.daily.beatles.reminder.data.model.ReminderTime;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.data.DbTestSupport.resetManager;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.insert;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.rowTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to lay out all six rows
public class CreateReminderActivityTest {

    /**
     * Each test assigns this before calling open() or list().
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Set, together with the data reset, before any test builds MainActivity, so it is already
        // in place at the activity's startup.
        PreferenceUtil.putBoolean("first_fab_guide", true);
        resetManager();
    }

    /**
     * Looked up on each call; it serves both for clicking and for reading rows.
     */
    private View list() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private CreateReminderActivity open(int viewId) {
        list().findViewById(viewId).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CreateReminderActivity.class, intent).setup().get();
    }

    /**
     * Reads the repeat label of each laid-out row and sorts them, so row order does not matter.
     * Only laid-out rows are seen, which is why the screen is made tall.
     */
    private List<String> rowLabels() {
        RecyclerView recycler = list().findViewById(R.id.recycler);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            labels.add(((TextView) recycler.getChildAt(i).findViewById(R.id.once)).getText().toString());
        }
        Collections.sort(labels);
        return labels;
    }

    @Test
    public void addButtonCreatesRemindersWithEachRepeatAndSchedulesThem() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One reminder per repeat option, each titled "r" plus that option's view id.
        int[] repeats = {R.id.repeat_never, R.id.repeat_daily, R.id.repeat_weekly, R.id.repeat_monthly,
                R.id.repeat_yearly, R.id.repeat_custom};
        // Read before the reminders are made, so an hour turning during the test cannot move it
        // past the first reminder's default time.
        long next = new ReminderTime().getTime().getTime();
        for (int repeat : repeats) {
            CreateReminderActivity create = open(R.id.fab);
            ((EditText) create.findViewById(R.id.title_edit)).setText("r" + repeat);
            create.findViewById(repeat).performClick();
            // Custom opens a dialog; confirming it and idling lets its choice apply before saving.
            if (repeat == R.id.repeat_custom) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                ShadowLooper.idleMainLooper();
            }
            create.findViewById(R.id.save_button).performClick();
            // Waiting for each save to finish keeps the next open() taking the next recorded
            // intent.
            await(create::isFinishing);
        }

        await(() -> rowTitles(list()).size() == 6);
        // Sorted alphabetically, matching rowLabels().
        assertEquals(Arrays.asList("Custom", "Daily", "Monthly", "Never", "Weekly", "Yearly"), rowLabels());
        // The counter rises once per saved reminder.
        assertEquals(6, PreferenceUtil.getInt("new_reminder_count", 0));
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        await(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
        // The earliest scheduled alarm must equal the default time read before the loop.
        assertEquals(next, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void rowTapEditsThatReminder() throws Exception {
        // Stores one daily, not-done reminder at a fixed future time.
        insert("old title", 1893488400000L, RepeatUnit.everyDay(), false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> rowTitles(list()).size() == 1);

        // Tapping the row's content view opens the editor for that reminder.
        CreateReminderActivity edit = open(R.id.content);
        EditText title = edit.findViewById(R.id.title_edit);
        // The title loads from storage asynchronously, so the test waits for it; otherwise the
        // late load could replace the new text.
        await(() -> title.getText().toString().equals("old title"));
        title.setText("new title");
        edit.findViewById(R.id.save_button).performClick();
        await(edit::isFinishing);

        await(() -> rowTitles(list()).equals(Collections.singletonList("new title")));
        // Editing the title keeps the repeat, so the row still says Daily.
        assertEquals(Collections.singletonList("Daily"), rowLabels());
    }

    @Test
    public void emptyTitleIsRefused() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CreateReminderActivity create = open(R.id.fab);
        // Saving with no title shows a toast, keeps the editor open and leaves the counter at 0.
        create.findViewById(R.id.save_button).performClick();
        assertEquals(create.getString(R.string.input_content_guide), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(0, PreferenceUtil.getInt("new_reminder_count", 0));
    }
}
