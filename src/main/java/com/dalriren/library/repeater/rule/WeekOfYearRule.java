package com.dalriren.library.repeater.rule;

import java.util.Calendar;
import java.util.List;

/**
 * Week rule over the weeks of the year, chained to a YearRule.
 */
public class WeekOfYearRule extends WeekRule<YearRule> {

    public WeekOfYearRule(List<Integer> values, int value, YearRule next) {
        super(values, value, next);
    }


    @Override
    protected char typeCode() {
        // Must match the 'm' case in Rule.parse, which pairs this rule with a YearRule.
        return 'm';
    }

    @Override
    protected int calendarField() {
        return Calendar.WEEK_OF_YEAR;
    }
}
