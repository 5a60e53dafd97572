package com.dalriren.library.repeater.schedule;

import com.dalriren.library.repeater.gap.SilentRange;
import com.dalriren.library.repeater.rule.DayRule;
import com.dalriren.library.repeater.rule.HourRule;
import com.dalriren.library.repeater.rule.MinuteRule;
import com.dalriren.library.repeater.rule.MonthRule;
import com.dalriren.library.repeater.rule.SecondRule;
import com.dalriren.library.repeater.rule.YearRule;
import com.dalriren.library.repeater.schedule.math.ScheduleMath;
import com.google.common.base.Joiner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A schedule made of a start date, rules and gaps, with a '#'-separated
 * string form.
 */
public class Schedule {

	private Date start;
	private List<Rule> rules = new ArrayList<>();
	private List<Gap> gaps;

	public Schedule(Date start, List<Rule> rules, List<Gap> gaps) {
		this.start = start;
		this.rules = rules;
		this.gaps = gaps;
	}

	/**
	 * Expects "start#[rules]#[gaps]", with rules and gaps each separated by '%' and gaps possibly
	 * "null". Any exception gives a schedule whose start, rules and gaps are all null.
	 */
	public static Schedule parse(final String strRepresentation) {
		try {
			final String[] parts = strRepresentation.split("#");
			Date startDate = new Date(Long.parseLong(parts[0]));
			// Drops the surrounding brackets, so "[a%b]" becomes "a%b".
			final String sRules = parts[1].substring(1, parts[1].length() - 1);
			// "null" becomes an empty string. It splits into one empty entry, which the "silent"
			// check below then drops.
			final String sGaps = parts[2].equals("null") ? "" : parts[2].substring(1, parts[2].length() - 1);
			String[] singleStrRules = sRules.split("%");
			String[] singleStrGaps = sGaps.split("%");
			List<Rule> rules = new ArrayList<>();
			List<Gap> gaps = new ArrayList<>();
			for (String singleStrRule : singleStrRules) {
				// An empty, malformed or unknown-code entry parses to null and is skipped.
				Rule rule = Rule.parse(singleStrRule);
				if (rule != null)
					rules.add(rule);
			}
			for (String singleStrGap : singleStrGaps) {
				// Only entries with the "silent" prefix become gaps; all others are skipped.
				if (singleStrGap.startsWith("silent"))
					gaps.add(SilentRange.parse(singleStrGap));
			}
			return new Schedule(startDate, rules, gaps);
		} catch (Exception e) {
			// invalid representation, fall back to an empty schedule
			e.printStackTrace();
			return new Schedule(null, null, null);
		}
	}

	/**
	 * Get the earliest next time among all rules for the given date, or the
	 * epoch when there are no rules or none has a later time.
	 */
	private Date earliestNext(Date date) {

		Date next = null;
		if (this.rules != null && this.rules.size() != 0) {
			List<Long> nexts = new ArrayList<Long>();
			for (Rule rule : this.rules) {
				// A rule with no later occurrence gives the epoch, 0 ms, and is left out so that it
				// cannot become the minimum.
				long time = rule.nextDate(date).getTime();
				if (time != 0)
					nexts.add(time);
			}

			// Next time is the earliest time of all rules, or the epoch when none has one.
			next = nexts.isEmpty() ? EpochHolder.epoch : new Date(ScheduleMath.minimum(nexts));
		} else {
			next = EpochHolder.epoch;
		}

		return next;
	}

	/**
	 * Label of the first rule; an empty string when there are no rules or the label throws.
	 */
	public String describe() {
		try {
			return rules.get(0).label();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public Date nextTime(Date date) {
		// This is a reference check, so only the shared epoch instance returns at once. Another
		// Date(0) still goes through the rules.
		return (date == EpochHolder.epoch) ? EpochHolder.epoch : earliestNext(date);
	}

	/**
	 * Looks at the last rule in the first rule's chain. Minute gives 0, hour 1, day and its
	 * subclasses 2, second 3, month 4, year 5. Anything else, or a failure, gives 3.
	 */
	public int getRepeatType() {
		try {
			Rule rule = rules.get(0);
			while (rule.next != null)
				rule = rule.next;
			if (rule instanceof SecondRule)
				return 3;
			if (rule instanceof MinuteRule)
				return 0;
			else if (rule instanceof HourRule)
				return 1;
			else if (rule instanceof DayRule)
				return 2;
			else if (rule instanceof MonthRule)
				return 4;
			else if (rule instanceof YearRule)
				return 5;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 3;
	}

	/**
	 * Step count of the last rule in the chain. This is -1 when that rule lists values, and 1 on
	 * failure.
	 */
	public int getInterval() {
		try {
			Rule rule = rules.get(0);
			while (rule.next != null)
				rule = rule.next;
			return rule.value;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	public List<Rule> getRules() {
		return rules;
	}

	public List<Gap> getGaps() {
		return gaps;
	}

	@Override
	public String toString() {
		return String.format("thinker%s#%s#%s", String.valueOf(start.getTime()), "[" + Joiner.on("%").join(rules.toArray()) + "]", gaps == null ? "null" : "[" + Joiner.on("%").join(gaps.toArray()) + "]");
	}
}
