/*
 * Builds epoch milliseconds from the given fields in the default time zone and compares the
 * current clock strictly against them, so at that exact millisecond both isAfter and isBefore
 * return false.
 */
package com.talnero.showme;

import java.util.Calendar;

/**
 * Compares now with a local date and time; month is 1-12.
 */
public final class DateUtils {
	private DateUtils() {
	}

	public static boolean isAfter(int year, int month, int day, int hour, int minute, int second) {
		return System.currentTimeMillis() > toMillis(year, month, day, hour, minute, second);
	}

	public static boolean isBefore(int year, int month, int day, int hour, int minute, int second) {
		return System.currentTimeMillis() < toMillis(year, month, day, hour, minute, second);
	}

	private static long toMillis(int year, int month, int day, int hour, int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// Clearing first keeps the current milliseconds and other fields out of the result.
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute, second);
		return calendar.getTimeInMillis();
	}
}
