/*
 * Checks that a DebugLogger built with false writes nothing under its tag, even for an error with
 * a throwable, and that after enable an error line reaches Logcat at ERROR level. The expected
 * line is the thread id in brackets, a class name that may contain $, a dot, a method name, a
 * colon and the formatted text.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugLoggerTest {

	@Test
	public void linesNameTheThreadAndCallerAndHonourTheSwitch() {
		DebugLogger logger = new DebugLogger(false);
		logger.infoFormatted("hidden %d", 1);
		logger.errorWithThrowableFormatted(new RuntimeException(), "hidden");
		assertTrue(ShadowLog.getLogsForTag("AppMetricaDebug").isEmpty());
		logger.enable();
		logger.errorFormatted("hello %d", 5);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppMetricaDebug");
		assertEquals(1, logs.size());
		assertEquals(Log.ERROR, logs.get(0).type);
		// The actual message is passed as the failure text, so a mismatch shows the whole line.
		assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\[" + Thread.currentThread().getId() + "\\] [\\w$]+\\.\\w+: hello 5"));
	}
}
