package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Day rule over the days of the month, chained to a MonthRule.
 */
public class DayOfMonthRule extends DayRule<MonthRule> {

    public DayOfMonthRule(List<Integer> values, int value, MonthRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        // Must match the 'b' case in Rule.parse, which builds this rule with a MonthRule next.
        return 'b';
    }

    @Override
    protected int calendarField() {
        // One-based, so 1 to 31.
        return Calendar.DAY_OF_MONTH;
    }
}
