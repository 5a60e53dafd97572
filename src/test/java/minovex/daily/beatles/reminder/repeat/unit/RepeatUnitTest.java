/*
 * Checks RepeatUnit.nextTime for CUSTOM units, written as CUSTOM, a mode, an interval and mode
 * values: mode 0 counts days, 1 takes a weekday, 2 a week of the month and a weekday, 3 days of
 * the month and 4 months of the year, with months zero-based.
 */
package minovex.daily.beatles.reminder.repeat.unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static minovex.daily.beatles.reminder.repeat.ReminderScheduleTest.at;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RepeatUnitTest {

    private static long next(String unit, long from) {
        return RepeatUnit.fromString(unit).nextTime(from);
    }

    @Test
    public void intervalDaysAndWeeklyDay() {
        // Every 3 days from March 1 gives March 4; in the weekly case the Friday of the start's
        // own week, May 3, is passed over for the one two weeks on.
        assertEquals(at(2024, Calendar.MARCH, 4), next("CUSTOM,0,3", at(2024, Calendar.MARCH, 1)));
        // Wednesday 2024-05-01, every 2 weeks on Friday.
        assertEquals(at(2024, Calendar.MAY, 17), next("CUSTOM,1,2," + Calendar.FRIDAY, at(2024, Calendar.MAY, 1)));
    }

    @Test
    public void monthDaysSkipsShortMonthsAcrossYearEnd() {
        assertEquals(at(2024, Calendar.JANUARY, 15), next("CUSTOM,3,1,1,15", at(2024, Calendar.JANUARY, 1)));
        // Every 2 months from December 31: February has no 31st and April and June have 30 days,
        // so August 31 is next.
        assertEquals(at(2024, Calendar.AUGUST, 31), next("CUSTOM,3,2,31", at(2023, Calendar.DECEMBER, 31)));
    }

    @Test
    public void monthlyWeekdayAcrossYearEnd() {
        // Weeks start on Sunday: 2023-12-11 is the Monday of week 3.
        assertEquals(at(2024, Calendar.JANUARY, 15), next("CUSTOM,2,1,3," + Calendar.MONDAY, at(2023, Calendar.DECEMBER, 11)));
        // January and February 2024 have no Friday in week 5.
        assertEquals(at(2024, Calendar.MARCH, 29), next("CUSTOM,2,1,5," + Calendar.FRIDAY, at(2023, Calendar.DECEMBER, 29)));
    }

    @Test
    public void yearlyMonthWrapsToNextInterval() {
        assertEquals(at(2024, Calendar.SEPTEMBER, 10), next("CUSTOM,4,1,2,8", at(2024, Calendar.MARCH, 10)));
        // After September, the last listed month, the next is March, the first listed, 2 years on.
        assertEquals(at(2026, Calendar.MARCH, 10), next("CUSTOM,4,2,2,8", at(2024, Calendar.SEPTEMBER, 10)));
    }
}
