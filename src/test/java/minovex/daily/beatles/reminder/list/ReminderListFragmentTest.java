/*
 * Checks the reminder list in MainActivity. A row shows its fields in the stored date and clock
 * formats, and picks up new formats after a pause and resume. The done and delete buttons act on
 * their own row, and the empty view appears when a list has no rows. The add-button guide shows
 * only on the reminder list. Rows are read from whichever fragment is in the container, which
 * changes when the drawer switches lists.
 */
package minovex.daily.beatles.reminder.list;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import minovex.daily.beatles.reminder.activity.MainActivity;
import minovex.daily.beatles.reminder.data.db.entity.ReminderEntity;
import minovex.daily.beatles.reminder.data.model.Reminder;
import minovex.daily.beatles.reminder.data.repository.ReminderRepository;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;

import reminder.alarm.clock.todo.task.R;

import static minovex.daily.beatles.reminder.data.DbTestSupport.await;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.insert;
import static minovex.daily.beatles.reminder.activity.UiTestSupport.rowTitles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderListFragmentTest {

    private static View content(MainActivity activity) {
        // Looked up again each call because the drawer replaces the fragment in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowShowsItsFieldsInTheSettingsFormatsAndAnEmptyDoneListSaysSo() throws Exception {
        // Stored before the activity starts, so the first bind uses a day-first dotted date and
        // the 24-hour clock.
        PreferenceUtil.putString("key_date_format", "dd.MM.yyyy");
        PreferenceUtil.putBoolean("key_24hour_mode", true);
        Calendar at = Calendar.getInstance();
        // Set in local time so the shown date and time match these fields. The seconds are set,
        // but the milliseconds keep the current value.
        at.set(2030, Calendar.JANUARY, 2, 9, 5, 0);
        Reminder reminder = new Reminder();
        reminder.setTitle("birthday cake");
        reminder.setNote("chocolate");
        reminder.setRemindType(ReminderEntity.RemindType.Birthday);
        reminder.getTime().setTime(new Date(at.getTimeInMillis()));
        reminder.getTime().getRepeatRule().setRepeatUnit(RepeatUnit.everyDay());
        // Not waited for; the await below polls until the row reaches the list.
        new ReminderRepository().insertReminder(reminder).subscribe();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> rowTitles(content(activity)).size() == 1);

        View row = ((RecyclerView) content(activity).findViewById(R.id.recycler)).getChildAt(0);
        assertEquals("birthday cake", text(row, R.id.contentTxt));
        // The repeat label comes from everyDay.
        assertEquals("Daily", text(row, R.id.once));
        // The date follows the stored pattern with dots, and the time is on the 24-hour clock.
        assertEquals("02.01.2030", text(row, R.id.alarmDateTv));
        assertEquals("09:05", text(row, R.id.alarmTimeTv));
        assertEquals("chocolate", text(row, R.id.text_info));
        // A note and a remind type make their views visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_info).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.reminderTypeIv).getVisibility());

        // Back from Settings with other formats: the shown row takes them.
        PreferenceUtil.putString("key_date_format", "dd/MM/yyyy");
        PreferenceUtil.putBoolean("key_24hour_mode", false);
        // The list re-reads the formats on resume, so the row already shown is rebound with them.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View shown = ((RecyclerView) content(activity).findViewById(R.id.recycler)).getChildAt(0);
        assertEquals("02/01/2030", text(shown, R.id.alarmDateTv));
        // The 12-hour text is built with the same pattern in the default locale, so the AM/PM
        // marker matches whatever the runtime locale gives.
        assertEquals(new SimpleDateFormat("hh:mm aa").format(at.getTime()), text(shown, R.id.alarmTimeTv));

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_done, 0);
        // On the done list the fragment root's first child is the empty view. It becomes visible
        // once the empty result arrives.
        await(() -> ((ViewGroup) content(activity)).getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.empty_done), ((TextView) ((ViewGroup) content(activity)).getChildAt(0)).getText().toString());
    }

    @Test
    public void doneAndDeleteActOnTheirRow() throws Exception {
        // The two times are 60 seconds apart, so "water plants" is the first row.
        insert("water plants", 1893488400000L, RepeatUnit.never(), false);
        insert("pay rent", 1893488460000L, RepeatUnit.never(), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> rowTitles(content(activity)).size() == 2);
        RecyclerView recycler = content(activity).findViewById(R.id.recycler);

        // Done removes the first row from the reminder list, leaving only "pay rent".
        recycler.getChildAt(0).findViewById(R.id.menuDone).performClick();
        await(() -> rowTitles(content(activity)).equals(Collections.singletonList("pay rent")));
        // After the first update the remaining row is child 0 again, so delete acts on "pay rent".
        recycler.getChildAt(0).findViewById(R.id.menuDelete).performClick();
        await(() -> rowTitles(content(activity)).isEmpty());
        // With no rows left, the empty view is shown.
        assertEquals(View.VISIBLE, ((ViewGroup) content(activity)).getChildAt(0).getVisibility());

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_done, 0);
        // The done list holds the completed reminder only; the deleted one does not appear in
        // either list.
        await(() -> rowTitles(content(activity)).equals(Collections.singletonList("water plants")));
    }

    @Test
    public void theAddButtonGuidePlaysOnlyOnTheReminderList() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The guide is visible on the first list straight after setup.
        assertEquals(View.VISIBLE, content(activity).findViewById(R.id.guideFrame).getVisibility());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_done, 0);
        // The add button hides when the done list loads, and the guide must hide with it.
        await(() -> content(activity).findViewById(R.id.fab).getVisibility() == View.GONE);
        assertEquals(View.GONE, content(activity).findViewById(R.id.guideFrame).getVisibility());
    }
}
