package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Day rule over the days of the week, chained to a WeekRule.
 */
public class WeekdayOffsetRule extends DayRule<WeekRule> {

    public WeekdayOffsetRule(List<Integer> values, int value, WeekRule week) {
        super(values, value, week);
    }

    @Override
    protected char typeCode() {
        // Must match the 'd' case in Rule.parse, which builds this with a WeekRule next.
        return 'd';
    }

    @Override
    protected int calendarField() {
        // Values run from Sunday 1 to Saturday 7.
        return Calendar.DAY_OF_WEEK;
    }
}
