package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayerControlsTest {

	@After
	public void unmute() {
		AppUtils.isActivityRunning = false;
	}

	private static float volume(VideoPlayerActivity activity) {
		return shadowOf(activity.player.mediaPlayer).getLeftVolume();
	}

	// The volume button mutes and unmutes; "play muted" from a list's options sheet starts muted.
	@Test
	public void volumeButtonMutesAndPlayMutedStartsMuted() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		activity.videoView.volumeButton.performClick();
		assertEquals(0f, volume(activity), 0f);
		activity.videoView.volumeButton.performClick();
		assertEquals(1f, volume(activity), 0f);
		AppUtils.isActivityRunning = true;
		activity = PlayerLaunch.tap(1).get();
		assertEquals(0f, volume(activity), 0f);
	}

	// A tap on the video shows or hides the controls; the lock hides them and holds the orientation
	// until it is tapped again; rotate switches between the sensor and the orientation shown.
	@Test
	public void controlsLockAndRotate() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		TextureVideoView view = activity.videoView;
		view.textureView.performClick();
		assertEquals(View.VISIBLE, view.controls.getVisibility());
		view.textureView.performClick();
		assertEquals(View.GONE, view.controls.getVisibility());
		view.textureView.performClick();
		view.lockButton.performClick();
		assertEquals(View.GONE, view.controls.getVisibility());
		assertEquals("Unlock", view.lockButton.getText().toString());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		view.lockButton.performClick();
		assertEquals(View.VISIBLE, view.controls.getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
		view.rotateButton.performClick();
		assertTrue(activity.isOrientationLocked);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
	}

	// While locked a tap on the video leaves only Unlock shown; after Unlock a tap shows the controls and the next hides them.
	@Test
	public void lockHoldsAgainstTapOnVideo() throws Exception {
		TextureVideoView view = PlayerLaunch.tap(0).get().videoView;
		view.lockButton.performClick();
		view.textureView.performClick();
		assertEquals(View.GONE, view.controls.getVisibility());
		assertEquals("Unlock", view.lockButton.getText().toString());
		assertEquals(true, view.lockButton.isShown());
		view.lockButton.performClick();
		view.textureView.performClick();
		assertEquals(View.VISIBLE, view.controls.getVisibility());
		view.textureView.performClick();
		assertEquals(View.GONE, view.controls.getVisibility());
	}

	// The chosen sleep time is marked in the accent colour, and playback stops when it ends.
	@Test
	public void sleepTimerStopsPlayback() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		TextureVideoView view = activity.videoView;
		view.findViewById(R.id.btn_timer).performClick();
		view.timer15Text.performClick();
		assertEquals(0xFFFF0000, view.timer15Text.getCurrentTextColor());
		assertEquals(0xFFFFFFFF, view.timer30Text.getCurrentTextColor());
		assertEquals(View.GONE, view.timerPanel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
		assertEquals(3, activity.player.playbackState);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(4, activity.player.playbackState);
	}

	// 15 minutes chosen again after 30 starts the 15-minute timer, not turns it off.
	@Test
	public void sleepTimerChosenAgainAfterAnotherStopsPlayback() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		TextureVideoView view = activity.videoView;
		view.timer15Text.performClick();
		view.timer30Text.performClick();
		view.timer15Text.performClick();
		assertEquals(0xFFFF0000, view.timer15Text.getCurrentTextColor());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
		assertEquals(4, activity.player.playbackState);
	}

	// Share sends the video playing; back leaves the player.
	@Test
	public void shareAndBack() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(1).get();
		activity.videoView.findViewById(R.id.btn_share).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PlayerLaunch.videos.get(1).id),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(activity.isFinishing());
		activity.videoView.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
