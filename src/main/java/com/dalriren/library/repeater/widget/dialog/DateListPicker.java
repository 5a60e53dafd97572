/*
 * Builds a yearly repeat rule from one or more dates of the year. The month and day pickers write
 * into month and day, and each change redraws the summary line. The inherited items list holds the
 * dates already added through createItem. selectedDates merges those entries with the date on the
 * pickers, and both the Ok listener and summarize work from that merged list, so the date still on
 * the pickers counts even if it was never added. show needs both pickers already handed over by
 * setupPicker, since it writes the stored date into them.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.dalriren.library.repeater.label.Labels;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A dialog for repeating yearly on a list of dates.
 */
public class DateListPicker extends BasePickerDialog implements ShowableDialog {

    // Selected values, month zero-based
    private int month;
    private int day;

    // Listener for selection
    private DateListListener listener;

    // Pickers
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /**
     * Opens at today's date with no entries.
     */
    public DateListPicker(Context context) {
        // The stored date reaches the pickers only in show, which copies month and day into them.
        super(context);
        Calendar calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        updateSummary();
    }

    private void updateSummary() {
        // Uses "On" for the first date and "and On" once entries exist. For example, with no
        // entries and the pickers on month 0, day 1, it shows "On" with that month's name followed
        // by " 1".
        setSummary(items.size() == 0 ? "On" : "and On", new DateItem(month, day).toString());
    }

    // The entries plus the date on the pickers, without duplicates.
    private List<DateItem> selectedDates() {
        // Works on a copy, so adding the picker date leaves the inherited list unchanged.
        List<DateItem> newList = new ArrayList<>(items);
        newList.add(new DateItem(month, day));
        return removeDuplicates(newList);
    }

    @Override
    protected DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onDatesSelected(selectedDates());
            }
        };
    }

    @Override
    protected String getTitle(Context context) {
        return "Every Year";
    }

    @Override
    protected void setupPicker(NumberPicker picker, int index) {
        if (index == 0) {
            monthPicker = picker;
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            monthPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Values 0 to 11 match Calendar months, so value 0 shows January's localized
                    // name.
                    return Labels.monthNames[value];
                }
            });
            monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    DateListPicker.this.month = newVal;
                    updateSummary();
                }
            });
        }
        if (index == 1) {
            dayPicker = picker;
            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    DateListPicker.this.day = newVal;
                    updateSummary();
                }
            });
        }
    }

    public void setListener(DateListListener listener) {
        this.listener = listener;
    }

    @Override
    protected String getSeparator(Context context) {
        return null;
    }

    @Override
    protected boolean isListEnabled() {
        return true;
    }

    @Override
    protected Object createItem() {
        return new DateItem(month, day);
    }

    @Override
    public void show() {
        monthPicker.setValue(month);
        dayPicker.setValue(day);
        super.show();
    }

    /**
     * The dates the Ok button sends, joined by commas.
     */
    public String summarize() {
        // Joins with a bare comma: two dates give the first month name and day, a comma, then the
        // second, with no space.
        StringBuilder builder = new StringBuilder();
        for (DateItem item : selectedDates()) {
            if (builder.length() > 0)
                builder.append(",");
            builder.append(item.toString());
        }
        return builder.toString();
    }

    // Immutable date of the year, month zero-based
    public static final class DateItem {
        private final int month;
        private final int day;

        public DateItem(int month, int day) {
            this.month = month;
            this.day = day;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DateItem && month == ((DateItem) o).month && day == ((DateItem) o).day;
        }

        @Override
        public int hashCode() {
            // For days 1 to 31 each month and day pair gets its own hash; for example, month 2,
            // day 5 gives 2 × 32 + 5 = 69.
            return month * 32 + day;
        }

        @Override
        public String toString() {
            return Labels.monthNames[month] + " " + day;
        }
    }

    public static interface DateListListener {
        void onDatesSelected(List<DateItem> dates);
    }
}
