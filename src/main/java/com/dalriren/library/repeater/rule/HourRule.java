package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.Calendar;
import java.util.List;

/**
 * Rule counted in hours of the day, chained to a DayRule.
 */
public class HourRule extends Rule<DayRule> {

    public HourRule(List<Integer> values, int val, DayRule next) {
        super(values, val, next);
    }

    @Override
    protected char typeCode() {
        // Schedule.getRepeatType reports 1 when this is the last rule in the chain.
        return 'f';
    }

    @Override
    protected String label() {
        return Labels.prefix + " " + value + " " + Labels.hours;
    }

    @Override
    protected long unitMillis() {
        // 60 × 60000 = 3600000 ms, so a step of 3 hours adds 10800000 ms.
        return 3600000L;
    }

    @Override
    protected int calendarField() {
        // Listed values run from 0 to 23.
        return Calendar.HOUR_OF_DAY;
    }
}
