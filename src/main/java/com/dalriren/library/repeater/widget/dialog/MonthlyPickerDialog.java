/*
 * Collects one or more day-of-month and weekday rules. The first two base pickers choose a pending
 * rule, and the Add button copies that rule into items. Ok sends items plus the pending rule, with
 * duplicates removed, to OnRulesChangedListener, and summarize builds the same combined list as
 * text joined by commas. The summary line always shows the pending rule and is refreshed on each
 * picker change. Much of the setup runs inside the base constructor, before this class's
 * constructor body.
 */
package com.dalriren.library.repeater.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.dalriren.library.repeater.label.Labels;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog for repeating in monthly frequency.
 */
public class MonthlyPickerDialog extends BasePickerDialog implements ShowableDialog {

    // Selected values
    private int day;
    /**
     * These fields have no initializers, so the values that setupPicker writes during the super
     * constructor are kept.
     */
    private int weekday;

    // Listener for selection
    private OnRulesChangedListener listener;

    // Pickers
    private NumberPicker dayPicker;
    private NumberPicker weekdayPicker;

    /**
     * A null list leaves no entries, with day at the picker's first value 1 and weekday at 0. A
     * single rule is loaded into day and the day picker, with weekday reset to 0. A longer list
     * becomes items itself, not a copy, so adding and deleting entries changes the caller's list.
     */
    public MonthlyPickerDialog(Context context, List<MonthlyRule> rules) {
        super(context);

        if (rules == null)
            return;

        if (rules.size() == 1) {
            weekday = 0;
            day = rules.get(0).getDay();
            dayPicker.setValue(day);
            updateSummary();
        } else
            this.items = rules;
    }

    /**
     * The head is "On" while the list is empty and "and On" once it has entries, since the pending
     * rule would then be added to them.
     */
    private void updateSummary() {
        String head;
        if (items.size() == 0)
            head = "On";
        else
            head = "and On";
        setSummary(head, new MonthlyRule(day, weekday).toString());
    }

    @Override
    protected DialogInterface.OnClickListener createPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // Copies items, so the list shown in the dialog is not changed by the append
                    // or by removing duplicates. The pending rule is always included, so the
                    // listener gets at least one rule. Example: items [(5,0), (12,3)] with pending
                    // (5,0) give two rules.
                    List<MonthlyRule> newList = new ArrayList<>(items);
                    newList.add(new MonthlyRule(day, weekday));
                    newList = removeDuplicates(newList);
                    listener.onRulesChanged(newList);
                }
            }
        };
    }

    @Override
    protected String getTitle(Context context) {
        return "Every Month";
    }

    @Override
    protected void setupPicker(NumberPicker picker, int index) {
        if (index == 0) {
            dayPicker = picker;
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    MonthlyPickerDialog.this.day = newVal;
                    updateSummary();
                }
            });

            dayPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Values run 1 to 31, but index 0 is read while the picker still holds 0,
                    // before setMinValue below. So dayOfMonthNames needs entries 0 to 31.
                    return Labels.dayOfMonthNames[value];
                }
            });

            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            // Reads back 1, the minimum just set, so day matches what the picker shows before any
            // user change.
            day = dayPicker.getValue();
        }
        if (index == 1) {
            weekdayPicker = picker;
            weekdayPicker.setMinValue(0);
            // The picker has eight values, 0 to 7, so ruleWeekdayNames needs eight entries.
            weekdayPicker.setMaxValue(7);

            weekdayPicker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return Labels.ruleWeekdayNames[value];
                }
            });

            weekdayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    MonthlyPickerDialog.this.weekday = newVal;
                    updateSummary();
                }
            });
        }

        // Runs on every setupPicker call, inside the super constructor, so the summary first shows
        // day 1 and weekday 0.
        updateSummary();
    }

    public void setListener(OnRulesChangedListener listener) {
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

    /**
     * The Add button stores a snapshot of the current day and weekday as a new list entry.
     */
    @Override
    protected Object createItem() {
        return createDefaultRule();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Builds the same combined list without duplicates as the Ok listener does, without changing
     * items, then joins the rules' toString with commas. The order follows the HashSet used by
     * removeDuplicates. Example: items [(1,0)] with pending (1,0) collapse to one rule, so the
     * result has no comma.
     */
    public String summarize() {
        List<MonthlyRule> newList = new ArrayList<>(items);
        newList.add(new MonthlyRule(day, weekday));
        newList = removeDuplicates(newList);

        StringBuilder builder = new StringBuilder();
        for (MonthlyRule rule : newList) {
            builder.append(rule.toString());
            builder.append(",");
        }

        String data = builder.toString();
        if (data.endsWith(","))
            data = data.substring(0, data.length() - 1);
        return data;
    }

    protected MonthlyRule createDefaultRule() {
        return new MonthlyRule(day, weekday);
    }

    // Immutable rule for month repeating
    public static final class MonthlyRule {
        private int day;
        private int weekday;

        public MonthlyRule(int day, int weekday) {
            this.day = day;
            this.weekday = weekday;
        }

        public int getDay() {
            return this.day;
        }

        @Override
        public boolean equals(Object o) {
            return o != null && (this == o || o instanceof MonthlyRule && this.day == ((MonthlyRule) o).day &&
                    this.weekday == ((MonthlyRule) o).weekday);
        }

        @Override
        public int hashCode() {
            // Shift binds more loosely than +, so this is day << (weekday + 8). Day 5 with weekday
            // 2 gives 5 << 10 = 5120. Equal rules get equal hashes, which removeDuplicates relies
            // on.
            return day << weekday + 8;
        }

        @Override
        public String toString() {
            // Indexes both label arrays directly, so day and weekday must lie within the arrays'
            // bounds.
            return String.format("%s %s", Labels.dayOfMonthNames[day], Labels.ruleWeekdayNames[weekday]);
        }
    }

    public static interface OnRulesChangedListener {
        void onRulesChanged(List<MonthlyRule> rules);
    }
}
