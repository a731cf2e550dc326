package dates;

import java.util.Calendar;

/** Lengths of the time passed today and this month, and of the months of this year, in ms. */
public class DayIntervals {
	public final Calendar calendar = Calendar.getInstance();
	public final int kind;

	public DayIntervals(int kind) {
		this.kind = kind;
	}

	/** Since midnight. */
	public long getElapsedToday() {
		return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE)) * 60 + calendar.get(Calendar.SECOND)) * 1000 + calendar.get(Calendar.MILLISECOND);
	}

	/** Since the first of the month began. */
	public long getElapsedMonth() {
		return (calendar.get(Calendar.DAY_OF_MONTH) - 1) * 86400000L + getElapsedToday();
	}

	/** The days of the given month (0-based) of this year. */
	public int getDaysInMonth(int month) {
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.MONTH, month);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
