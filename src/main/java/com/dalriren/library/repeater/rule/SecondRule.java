package com.dalriren.library.repeater.rule;

import com.dalriren.library.repeater.schedule.Rule;

import java.util.Calendar;
import java.util.List;

/**
 * Rule counted in seconds, chained to a MinuteRule.
 */
public class SecondRule extends Rule<MinuteRule> {

	public SecondRule(List<Integer> values, int value, MinuteRule next) {
		super(values, value, next);
	}

	@Override
	protected char typeCode() {
		// Schedule.getRepeatType reports 3, the same value it uses as its default.
		return 'j';
	}

	@Override
	protected long unitMillis() {
		// A step of 30 adds 30000 ms.
		return 1000L;
	}

	@Override
	protected int calendarField() {
		return Calendar.SECOND;
	}
}
