/*
 * Plays the sample videos in VideoPlayerActivity, opened through PlayerLaunch.tap, and advances
 * the main looper's clock with play(ms) so the player's position moves by that simulated time.
 * State is read from the activity's fields: the title and time texts on the TextureVideoView, the
 * player's playbackState and position, and currentIndex into the list. History is read back as the
 * raw JSON stored under "history_found" in "Video_History". The saved position is read back
 * through PlaybackPositionStore.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

import app.ads.PlaybackPositionStore;
import app.media.MediaButtonReceiver;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaybackTest {

	private static void play(long ms) {
		// Advances the main looper's fake clock by ms; play(0) runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String history(VideoPlayerActivity activity) {
		// Returns an empty string when nothing has been recorded.
		return activity.getSharedPreferences("Video_History", 0).getString("history_found", "");
	}

	// The tapped video plays with its title, position and duration; pause, play and seek.
	@Test
	public void playsTheTappedVideoWithPauseAndSeek() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(2).get();
		TextureVideoView view = activity.videoView;
		// After 1200 ms of Hills, the position shows 00:01 against a duration of 00:02.
		play(1200);
		assertEquals("Hills", view.titleText.getText().toString());
		assertEquals("00:02", view.durationText.getText().toString());
		assertEquals("00:01", view.positionText.getText().toString());
		// The state reads 3 while playing; after the play button is clicked it reads 4.
		assertEquals(3, activity.player.playbackState);
		view.findViewById(R.id.btn_play).performClick();
		assertEquals(4, activity.player.playbackState);
		assertEquals("Play", view.playButton.getText().toString());
		// Calls the seek listener as a user drag to 300 ms, and play(0) lets the seek take effect.
		shadowOf(view.seekBar).getOnSeekBarChangeListener().onProgressChanged(view.seekBar, 300, true);
		play(0);
		assertEquals(300, activity.player.getPosition());
		view.findViewById(R.id.btn_play).performClick();
		assertEquals("Pause", view.playButton.getText().toString());
		play(500);
		// Resuming at 300 ms and playing 500 ms gives about 800, allowing 50 ms either way.
		assertEquals(800, activity.player.getPosition(), 50);
	}

	// Next and previous move through the list, each recorded last in the history; at the end of the
	// last video it goes on to the first.
	@Test
	public void nextPreviousAndGoToNextAreRecordedInTheHistory() throws Exception {
		// PlayerLaunch sorts by title, so the list is Beach, Cat, Hills and next from 0 is Cat.
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		play(100);
		activity.videoView.findViewById(R.id.btn_next).performClick();
		play(100);
		assertEquals("Cat", activity.videoView.titleText.getText().toString());
		// The pattern requires the Cat entry to be last in the JSON array: no "{" between its
		// title and the closing "}]".
		assertTrue(history(activity).matches(".*\"title\":\"Cat\"[^{]*}]"));
		activity.videoView.findViewById(R.id.btn_previous).performClick();
		// Two steps back from Cat go to Beach, then wrap to Hills at index 2.
		activity.videoView.findViewById(R.id.btn_previous).performClick();
		play(100);
		assertEquals(2, activity.currentIndex);
		assertEquals("Hills", activity.videoView.titleText.getText().toString());
		// 2000 ms runs past the end of the two-second Hills. With go-to-next set, playback wraps
		// to index 0 and keeps playing.
		play(2000);
		assertEquals(0, activity.currentIndex);
		assertEquals(3, activity.player.playbackState);
		// The history records the visits in order: Cat, Hills, Beach.
		assertTrue(history(activity).matches(".*Cat.*Hills.*Beach.*"));
	}

	// A video starts where it was left, and where it is left is saved when the screen is left.
	@Test
	public void resumesAtTheSavedPositionAndSavesItOnLeaving() throws Exception {
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		com.android.providers.media.SampleMedia.install();
		Uri hills = Uri.fromFile(new File(android.os.Environment.getExternalStorageDirectory(), "Movies/Trips/hills.mp4"));
		// 600 ms is saved, so after 200 ms of play the position is expected at 800.
		new PlaybackPositionStore(context).save(hills, 600);
		ActivityController<VideoPlayerActivity> controller = PlayerLaunch.tap(2);
		play(200);
		assertEquals(800, controller.get().player.getPosition());
		// Pausing the controller saves the position. A fresh store loading the same file reads 800
		// back.
		controller.pause();
		PlaybackPositionStore store = new PlaybackPositionStore(context);
		store.load(hills, ".mp4");
		assertEquals(800, store.getPosition());
	}

	// Media buttons skip as the controller's handler says; the audio becoming noisy pauses.
	@Test
	public void mediaButtonsSkipAndNoisyAudioPauses() throws Exception {
		VideoPlayerActivity activity = PlayerLaunch.tap(0).get();
		play(100);
		// A media-next key moves from 0 to 1; media-previous then returns to 0.
		new MediaButtonReceiver().onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
		play(100);
		assertEquals(1, activity.currentIndex);
		new MediaButtonReceiver().onReceive(activity, new Intent(Intent.ACTION_MEDIA_BUTTON)
				.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)));
		play(100);
		assertEquals(0, activity.currentIndex);
		// The noisy broadcast leaves the player in state 4, the same as after the pause click.
		activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		play(100);
		assertEquals(4, activity.player.playbackState);
	}
}
