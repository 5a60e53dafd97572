/*
 * Holds one reminder's next trigger time, optional end time and repeat rule, and moves the trigger
 * forward each time nextTriggerTime is called. The values round-trip as text: toString writes
 * trigger;end;unit, and parse reads that back, passing the third part to RepeatUnit.fromString.
 * Minute, hour, day, week, month and year steps are computed here, while CUSTOM rules are handed
 * to the unit's own nextTime. A trigger of 0 means nothing is left to fire, and an end of 0 means
 * no end.
 */
package minovex.daily.beatles.reminder.repeat;

import android.text.format.DateUtils;


import java.util.Calendar;

import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit;
import minovex.daily.beatles.reminder.repeat.unit.RepeatUnit.RepeatType;

public class ReminderSchedule {

    /*
     * 触发时间点
     * */
    private long triggerTime = 0;


    /*
     * 结束时间
     * */
    private long endTime;

    /*
     * 重复方式
     * """
     * NEVER，
     * EVERY_MINUTE，
     * EVERY_HOUR,
     * EVERY_DAY,
     * EVERY_WEEK,
     * EVERY_MONTH,
     * EVERY_YEAR,
     * CUSTOM
     * """
     * */
    private RepeatUnit repeatUnit;


    private ReminderSchedule(long triggerTime, long endTime, RepeatUnit repeatUnit) {
        this.endTime = endTime;
        this.repeatUnit = repeatUnit;
        this.triggerTime = triggerTime;

    }

    /**
     * Any failure, such as fewer than three parts or a non-numeric time, is caught and gives a
     * schedule with trigger 0, end 0 and a NEVER unit, so a caller always gets an object back.
     * Example: "1000;0;EVERY_DAY" gives trigger 1000, no end and a daily repeat.
     */
    public static ReminderSchedule parse(String reminderString) {
        try {
            String[] parts = reminderString.split(";");
            long trigger = Long.parseLong(parts[0]);
            long end = Long.parseLong(parts[1]);
            RepeatUnit repeatUnit = RepeatUnit.fromString(parts[2]);
            return new ReminderSchedule(trigger, end, repeatUnit);
        } catch (Exception e) {
            e.printStackTrace();
            return new ReminderSchedule(0, 0, RepeatUnit.never());
        }

    }

    /**
     * A null unit, which setRepeatUnit allows, is reported as NEVER instead of throwing.
     */
    public RepeatType getRepeatType() {
        if (repeatUnit == null) {
            return RepeatType.NEVER;
        }
        return repeatUnit.getRepeatType();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setRepeatUnit(RepeatUnit repeatUnit) {
        this.repeatUnit = repeatUnit;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public RepeatUnit getRepeatUnit() {
        return repeatUnit;
    }

    /**
     * Changes the schedule in place: triggerTime becomes the computed next time, or 0 when the
     * rule is NEVER, the schedule is already finished, or the step passes endTime. The return
     * value always equals the new triggerTime, so once 0 is returned, every later call also
     * returns 0.
     */
    public long nextTriggerTime() {

        long next = 0;
        if (repeatUnit == null || triggerTime == 0) {
            triggerTime = 0;
            return next;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(triggerTime);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        next = triggerTime;

        switch (repeatUnit.getRepeatType()) {
            case NEVER:
                triggerTime = 0;
                return 0;
            // Minute, hour, day and week steps add a fixed number of milliseconds instead of
            // changing calendar fields.
            case EVERY_MINUTE:
                next = triggerTime + DateUtils.MINUTE_IN_MILLIS;
                break;
            case EVERY_HOUR:
                next = triggerTime + DateUtils.HOUR_IN_MILLIS;
                break;
            case EVERY_DAY:
                next = triggerTime + DateUtils.DAY_IN_MILLIS;
                break;
            case EVERY_WEEK:
                next = triggerTime + DateUtils.WEEK_IN_MILLIS;
                break;
            // December is month 11, so 11 + 1 = 12 gives year + 1 and month 0 (January). Day and
            // time of day are kept; months too short for the day are skipped, so the 31st stays
            // the 31st.
            case EVERY_MONTH:
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The day is set to 1 before the month changes, so that a lenient Calendar cannot
                // roll, say, the 31st into the next month while the loop is still checking month
                // lengths.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                do {
                    month += 1;

                    calendar.set(Calendar.MONTH, month % 12);
                    calendar.set(Calendar.YEAR, year + month / 12);
                } while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < day);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                next = calendar.getTimeInMillis();
                break;
            // Years without the day (February 29) are skipped in the same way.
            case EVERY_YEAR:
                int yearDay = calendar.get(Calendar.DAY_OF_MONTH);
                // As with months, the day is set to 1 first, so changing the year cannot turn
                // February 29 into March 1 before the length check.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                do {
                    calendar.set(Calendar.YEAR, ++year);
                } while (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) < yearDay);
                calendar.set(Calendar.DAY_OF_MONTH, yearDay);
                next = calendar.getTimeInMillis();
                break;
            case CUSTOM:
                next = repeatUnit.nextTime(next);
                break;
        }

        // Example: a daily schedule from trigger T with end T plus 12 hours steps to T plus 24
        // hours. That is past the end, so 0 is stored and returned.
        if (endTime == 0) {
            triggerTime = next;
        } else {
            if (next > endTime) {
                next = 0;
            }
            triggerTime = next;
        }

        return next;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReminderSchedule schedule = (ReminderSchedule) o;

        // All three fields count. Units are compared through RepeatUnit.equals, which looks only
        // at class and repeat type.
        if (endTime != schedule.endTime) return false;
        if (triggerTime != schedule.triggerTime) return false;
        return repeatUnit != null ? repeatUnit.equals(schedule.repeatUnit) : schedule.repeatUnit == null;

    }

    public boolean isNever() {
        return repeatUnit.getRepeatType() == RepeatType.NEVER;
    }

    @Override
    public int hashCode() {
        int result = (int) (endTime ^ (endTime >>> 32));
        result = 31 * result + (int) (triggerTime ^ (triggerTime >>> 32));
        result = 31 * result + (repeatUnit != null ? repeatUnit.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Writes exactly the form that parse expects, such as 1000;0;EVERY_DAY, with the unit
        // given by its own toString.
        return String.format("%s;%s;%s", triggerTime, endTime, repeatUnit);
    }

    /**
     * Collects the three values through chained calls. Times that are never set stay 0, and build
     * puts in a NEVER unit when none was given.
     */
    public static class Builder {

        long triggerTime;
        RepeatUnit repeatUnit;

        long endTime;


        public Builder() {
        }

        public Builder withEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }


        public Builder withRepeatUnit(RepeatUnit repeatUnit) {
            this.repeatUnit = repeatUnit;
            return this;
        }


        public ReminderSchedule build() {
            if (repeatUnit == null) {
                repeatUnit = RepeatUnit.never();
            }
            return new ReminderSchedule(triggerTime, endTime, repeatUnit);
        }

        public Builder withTriggerTime(long triggerTime) {
            this.triggerTime = triggerTime;
            return this;
        }
    }


}
