package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Day rule over the days of the week, chained to a WeekRule whose label it
 * uses.
 */
public class WeekdayRule extends DayRule<WeekRule> {

    public WeekdayRule(List<Integer> values, int value, WeekRule week) {
        super(values, value, week);
    }

    @Override
    protected char typeCode() {
        return 'c';
    }

    @Override
    protected String label() {
        // A null week rule makes this throw, and Schedule.describe then returns an empty string.
        return next.label();
    }

    @Override
    protected int calendarField() {
        // Calendar.DAY_OF_WEEK numbering runs from Sunday 1 to Saturday 7.
        return Calendar.DAY_OF_WEEK;
    }
}
