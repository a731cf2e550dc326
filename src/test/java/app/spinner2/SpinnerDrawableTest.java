/*
 * Starts the drawable and advances the main looper's clock so its animation runs. After 300 ms the
 * ring's end trim must be past its start trim and its rotation positive. After a further 1024 ms
 * rotationCounter must be exactly 1. stop must end running and reset the end trim to 0.
 */
package app.spinner2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpinnerDrawableTest {

	@Test
	public void startGrowsTheArcAndStopResetsIt() {
		SpinnerDrawable d = new SpinnerDrawable(RuntimeEnvironment.getApplication());
		d.start();
		assertTrue(d.isRunning());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(d.ring.endTrim > d.ring.startTrim);
		assertTrue(d.ring.rotation > 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1024));
		assertEquals(1f, d.rotationCounter, 0f);
		d.stop();
		assertFalse(d.isRunning());
		assertEquals(0f, d.ring.endTrim, 0f);
	}
}
