package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.Calendar;
import java.util.List;

/**
 * Rule counted in years; it has no next rule.
 */
public class YearRule extends Rule {

    public YearRule(List values, int value) {
        // Rule.parse ignores any next field for this rule type.
        super(values, value, null);
    }

    @Override
    protected char typeCode() {
        return 'n';
    }

    @Override
    protected String label() {
        return Labels.prefix + " " + value + " " + Labels.years;
    }

    @Override
    protected long unitMillis() {
        // A year has no fixed length: 0 makes Rule.offsetMillis step by calendarField().
        return 0;
    }

    @Override
    protected int calendarField() {
        return Calendar.YEAR;
    }
}
