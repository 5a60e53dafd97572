package com.dalriren.library.repeater.schedule;

import java.util.Date;

/**
 * Holds the epoch date, used as the result when a schedule has no further
 * occurrence.
 */
public final class EpochHolder {

	/**
	 * Schedule.nextTime compares against this instance by reference, so it must stay the one
	 * shared object.
	 */
	public static final Date epoch = new Date(0);

}
