/*
 * Checks that DateUtils.isToday is true for the current time and false for a time three days
 * earlier.
 */
package app.sheets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateUtilsTest {

	@Test
	public void todayLabelOnlyForTheSameDay() {
		long now = System.currentTimeMillis();
		assertTrue(DateUtils.isToday(now));
		// 3L * 24 * 60 * 60 * 1000 is three days in milliseconds, and the long literal keeps the
		// product in long arithmetic.
		assertFalse(DateUtils.isToday(now - 3L * 24 * 60 * 60 * 1000));
	}
}
