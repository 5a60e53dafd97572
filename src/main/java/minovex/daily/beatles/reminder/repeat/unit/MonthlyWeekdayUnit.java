/*
 * Custom repeat on a given weekday of a given week of the month, every monthInterval months,
 * stored as type id 2. nextTime compares the current week-of-month and weekday with the target to
 * decide whether this month's occurrence is still ahead. It then sets those Calendar fields and
 * checks the week that results, trying a later month if it differs.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import com.google.common.base.Joiner;

import java.util.Calendar;

/*
 * """
 * IntervalDays,
 * WeeklyDayRule,
 * MonthlyWeekdayRule,
 * MonthdayRule,
 * """
 * ID：2
 *
 * */
public class MonthlyWeekdayUnit extends RepeatUnit {

    private int monthInterval;
    private int weekOfMonth;
    private int dayOfWeek;

    MonthlyWeekdayUnit(int monthInterval, int weekOfMonth, int dayOfWeek) {
        super(RepeatType.CUSTOM);
        this.monthInterval = monthInterval;
        this.weekOfMonth = weekOfMonth;
        this.dayOfWeek = dayOfWeek;
    }

    public static MonthlyWeekdayUnit of(int monthInterval, int weekOfMonth, int dayOfWeek) {

        return new MonthlyWeekdayUnit(monthInterval, weekOfMonth, dayOfWeek);
    }

    @Override
    public long nextTime(long theTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(theTime);

        int targetMonth = calendar.get(Calendar.MONTH);
        int targetYear = calendar.get(Calendar.YEAR);
        int months = 0;
        int targetWeekOfMonth = calendar.get(Calendar.WEEK_OF_MONTH);
        int targetDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        while (true) {
            // A position on or after the target moves the search monthInterval months ahead. Same
            // week with the same or a later weekday counts as after. Otherwise the current month
            // is used. months keeps adding up, so each retry goes one more interval further.
            if (targetWeekOfMonth > weekOfMonth
                    || (targetWeekOfMonth == weekOfMonth && targetDayOfWeek >= dayOfWeek)) {
                months += monthInterval;
            }


            calendar.set(Calendar.YEAR, targetYear);
            calendar.set(Calendar.MONTH, targetMonth + months);
            calendar.set(Calendar.WEEK_OF_MONTH, weekOfMonth);
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

            if (calendar.get(Calendar.WEEK_OF_MONTH) != weekOfMonth) {
                // 有可能找不到有那么多周的月份，比如Feb 5,这样就重头再走
                targetWeekOfMonth = weekOfMonth;
                targetDayOfWeek = dayOfWeek;

            } else {
                break;
            }
        }

        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        return Joiner.on(",").join(super.toString(), "2", monthInterval, weekOfMonth, dayOfWeek);
    }
}
