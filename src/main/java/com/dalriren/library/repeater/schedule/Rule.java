package com.dalriren.library.repeater.schedule;

import android.text.TextUtils;

import com.dalriren.library.repeater.rule.DayOfMonthRule;
import com.dalriren.library.repeater.rule.DayOfYearRule;
import com.dalriren.library.repeater.rule.DayRule;
import com.dalriren.library.repeater.rule.HourRule;
import com.dalriren.library.repeater.rule.MinuteFloorRule;
import com.dalriren.library.repeater.rule.MinuteRule;
import com.dalriren.library.repeater.rule.MonthRule;
import com.dalriren.library.repeater.rule.SecondRule;
import com.dalriren.library.repeater.rule.WeekOfMonthRule;
import com.dalriren.library.repeater.rule.WeekOfYearRule;
import com.dalriren.library.repeater.rule.WeekRule;
import com.dalriren.library.repeater.rule.WeekdayOffsetRule;
import com.dalriren.library.repeater.rule.WeekdayRule;
import com.dalriren.library.repeater.rule.YearRule;
import com.dalriren.library.repeater.schedule.math.ScheduleMath;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 *         Base class for schedule rules. A rule may chain to a next rule that
 *         is consulted when its own result is not after the given date.
 */
public abstract class Rule<P extends Rule> {

	/**
	 * Only one mode is set: listed calendar values, or a step count in value. The -1 in value
	 * marks list mode.
	 */
	public Object[] values = null;
	protected int value = -1;
	protected P next;

	public Rule(List<Integer> values, int value, P next) {

		if (values == null || values.size() == 0)
			this.value = value;
		else
			this.values = values.toArray();

		this.next = next;
	}

	/**
	 * Format is "<code>(<values>$<value>$<next>)". Values is "[1,2]" or "null", and next is a
	 * nested rule or "null". Empty input, malformed input, an unknown code or a next of the wrong
	 * type all return null.
	 */
	public static Rule parse(String strRepresentation) {

		if (TextUtils.isEmpty(strRepresentation))
			return null;

		Rule result = null;
		try {
			char code = strRepresentation.charAt(0);

			strRepresentation = strRepresentation.substring(1);

			if (strRepresentation.startsWith("(") && strRepresentation.endsWith(")")) {

				final String[] args = strRepresentation.substring(1, strRepresentation.length() - 1).split("\\$");
				// A nested next rule also contains '$', so everything after the second field is
				// joined back together. "null$5$f(null$1$null)" splits into five parts, and
				// args[2] becomes "f(null$1$null)".
				if (args.length > 3) {
					StringBuilder b = new StringBuilder(args[2]);
					for (int i = 3; i < args.length; i++) {
						b.append("$").append(args[i]);
					}
					args[2] = b.toString();
				}
				Rule next = args[2].equals("null") ? null : Rule.parse(args[2]);
				List<Integer> values = new ArrayList<Integer>();

				if (args[0].equals("null")) {
					values = null;
				} else {
					String valuesString = args[0].substring(1, args[0].length() - 1);
					String[] valuesArgs = valuesString.split(",");
					for (String valuesArg : valuesArgs) {
						values.add(Integer.parseInt(valuesArg.trim()));
					}
				}

				final int value = Integer.parseInt(args[1]);

				// A next of the wrong type throws ClassCastException here; it is caught and null
				// is returned.
				switch (code) {
					case 'a':
						result = new DayRule(values, value, next);
						break;
					case 'f':
						result = new HourRule(values, value, (DayRule) next);
						break;
					case 'g':
						result = new MinuteRule(values, value, (HourRule) next);
						break;
					case 'h':
						result = new MinuteFloorRule(values, value, (DayRule) next);
						break;
					case 'j':
						result = new SecondRule(values, value, (MinuteRule) next);
						break;
					case 'k':
						result = new WeekRule(values, value, next);
						break;
					case 'i':
						result = new MonthRule(values, value, (YearRule) next);
						break;
					case 'n':
						result = new YearRule(values, value);
						break;
					case 'c':
						result = new WeekdayRule(values, value, (WeekRule) next);
						break;
					case 'd':
						result = new WeekdayOffsetRule(values, value, (WeekRule) next);
						break;
					case 'l':
						result = new WeekOfMonthRule(values, value, (MonthRule) next);
						break;
					case 'm':
						result = new WeekOfYearRule(values, value, (YearRule) next);
						break;
					case 'e':
						result = new DayOfYearRule(values, value, (YearRule) next);
						break;
					case 'b':
						result = new DayOfMonthRule(values, value, (MonthRule) next);
						break;
				}
			}
		} catch (Exception e) {
			// very simple exception handling, just log it and ignore
			e.printStackTrace();
		}

		return result;
	}

	protected abstract char typeCode();

	// Adds value units to the given time.
	protected long offsetMillis(long date) {
		// Five minute units add 5 × 60000 = 300000 ms. Months and years have no fixed length
		// (0 ms), so they step through the calendar: Jan 31 plus one month is Feb 28 or 29.
		if (unitMillis() == 0) {
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(date);
			cal.add(calendarField(), value);
			return cal.getTimeInMillis();
		}
		return (value * unitMillis()) + date;
	}

	// The next date matching this rule.
	public Date nextDate(Date date) {

		Date result = new Date();
		if (value != -1) {

			result.setTime(offsetMillis(date.getTime()));
		} else {

			Calendar cal = Calendar.getInstance();
			cal.setTime(date);

			int t = cal.get(calendarField());

			// binarySearch requires the values to be sorted ascending.
			int index = ScheduleMath.bucketIndex(values, t);

			// Move to the next listed value, wrapping around
			t = (Integer) values[index];
			// After wrapping to a smaller value, the time is earlier than the date, so the check
			// below defers to the next rule.
			cal.set(calendarField(), t);

			result = cal.getTime();
		}

		// Not after the given date: defer to the next rule, or epoch when there is none.
		if (result.compareTo(date) <= 0) {

			if (next != null)
				result = next.nextDate(result);
			else
				result = EpochHolder.epoch;
		}

		return result;
	}

	protected String label() {
		return "";
	}

	// Get the time for the unit.
	protected abstract long unitMillis();

	// Get calendar representation of this unit, like Calendar.MINUTE
	protected abstract int calendarField();

	@Override
	public String toString() {
		String valueString = (values != null && values.length > 0) ? "[" + Joiner.on(",").join(values) + "]" : "null";
		String numberString = String.valueOf(value);
		String nextString = next != null ? next.toString() : "null";
		// Writes the same layout that parse reads.
		return String.format("%c(%s$%s$%s)", typeCode(), valueString, numberString, nextString);
	}
}
