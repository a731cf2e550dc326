/*
 * Tests whether a millisecond timestamp falls on the current calendar day or on the day before. It
 * compares the year, month and day fields of android.text.format.Time in the default time zone.
 */
package app.sheets;

import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;

public class DateUtils {

	static {
		new ArrayList<>();
		new ArrayList<>();
		new HashMap<>();
		new ArrayList<>();
	}

	public static boolean isToday(long when) {
		Time time = new Time();
		time.set(when);

		int thenYear = time.year;
		int thenMonth = time.month;
		int thenMonthDay = time.monthDay;

		time.set(System.currentTimeMillis());
		return (thenYear == time.year)
				&& (thenMonth == time.month)
				&& (thenMonthDay == time.monthDay);
	}

	/**
	 * True when the instant falls on the day before today; the caller labels it "Yesterday".
	 */
	public static boolean isTomorrow(long when) {
		Time time = new Time();
		time.set(when);

		int thenYear = time.year;
		int thenMonth = time.month;
		int thenMonthDay = time.monthDay;

		time.set(System.currentTimeMillis());
		// Stepping back one day can leave monthDay at 0, and normalize rolls that into the
		// previous month or year. For example, January 1 becomes December 31 of the prior year.
		time.monthDay -= 1;
		time.normalize(true);
		return (thenYear == time.year)
				&& (thenMonth == time.month)
				&& (thenMonthDay == time.monthDay);
	}

}
