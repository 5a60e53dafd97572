package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.schedule.Rule;
import com.dalriren.library.repeater.schedule.math.ScheduleMath;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Minute rule chained to a DayRule. It defers to the day rule only when its
 * own result lies before the given date, and never falls back to the epoch.
 */
public class MinuteFloorRule extends Rule<DayRule> {

    public MinuteFloorRule(List<Integer> values, int value, DayRule next) {
        super(values, value, next);
    }

    @Override
    protected char typeCode() {
        return 'h';
    }

    /**
     * Same steps as Rule.nextDate; only the deferral condition differs.
     */
    @Override
    public Date nextDate(Date date) {

        Date result = new Date();

        if (value != -1) {

            result.setTime(offsetMillis(date.getTime()));
        } else {

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            int t = cal.get(calendarField());

            int index = ScheduleMath.bucketIndex(values, t);

            // Move to the next listed minute, wrapping around
            t = (Integer) values[index];
            // Wrapping to a smaller minute moves back within the same hour. The result is then
            // earlier and defers to the day rule.
            cal.set(calendarField(), t);

            result = cal.getTime();
        }

        // Before the given date: defer to the next rule when there is one.
        if (result.compareTo(date) < 0 && next != null) {

            result = next.nextDate(result);
        }

        return result;
    }

    @Override
    protected long unitMillis() {
        return 60000L;
    }

    @Override
    protected int calendarField() {
        return Calendar.MINUTE;
    }
}
