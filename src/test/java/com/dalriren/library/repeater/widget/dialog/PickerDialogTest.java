package com.dalriren.library.repeater.widget.dialog;

import static com.dalriren.library.repeater.widget.dialog.DialogDriver.latest;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.ok;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.scroll;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.widget.dialog.MonthlyPickerDialog.MonthlyRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Object[] got = new Object[2];

    @Test
    public void intervalDialog() {
        FrequencyPickerDialog dialog = new FrequencyPickerDialog(activity);
        dialog.setListener((count, unit) -> { got[0] = count; got[1] = unit; });
        dialog.showWithValues(5, 1);
        ok();
        assertEquals(Arrays.asList(5, 1), Arrays.asList(got));
    }

    @Test
    public void weekDialog() {
        Set<Integer> mondayAndFriday = new HashSet<>(Arrays.asList(2, 6));
        WeekPickerDialog dialog = new WeekPickerDialog(activity, new HashSet<>(mondayAndFriday));
        dialog.setListener(days -> got[0] = days);
        dialog.show();
        ok();
        assertEquals(mondayAndFriday, got[0]);
    }

    @Test
    public void monthlyDialog() {
        MonthlyPickerDialog dialog = new MonthlyPickerDialog(activity, Collections.singletonList(new MonthlyRule(15, 0)));
        dialog.setListener(rules -> got[0] = rules);
        dialog.show();
        ok();
        assertEquals(Collections.singletonList(new MonthlyRule(15, 0)), got[0]);
    }

    @Test
    public void timeDialog() {
        TimePickerDialog2 dialog = new TimePickerDialog2(activity, 7, 30);
        dialog.setListener((hour, minute) -> { got[0] = hour; got[1] = minute; });
        dialog.show();
        ok();
        assertEquals(Arrays.asList(7, 30), Arrays.asList(got));
    }

    @Test
    public void silentTimeDialog() {
        SilentTimeDialog dialog = new SilentTimeDialog(activity);
        dialog.setListener((start, end) -> got[0] = start + "-" + end);
        dialog.show();
        AlertDialog silent = latest();
        silent.findViewById(LibraryResources.Id.silent_start).performClick();
        scroll(LibraryResources.Id.picker_0, 22);
        ok();
        silent.findViewById(LibraryResources.Id.silent_end).performClick();
        scroll(LibraryResources.Id.picker_0, 7);
        scroll(LibraryResources.Id.picker_1, 15);
        ok();
        ok(silent);
        assertEquals("22:00-07:15", got[0]);
    }

    @Test
    public void dateListDialog() {
        DateListPicker dialog = new DateListPicker(activity);
        dialog.setListener(dates -> got[0] = dates);
        dialog.show();
        scroll(LibraryResources.Id.picker_0, 1);
        scroll(LibraryResources.Id.picker_1, 29);
        ok();
        assertEquals("[February 29]", got[0].toString());
        assertEquals("February 29", dialog.summarize());
    }
}
