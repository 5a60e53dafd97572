/*
 * Opens each picker dialog on its own, confirms it with Ok, and checks what the dialog hands to
 * its listener. The got array captures listener arguments for the assertions. JUnit makes a new
 * test instance per test, so the array starts empty each time. The monthly dialog is checked both
 * with a given rule and with no rules, and the date list dialog is scrolled before it is
 * confirmed.
 */
package com.dalriren.library.repeater.widget.dialog;

import static com.dalriren.library.repeater.widget.dialog.DialogDriver.latest;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.ok;
import static com.dalriren.library.repeater.widget.dialog.DialogDriver.scroll;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalriren.library.LibraryResources;
import com.dalriren.library.repeater.widget.dialog.MonthlyPickerDialog.MonthlyRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PickerDialogTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the last values a listener received: one slot for a list, or hour and minute for the
     * time dialog.
     */
    private final Object[] got = new Object[2];

    @Test
    public void monthlyDialog() {
        MonthlyPickerDialog dialog = new MonthlyPickerDialog(activity, Collections.singletonList(new MonthlyRule(15, 0)));
        dialog.setListener(rules -> got[0] = rules);
        dialog.show();
        // The given rule's day 15 must be preselected in the first picker.
        assertEquals(15, ((NumberPicker) latest().findViewById(LibraryResources.Id.picker_0)).getValue());
        assertEquals(new MonthlyRule(15, 0).toString(), ((TextView) latest().findViewById(LibraryResources.Id.summary_content)).getText().toString());
        ok();
        // Ok must send a list equal to the one passed in, which relies on MonthlyRule equality.
        assertEquals(Collections.singletonList(new MonthlyRule(15, 0)), got[0]);
    }

    @Test
    public void monthlyDialogWithNoRulesSendsTheShownDay() {
        MonthlyPickerDialog dialog = new MonthlyPickerDialog(activity, null);
        dialog.setListener(rules -> got[0] = rules);
        dialog.show();
        ok();
        // With a null rule list, the dialog is expected to show day 1 and send that day as a
        // single rule.
        assertEquals(Collections.singletonList(new MonthlyRule(1, 0)), got[0]);
    }

    @Test
    public void timeDialog() {
        TimePickerDialog dialog = new TimePickerDialog(activity, 7, 30);
        dialog.setListener((hour, minute) -> { got[0] = hour; got[1] = minute; });
        dialog.show();
        ok();
        // Without scrolling, Ok returns the hour and minute the dialog was opened with.
        assertEquals(Arrays.asList(7, 30), Arrays.asList(got));
    }

    @Test
    public void dateListDialog() {
        DateListPicker dialog = new DateListPicker(activity);
        dialog.setListener(dates -> got[0] = dates);
        dialog.show();
        // Month index 1 and day 29 are expected to give "February 29". The same text must come
        // from both the listener's list and summarize().
        scroll(LibraryResources.Id.picker_0, 1);
        scroll(LibraryResources.Id.picker_1, 29);
        ok();
        assertEquals("[February 29]", got[0].toString());
        assertEquals("February 29", dialog.summarize());
    }
}
