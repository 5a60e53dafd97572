/*
 * Checks ReminderSchedule.nextTriggerTime on schedules parsed from trigger;end;unit strings, where
 * a result of 0 means no further trigger and an end of 0 means no limit. at gives 09:30 local time
 * on a date, with Calendar's zero-based months.
 */
package minovex.daily.beatles.reminder.repeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReminderScheduleTest {

    public static long at(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear leaves seconds and milliseconds at zero, so two calls with one date give equal
        // millis.
        calendar.clear();
        calendar.set(year, month, day, 9, 30);
        return calendar.getTimeInMillis();
    }

    private static long next(long trigger, long end, String unit) {
        return ReminderSchedule.parse(trigger + ";" + end + ";" + unit).nextTriggerTime();
    }

    @Test
    public void everyMonthAndYearStepAcrossYearEnd() {
        assertEquals(at(2024, Calendar.JANUARY, 15), next(at(2023, Calendar.DECEMBER, 15), 0, "EVERY_MONTH"));
        assertEquals(at(2025, Calendar.MARCH, 1), next(at(2024, Calendar.MARCH, 1), 0, "EVERY_YEAR"));
    }

    @Test
    public void everyMonthKeepsTheDayPastShorterMonths() {
        // February 2024 has no 31st, so from January 31 that month is skipped rather than clamped,
        // giving March 31.
        assertEquals(at(2024, Calendar.MARCH, 31), next(at(2024, Calendar.JANUARY, 31), 0, "EVERY_MONTH"));
    }

    @Test
    public void stopsOnceEndTimeIsPassed() {
        long start = at(2024, Calendar.MAY, 1);
        // An end equal to the next trigger still allows it, while a weekly step to May 8 passes a
        // May 7 end and gives 0.
        assertEquals(at(2024, Calendar.MAY, 2), next(start, at(2024, Calendar.MAY, 2), "EVERY_DAY"));
        assertEquals(0, next(start, at(2024, Calendar.MAY, 7), "EVERY_WEEK"));
        assertEquals(0, next(start, 0, "NEVER"));
    }
}
