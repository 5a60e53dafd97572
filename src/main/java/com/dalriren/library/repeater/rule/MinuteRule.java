package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.label.Labels;
import com.dalriren.library.repeater.schedule.Rule;

import java.util.Calendar;
import java.util.List;

/**
 * Rule counted in minutes of the hour, chained to an HourRule.
 */
public class MinuteRule extends Rule<HourRule> {

    public MinuteRule(List<Integer> values, int value, HourRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        // Schedule.getRepeatType reports 0 when this is the last rule in the chain.
        return 'g';
    }

    @Override
    protected String label() {
        return Labels.prefix + " " + value + " " + Labels.minutes;
    }

    @Override
    protected long unitMillis() {
        // 60 × 1000 = 60000 ms, so a step of 15 minutes adds 900000 ms.
        return 60000L;
    }

    @Override
    protected int calendarField() {
        // Listed values run from 0 to 59.
        return Calendar.MINUTE;
    }
}
