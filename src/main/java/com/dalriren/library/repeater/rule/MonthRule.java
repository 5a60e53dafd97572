package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.Calendar;
import java.util.List;

/**
 * Rule counted in months, chained to a YearRule.
 */
public class MonthRule extends Rule<YearRule> {

    public MonthRule(List<Integer> values, int value, YearRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        return 'i';
    }

    @Override
    protected String label() {
        // Schedule.getRepeatType reports 4 for this rule type.
        return Labels.prefix + " " + value + " " + Labels.months;
    }

    @Override
    protected long unitMillis() {
        // A month has no fixed length: 0 makes Rule.offsetMillis step by calendarField().
        return 0;
    }

    @Override
    protected int calendarField() {
        // Calendar.MONTH is zero-based, so January is 0.
        return Calendar.MONTH;
    }
}
