package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Week rule over the weeks of the month, chained to a MonthRule.
 */
public class WeekOfMonthRule extends WeekRule<MonthRule> {

    public WeekOfMonthRule(List<Integer> values, int value, MonthRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        // Must match the 'l' case in Rule.parse, which pairs this rule with a MonthRule.
        return 'l';
    }

    @Override
    protected int calendarField() {
        return Calendar.WEEK_OF_MONTH;
    }
}
