/*
 * Tests that schedules print to the text form Schedule.parse reads back, and that nextTime on a
 * parsed schedule finds the expected next time. The at and nineOn helpers build exact local times,
 * and next parses one rule list with start 0 and no gaps. Each test then compares one next time
 * against a hand-worked time: fixed steps, listed hours, weekdays and month days, calendar months
 * and years, and the choice between several rules.
 */
package com.dalriren.library.repeater.schedule;

import static org.junit.Assert.assertEquals;

import com.dalriren.library.repeater.gap.SilentRange;
import com.dalriren.library.repeater.rule.MinuteRule;
import com.dalriren.library.repeater.rule.WeekRule;
import com.dalriren.library.repeater.rule.WeekdayRule;
import com.dalriren.library.repeater.widget.RepeatPickerFactory.RepeatPickerHolder.TimeOfDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

	// December 2026: the 14th is a Monday.
	static long at(int day, int hour, int minute) {
		// clear() zeroes seconds and milliseconds as well, so two calls with the same arguments
		// give the same millisecond value and assertEquals can compare exactly.
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(2026, Calendar.DECEMBER, day, hour, minute);
		return calendar.getTimeInMillis();
	}

	private static long next(String rules, long from) {
		// The text has no "thinker" prefix, because parse reads what follows it. Start time 0 and
		// gaps "null" leave only the given rules, which are separated by '%', in play.
		return Schedule.parse("0#[" + rules + "]#null").nextTime(new Date(from)).getTime();
	}

	@Test
	public void toStringParsesBack() {
		List<Rule> rules = new ArrayList<>();
		// The 0 passed here is expected to print as -1 in the text below, next to the [2,4] list.
		rules.add(new WeekdayRule(Arrays.asList(2, 4), 0, new WeekRule(null, 2, null)));
		List<Gap> gaps = new ArrayList<>();
		gaps.add(new SilentRange(new TimeOfDay(22, 0), new TimeOfDay(7, 0)));
		String text = new Schedule(new Date(1000), rules, gaps).toString();

		// The silent range runs 22:00 to 07:00 and so crosses midnight; it is expected to print
		// with its start first, unchanged.
		assertEquals("thinker1000#[c([2,4]$-1$k(null$2$null))]#[silent22:00-07:00]", text);
		// Parsing the text after the prefix and printing it again must give the same string.
		assertEquals(text, Schedule.parse(text.substring("thinker".length())).toString());
		List<Rule> minutes = new ArrayList<>();
		minutes.add(new MinuteRule(null, 5, null));
		// Null gaps print as the word null rather than as an empty list.
		assertEquals("thinker1000#[g(null$5$null)]#null", new Schedule(new Date(1000), minutes, null).toString());
	}

	@Test
	public void everyNUnits() {
		long from = at(14, 9, 0);
		// From day 14 09:00, g with 15 is expected 15 minutes later and f with 3 three hours
		// later.
		assertEquals(from + 15 * 60000L, next("g(null$15$null)", from));
		assertEquals(from + 3 * 3600000L, next("f(null$3$null)", from));
		// a with 2 moves 09:00 on day 14 to 09:00 on day 16, and k with 2 moves it fourteen days,
		// to day 28.
		assertEquals(at(16, 9, 0), next("a(null$2$null)", from));
		assertEquals(at(28, 9, 0), next("k(null$2$null)", from));
	}

	@Test
	public void listedHoursWrapToTheNextDay() {
		// The listed hours 9 and 18 keep the minutes of the start time, and the nested one-step
		// rule gives the wrap to the next day.
		String rule = "f([9,18]$-1$a(null$1$null))";
		// 10:30 is past 9, so the next listed hour that day is 18, which gives 18:30 on day 14.
		assertEquals(at(14, 18, 30), next(rule, at(14, 10, 30)));
		// 19:30 is past both listed hours, so the next time is 09:30 on day 15.
		assertEquals(at(15, 9, 30), next(rule, at(14, 19, 30)));
	}

	@Test
	public void listedWeekdaysWrapToTheNextWeek() {
		// 2 and 4 are Calendar.MONDAY and Calendar.WEDNESDAY, since Calendar.SUNDAY is 1.
		String mondayAndWednesday = "c([2,4]$-1$k(null$1$null))";
		// From Monday day 14 at 08:00, the next listed weekday is Wednesday, day 16.
		assertEquals(at(16, 8, 0), next(mondayAndWednesday, at(14, 8, 0)));
		// From Thursday day 17, no listed day is left that week, so the next time is Monday day
		// 21.
		assertEquals(at(21, 8, 0), next(mondayAndWednesday, at(17, 8, 0)));
	}

	@Test
	public void listedDaysOfTheMonth() {
		// From day 10, the listed day 1 has passed, so the next time is day 15 of the same month.
		assertEquals(at(15, 9, 0), next("b([1,15]$-1$i(null$1$null))", at(10, 9, 0)));
	}

	private static long nineOn(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day, 9, 0);
		return calendar.getTimeInMillis();
	}

	@Test
	public void monthsAndYearsStepByTheCalendar() {
		// Adding one month to January 31 in a leap year is expected to land on February 29, the
		// last day of the shorter month.
		assertEquals(nineOn(2024, Calendar.FEBRUARY, 29), next("i(null$1$null)", nineOn(2024, Calendar.JANUARY, 31)));
		// Day 15 of January has passed by the 20th, so the next day 15 is in February.
		assertEquals(nineOn(2024, Calendar.FEBRUARY, 15), next("b([15]$-1$i(null$1$null))", nineOn(2024, Calendar.JANUARY, 20)));
		// One year after a leap day is expected to be February 28, because the next year has no
		// 29th.
		assertEquals(nineOn(2025, Calendar.FEBRUARY, 28), next("n(null$1$null)", nineOn(2024, Calendar.FEBRUARY, 29)));
	}

	@Test
	public void earliestRuleWins() {
		long from = at(14, 9, 0);
		// The 90-minute rule and the one-hour rule are both due later; the one-hour rule comes
		// first.
		assertEquals(from + 3600000L, next("g(null$90$null)%f(null$1$null)", from));
	}

	@Test
	public void ruleWithNoLaterTimeDoesNotWin() {
		long from = at(14, 10, 30);
		// 9 o'clock with nothing after it has no time later than 10:30.
		assertEquals(from + 3600000L, next("f([9]$-1$null)%f(null$1$null)", from));
	}

	@Test
	public void unreadableRuleIsSkipped() {
		long from = at(14, 9, 0);
		// The rule x is not read, and the hour rule after it still decides the time.
		assertEquals(from + 3600000L, next("x(null$1$null)%f(null$1$null)", from));
	}
}
