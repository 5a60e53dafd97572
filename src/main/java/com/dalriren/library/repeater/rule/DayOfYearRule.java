package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Day rule over the days of the year, chained to a YearRule.
 */
public class DayOfYearRule extends DayRule<YearRule> {

    public DayOfYearRule(List<Integer> values, int value, YearRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        // Must match the 'e' case in Rule.parse, which pairs this rule with a YearRule.
        return 'e';
    }

    @Override
    protected int calendarField() {
        // One-based, from 1 to 365, or 366 in leap years.
        return Calendar.DAY_OF_YEAR;
    }
}
