package com.dalriren.library.repeater.schedule.math;

import java.util.Arrays;
import java.util.List;

/**
 * Utility class to hold some math used by scheduler.
 */
public final class ScheduleMath {

	// Index of the next listed value after the given one, wrapping around.
	public static int bucketIndex(Object[] buckets, int value) {
		// The buckets must be sorted ascending. With [10,20,30], 20 gives 2, 25 gives 2 and 35
		// wraps to 0.
		return Math.abs(Arrays.binarySearch(buckets, value) + 1) % buckets.length;
	}

	// Get the minimum value of a list.
	public static long minimum(List<Long> numbers) {
		// Throws on an empty list.
		long smallest = numbers.get(0);
		for (int i = 1; i < numbers.size(); i++) {
			smallest = Math.min(smallest, numbers.get(i));
		}
		return smallest;
	}
}
