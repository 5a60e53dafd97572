/*
 * Custom repeat on chosen days of the month every monthInterval months, stored as type id 3.
 * nextTime moves forward through the day list. When the list runs out, it wraps to the first day
 * and adds the interval, and it tries again whenever the chosen day does not exist in the target
 * month.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import com.google.common.base.Joiner;

import java.util.Calendar;

/*
 * 每月几号
 * """
 * IntervalDays,
 * WeeklyDayRule,
 * MonthlyWeekday,
 * MonthDays,
 * """
 * ID：3
 *
 * */
public class MonthDaysUnit extends RepeatUnit {

    private int monthInterval;
    private int[] days;

    MonthDaysUnit(int monthInterval, int... days) {
        super(RepeatType.CUSTOM);
        this.monthInterval = monthInterval;
        this.days = days;

    }

    public static MonthDaysUnit of(int monthInterval, int... days) {
        return new MonthDaysUnit(monthInterval, days);
    }

    @Override
    public long nextTime(long theTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(theTime);

        int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
        int targetMonth = calendar.get(Calendar.MONTH);
        int targetYear = calendar.get(Calendar.YEAR);


        while (true) {
            int nextDay = -1;
            // The first entry above the current day is taken, so the days must be in ascending
            // order. An empty array throws at days[0].
            for (int day : days) {
                if (day > targetDay) {
                    nextDay = day;
                    break;
                }
            }

            if (nextDay == -1) {
                nextDay = days[0];
                targetMonth += monthInterval;
            }
            // targetMonth counts from the start year, so the year is reset before each pass.
            calendar.set(Calendar.YEAR, targetYear);
            calendar.set(Calendar.MONTH, targetMonth);
            calendar.set(Calendar.DAY_OF_MONTH, nextDay);
            targetDay = nextDay;

            // Example: days 15 and 31, interval 1, starting June 20. The loop picks 31, and June
            // 31 rolls over to July 1. The next pass, with 31 as the current day, finds no larger
            // day, wraps to 15 and settles on July 15.
            int realDay = calendar.get(Calendar.DAY_OF_MONTH);
            // 避免目前最后的那天比calendar有的还要大，比如6月的31号不存在
            if (realDay != nextDay) {
                continue;
            }
            return calendar.getTimeInMillis();
        }

    }

    @Override
    public String toString() {
        return Joiner.on(",").join(super.toString(), "3", monthInterval, joinInts(days));
    }
}
