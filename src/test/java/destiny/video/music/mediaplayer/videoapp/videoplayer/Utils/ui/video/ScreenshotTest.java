/*
 * Checks that tapping the video player's capture button saves one PNG in the Video
 * Player/screenshots folder of external storage, with the prefix Hills_ and a timestamp. It also
 * checks that the captured-photo preview appears, and that its share button hands out that same
 * file. Finally it checks that the preview hides itself within four seconds. The test moves the
 * main looper by hand between steps and keeps drawing the decor view until the preview exists.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenshotTest {

	// The frame is saved as a PNG in the app's screenshots folder and the media store, previewed, and shared.
	@Test
	public void screenshotIsSavedPreviewedAndShared() throws Exception {
		// Set before the player launches, so external storage reads as mounted for the whole test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		VideoPlayerActivity activity = PlayerLaunch.tap(2).get();
		// Runs 300 ms of the launch's posted work, so the player is up before the button is
		// clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		activity.videoView.findViewById(R.id.btn_capture).performClick();
		File dir = new File(Environment.getExternalStorageDirectory(), "Video Player/screenshots");
		// The flash animation runs as the screen draws.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// At most 100 rounds, each with 20 ms of real sleep and 20 ms of looper time, until the
		// preview view exists. The sleep gives work on other threads real time, because idleFor
		// moves only the looper's own clock.
		for (int i = 0; i < 100 && activity.videoView.capturedPhotoView == null; i++) {
			Thread.sleep(20);
			activity.getWindow().getDecorView().draw(canvas);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		File[] shots = dir.listFiles();
		// Exactly one file must exist. Its name is a four-digit year, then two digits each for
		// month, day, hour, minute and second, then three digits of milliseconds.
		assertEquals(1, shots.length);
		assertTrue(shots[0].getName().matches("Hills_\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d{3}\\.png"));
		assertEquals(View.VISIBLE, activity.videoView.capturedPhotoView.getVisibility());
		// A device screenshot taken after the capture is not what the preview shares.
		File deviceShot = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots/device.png");
		// This decoy is made after the capture and is newer than the saved shot. A share that
		// picked the latest device screenshot would hand this file out and fail the path check
		// below.
		assertTrue(deviceShot.getParentFile().mkdirs() && deviceShot.createNewFile());
		activity.videoView.capturedPhotoView.findViewById(R.id.btn_sharePhoto).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The chooser wraps the real send intent in EXTRA_INTENT, and the shared URI is that inner
		// intent's EXTRA_STREAM.
		Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		// The URI must resolve through the content resolver to a media row whose _data is the
		// saved file's path.
		try (Cursor c = activity.getContentResolver().query(shared, new String[]{"_data", "mime_type"}, null, null, null)) {
			assertTrue(c.moveToFirst());
			assertEquals(shots[0].getPath(), c.getString(0));
			assertEquals("image/png", c.getString(1));
		}
		// Four seconds of looper time are enough for the preview to go away by itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.GONE, activity.videoView.capturedPhotoView.getVisibility());
	}
}
