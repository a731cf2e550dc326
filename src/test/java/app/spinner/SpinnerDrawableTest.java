/*
 * Drives the drawable's rotationAngle property with an ObjectAnimator by setting its play time
 * directly. It then checks that a DownloadDialog built on the drawable and animator restarts the
 * animator when it ends, but leaves it stopped once it has been told of a cancel.
 */
package app.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The looper is not run here: under Robolectric the turn that restarts itself never lets a frame end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpinnerDrawableTest {

	@Test
	public void theTurnDrivesTheAngleAndStartsOverUntilCancelled() {
		SpinnerDrawable d = new SpinnerDrawable(new int[]{1, 2, 3, 4});
		d.setBounds(0, 0, 300, 300);
		ObjectAnimator turn = ObjectAnimator.ofInt(d, "rotationAngle", 0, 180);
		turn.setInterpolator(SpinnerDrawable.ROTATION_INTERPOLATOR);
		turn.setDuration(150);
		// 75 ms of a 150 ms animation from 0 to 180 must give exactly 90, so ROTATION_INTERPOLATOR
		// has to map the halfway point to 0.5.
		turn.setCurrentPlayTime(75);
		assertEquals(90, d.rotationAngle);
		// One draw into a bitmap the size of the bounds checks that drawing at a set angle, with
		// the four given values, completes.
		d.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		DownloadDialog restart = new DownloadDialog(d, turn);
		restart.onAnimationEnd(turn);
		assertTrue(turn.isStarted());
		turn.cancel();
		// The cancel is reported to the listener before the end event, which is the order in which
		// an animator reports a cancel.
		restart.onAnimationCancel(turn);
		restart.onAnimationEnd(turn);
		assertFalse(turn.isStarted());
	}
}
