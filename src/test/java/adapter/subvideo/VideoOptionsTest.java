/*
 * Runs under Robolectric against the video search screen with three prepared videos, filters them
 * to "hills" and takes the first row. Each test then clicks the row, or an option in the sheet its
 * dot opens, and checks the started intent, a dialog's texts or the shared preferences the action
 * wrote. The fixture videos and the waiting come from VideoTabTest.prepare and await.
 */
package adapter.subvideo;

import static app.fragments.VideoTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.ads.AppUtils;
import app.fragments.VideoTabTest;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import model.VideoItem;

/** A video found by the search: playing it, and its options sheet (details, favourite, trim, MP3, muted play). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoOptionsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private VideoSearchActivity search;
	private View row;

	@Before
	public void findHills() throws Exception {
		VideoTabTest.prepare(app);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		search = Robolectric.setupActivity(VideoSearchActivity.class);
		// The filter is typed only after all three fixture videos have loaded, so it acts on the
		// full list.
		await(() -> search.videos.size() == 3);
		search.searchField.setText("hills");
		// The recycler view is measured and laid out by hand so that
		// findViewHolderForAdapterPosition(0) finds a bound row.
		search.recyclerView.measure(0, 0);
		search.recyclerView.layout(0, 0, 480, 800);
		row = search.recyclerView.findViewHolderForAdapterPosition(0).itemView;
	}

	/**
	 * Clicks the row's dot and returns the root view of the newest dialog, the options sheet; each
	 * call opens a fresh sheet.
	 */
	private View openSheet() {
		row.findViewById(R.id.img_play_dot).performClick();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void playingAVideoPutsItLastInTheHistoryAndOpensThePlayerOnTheList() {
		row.findViewById(R.id.relative_vvvv).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// The player receives the filtered list as JSON, the clicked position 0 and the go-to-next
		// flag.
		assertEquals(0, intent.getIntExtra("video_position", -1));
		assertTrue(intent.getBooleanExtra("video_gotoNext", false));
		VideoItem[] list = new Gson().fromJson(intent.getStringExtra("video_list"), VideoItem[].class);
		assertTrue(list[0].path.endsWith("hills.mp4"));
		// Reads the history from the "Video_History" preferences; the played video has to be its
		// last entry.
		VideoItem[] history = new Gson().fromJson(app.getSharedPreferences("Video_History", 0).getString("history_found", ""), VideoItem[].class);
		assertTrue(history[history.length - 1].path.endsWith("hills.mp4"));
	}

	@Test
	public void detailsShowTheVideosPathFolderSizeAndLength() {
		openSheet().findViewById(R.id.linear_file_info).performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) details.findViewById(R.id.txt_path)).getText().toString().endsWith("/Movies/Trips/hills.mp4"));
		assertEquals("Trips", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
		assertEquals("64px", ((TextView) details.findViewById(R.id.txt_format)).getText().toString());
		assertEquals("48px", ((TextView) details.findViewById(R.id.txt_length)).getText().toString());
	}

	@Test
	public void favouriteIsStoredAndTheSheetOffersToRemoveIt() {
		openSheet().findViewById(R.id.linear_fav).performClick();
		assertTrue(app.getSharedPreferences("Video_Fav", 0).getString("video_favorite", "").contains("hills.mp4"));
		// A second sheet shows the label switched to "Remove favorite", so the sheet reads the
		// stored favourite.
		assertEquals("Remove favorite", ((TextView) openSheet().findViewById(R.id.tx_3)).getText().toString());
	}

	@Test
	public void trimOpensTheTrimmerOnTheFile() {
		openSheet().findViewById(R.id.linear_trim).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("com.gowtham.library.ui.ActVideoTrimmer", intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("trim_video_uri").endsWith("hills.mp4"));
	}

	@Test
	public void mp3PastTheFreeQuotaOpensThePurchaseScreen() {
		// An mp3count of 3 is past the free quota, so the MP3 option opens the purchase screen.
		// Idling the main looper lets posted work run before the check.
		app.getSharedPreferences("spinner_app", 0).edit().putInt("mp3count", 3).commit();
		openSheet().findViewById(R.id.linear_convert_mp3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PurchaseActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mutedPlaySetsTheMuteFlagAndOpensThePlayer() {
		// The flag is reset first, so the assertion shows that muted play set it.
		AppUtils.isActivityRunning = false;
		openSheet().findViewById(R.id.linear_mute).performClick();
		assertTrue(AppUtils.isActivityRunning);
		assertEquals(VideoPlayerActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}
}
