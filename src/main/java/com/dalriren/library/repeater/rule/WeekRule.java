/*
 * Steps by whole weeks, with a label made of the prefix, the count and the week word; the
 * week-of-month and week-of-year rules extend it with their own code and calendar field.
 */
package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.List;

/**
 * Rule counted in weeks; the weekday rules chain to it.
 */
public class WeekRule<P extends Rule> extends Rule<P> {

    public WeekRule(List<Integer> values, int value, P next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        return 'k';
    }

    @Override
    protected String label() {
        return Labels.prefix + " " + value + " " + Labels.weeks;
    }

    @Override
    protected long unitMillis() {
        // 7 × 86400000 = 604800000 ms, so value 2 adds 1209600000 ms.
        return 86400000L * 7;
    }

    @Override
    protected int calendarField() {
        return 0;
    }
}
