/*
 * Custom repeat in chosen months every yearInterval years, stored as type id 4. nextTime keeps the
 * day and the time of day, moves to the next listed month, and wraps into a later year when no
 * month is left.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import com.google.common.base.Joiner;

import java.util.Calendar;

/*
 *
 * """
 * IntervalDays,
 * WeeklyDayRule,
 * MonthlyWeekdayRule,
 * MonthdayRule,
 * YearlyMonth
 * """
 * ID：4
 *
 * */
public class YearlyMonthUnit extends RepeatUnit {

    private int yearInterval;
    private int months[];


    YearlyMonthUnit(int yearInterval, int[] months) {
        super(RepeatType.CUSTOM);
        this.yearInterval = yearInterval;
        this.months = months;

    }

    public static YearlyMonthUnit of(int yearInterval, int... months) {
        return new YearlyMonthUnit(yearInterval, months);
    }

    @Override
    public long nextTime(long t) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);

        int year = calendar.get(Calendar.YEAR);
        int targetMonth = calendar.get(Calendar.MONTH);

        int nextMonth = -1;
        // months holds Calendar.MONTH values, with 0 for January, and the first one above the
        // current month is taken. Example: months 2 and 8 with interval 1 give month 8 of the same
        // year from month 4, and month 2 of the next year from month 9.
        for (int month : months) {
            if (month > targetMonth) {
                nextMonth = month;
                break;
            }
        }

        if (nextMonth == -1) {
            nextMonth = months[0];
            year += yearInterval;
        }

        calendar.set(Calendar.MONTH, nextMonth);
        calendar.set(Calendar.YEAR, year);


        return calendar.getTimeInMillis();
    }

    @Override
    public String toString() {
        return Joiner.on(",").join(super.toString(), "4", yearInterval, joinInts(months));
    }
}
