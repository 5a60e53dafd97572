/*
 * Steps by whole days, with a label made of the prefix, the count and the day word; its subclasses
 * swap in their own type code and calendar field.
 */
package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.List;

/**
 * Rule counted in days; HourRule and MinuteFloorRule chain to it.
 */
public class DayRule<P extends Rule> extends Rule<P> {

    public DayRule(List<Integer> values, int value, P next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        return 'a';
    }

    @Override
    protected String label() {
        return Labels.prefix + " " + value + " " + Labels.days;
    }

    @Override
    protected long unitMillis() {
        // 24 × 3600000 ms, so offsetMillis adds value × 86400000; 3 days adds 259200000 ms.
        return 86400000L;
    }

    @Override
    protected int calendarField() {
        return 0;
    }
}
