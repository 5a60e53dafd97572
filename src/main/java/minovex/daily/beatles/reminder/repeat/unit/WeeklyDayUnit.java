/*
 * Custom repeat on one weekday every weekInterval weeks, stored as type id 1.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import android.text.format.DateUtils;

import com.google.common.base.Joiner;

import java.util.Calendar;

/*
 *
 * """
 * IntervalDays,
 * WeeklyDayRule,
 * MonthlyWeekdayRule,
 * MonthdayRule,
 * """
 * ID：1
 *
 * */
public class WeeklyDayUnit extends RepeatUnit {

    private int weekInterval;
    private int dayOfWeek;

    WeeklyDayUnit(int weekInterval, int dayOfWeek) {
        super(RepeatType.CUSTOM);
        this.weekInterval = weekInterval;
        this.dayOfWeek = dayOfWeek;
    }

    public static WeeklyDayUnit of(int weekInterval, int dayOfWeek) {

        return new WeeklyDayUnit(weekInterval, dayOfWeek);
    }

    @Override
    public long nextTime(long theTime) {
        Calendar calendar = Calendar.getInstance();
        // Jumps weekInterval whole weeks ahead, then sets dayOfWeek within that week as Calendar
        // defines it. The time of day is kept, and the result can fall before or after the day
        // jumped to. Example: interval 2 from a Wednesday with dayOfWeek MONDAY lands on the
        // Monday of the week two weeks later.
        calendar.setTimeInMillis(theTime + weekInterval * DateUtils.WEEK_IN_MILLIS);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        return Joiner.on(",").join(super.toString(), "1", weekInterval, dayOfWeek);
    }
}
