/*
 * Drives the repeat picker's views and dialogs as a user would, then checks both the Schedule it
 * builds and how a saved Schedule is shown again. Every picker starts from Monday 09:00 with no
 * saved schedule unless a test passes one in. The tests open dialogs through view clicks and work
 * them with DialogDriver's scroll and ok calls. The picker's state changes only when a dialog is
 * confirmed.
 */
package com.dalriren.library.repeater.widget;

import static com.dalriren.library.repeater.widget.dialog.DialogDriver.latest;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.ok;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.scroll;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalriren.library.LibraryResources.Id;
import com.dalriren.library.repeater.schedule.Schedule;
import com.dalriren.library.repeater.widget.RepeatPickerFactory.RepeatPickerHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RepeatPickerFactoryTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    // A Monday, 09:00.
    private static Date monday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, 14, 9, 0);
        return calendar.getTime();
    }

    /**
     * The null fourth argument means no saved schedule, so the picker shows its defaults for the
     * start time.
     */
    private RepeatPickerHolder picker() {
        return RepeatPickerFactory.create(activity, null, monday(), null);
    }

    private static String text(RepeatPickerHolder holder, int id) {
        return ((TextView) holder.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void everyTwoHoursWithSilentRange() {
        RepeatPickerHolder holder = picker();
        View root = holder.getRootView();
        // Opens the "every" dialog. picker_0 holds the count and picker_1 the unit index, and
        // index 1 is expected to give hours.
        root.findViewById(Id.every).performClick();
        scroll(Id.picker_0, 2);
        scroll(Id.picker_1, 1);
        ok();
        root.findViewById(Id.silent_time_container).performClick();
        // The silent dialog is kept in a variable because the start and end time dialogs it opens
        // become the latest dialog; ok(silent) must run last to confirm it.
        AlertDialog silent = latest();
        silent.findViewById(Id.silent_start).performClick();
        scroll(Id.picker_0, 22);
        ok();
        silent.findViewById(Id.silent_end).performClick();
        scroll(Id.picker_0, 7);
        ok();
        ok(silent);

        Schedule schedule = holder.buildOptions();
        // Two hours prints as f(null$2$null), and the start time is monday() in milliseconds.
        assertEquals("thinker" + monday().getTime() + "#[f(null$2$null)]#[silent22:00-07:00]", schedule.toString());

        RepeatPickerHolder loaded = picker();
        // substring(7) drops the seven-letter "thinker" prefix before parsing.
        loaded.applyOptions(Schedule.parse(schedule.toString().substring(7)));
        assertEquals("2 hours", text(loaded, Id.every_summary));
        assertEquals("22:00 - 07:00", text(loaded, Id.silent_time));
    }

    @Test
    public void weeklyOnChosenWeekdays() {
        RepeatPickerHolder holder = picker();
        holder.getRootView().findViewById(Id.on_days).performClick();
        ((CheckBox) latest().findViewById(Id.wed)).setChecked(true);
        ok();
        assertEquals("Mon,Wed", text(holder, Id.on_days_summary));

        Schedule schedule = holder.buildOptions();
        // Monday and Wednesday are the Calendar values 2 and 4, with a weekly step of one.
        assertEquals("[c([2,4]$-1$k(null$1$null))]", schedule.getRules().toString());

        // Reopened on a reminder whose time is a Thursday: the saved days, not the time's weekday.
        RepeatPickerHolder loaded = RepeatPickerFactory.create(activity, null, new Date(monday().getTime() + 3 * 86400000L), schedule);
        // The start time is three days after Monday (3 × 86400000 ms), but the summary still shows
        // the saved days.
        assertEquals("Mon,Wed", text(loaded, Id.on_days_summary));
        assertEquals(schedule.getRules().toString(), loaded.buildOptions().getRules().toString());
    }

    @Test
    public void extraTimesRowReturnsAfterMinutes() {
        View root = picker().getRootView();
        root.findViewById(Id.every).performClick();
        // Unit index 0 is expected to hide the row of extra times.
        scroll(Id.picker_1, 0);
        ok();
        assertEquals(View.GONE, root.findViewById(Id.on_times_container).getVisibility());
        root.findViewById(Id.every).performClick();
        // Switching to unit index 3 is expected to bring the row back.
        scroll(Id.picker_1, 3);
        ok();
        assertEquals(View.VISIBLE, root.findViewById(Id.on_times_container).getVisibility());
    }

    @Test
    public void lastExtraTimeIsNotDeleted() {
        RepeatPickerHolder holder = picker();
        holder.getRootView().findViewById(Id.on_times).performClick();
        RecyclerView list = (RecyclerView) holder.getRootView().findViewById(Id.recycler);
        RecyclerView.Adapter adapter = list.getAdapter();
        // The list is expected to open with four times.
        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < 4; i++) {
            // Each pass binds a fresh holder to position 0 and presses its delete button. Four
            // presses against four items leave one, because the last delete is refused with a
            // toast.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, 0);
            row.itemView.findViewById(Id.btn_del).performClick();
        }
        assertEquals(1, adapter.getItemCount());
        assertEquals("at least one item", ShadowToast.getTextOfLatestToast());
    }
}
