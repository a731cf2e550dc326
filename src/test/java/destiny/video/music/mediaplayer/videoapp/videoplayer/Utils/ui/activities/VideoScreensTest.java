/*
 * Exercises the search, history, all-videos and folder screens over the sample videos installed by
 * VideoTabTest.prepare, reading each activity's fields directly. Screens that load in the
 * background are waited on with VideoTabTest.await until a field such as the adapter is set.
 * History is seeded before the activity starts by writing a Gson list of VideoItem under
 * "history_found" in "Video_History". The grid choice is seeded by an integer in "VideoAlbum". The
 * history tests show that entries whose file is absent are dropped.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import static app.fragments.VideoTabTest.await;
import static app.fragments.VideoTabTest.video;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.fragments.VideoTabTest;
import app.sheets.TextHolder;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;
import model.VideoItem;

/** The video screens over the sample videos: search, history, all videos and one folder's videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void prepare() throws Exception {
		// Runs before every test, so each screen starts from the same sample media. Both storage
		// permissions are granted as if the user had allowed them.
		VideoTabTest.prepare(app);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@Test
	public void searchFiltersByFileNameIgnoringCaseHighlightsTheMatchAndClears() throws Exception {
		VideoSearchActivity search = Robolectric.setupActivity(VideoSearchActivity.class);
		// Waits until all three sample videos are loaded before filtering.
		await(() -> search.videos.size() == 3);
		// "EAC" matches only beach.mp4, which shows the match ignores case.
		search.searchField.setText("EAC");
		assertEquals(1, search.adapter.getItemCount());
		// The list is measured and laid out so it binds view holders; without this
		// findViewHolderForAdapterPosition returns null.
		search.recyclerView.measure(0, 0);
		search.recyclerView.layout(0, 0, 480, 800);
		TextView title = search.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_titile);
		Spanned text = (Spanned) title.getText();
		assertEquals("beach.mp4", text.toString());
		// The highlight span starts at 1, the index of "eac" in "beach.mp4".
		assertEquals(1, text.getSpanStart(text.getSpans(0, text.length(), TextAppearanceSpan.class)[0]));
		assertEquals(View.GONE, search.emptyView.getVisibility());
		search.searchField.setText("zzz");
		assertEquals(View.VISIBLE, search.emptyView.getVisibility());
		// After clearing, the list is empty rather than showing every video.
		search.clearButton.performClick();
		assertEquals("", search.searchField.getText().toString());
		assertEquals(0, search.adapter.getItemCount());
	}

	@Test
	public void historyScreenListsTheWatchedVideosAsAGridByPref() {
		String trips = Environment.getExternalStorageDirectory() + "/Movies/Trips/";
		// Both entries point at files in the sample Trips folder.
		app.getSharedPreferences("Video_History", 0).edit().putString("history_found", new Gson().toJson(List.of(video(trips + "beach.mp4"), video(trips + "hills.mp4")))).commit();
		// albumbId_h set to 1 makes the history list a two-column grid.
		app.getSharedPreferences("VideoAlbum", 0).edit().putInt("albumbId_h", 1).commit();
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
		assertEquals(2, history.adapter.getItemCount());
		assertEquals(2, ((GridLayoutManager) history.recyclerView.getLayoutManager()).getSpanCount());
	}

	@Test
	public void historyScreenLeavesOutVideosWhoseFileIsGone() {
		String trips = Environment.getExternalStorageDirectory() + "/Movies/Trips/";
		// gone.mp4 has no file on the sample storage, so only beach.mp4 is expected to remain.
		app.getSharedPreferences("Video_History", 0).edit().putString("history_found", new Gson().toJson(List.of(video(trips + "beach.mp4"), video(trips + "gone.mp4")))).commit();
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
		assertEquals(1, history.adapter.getItemCount());
	}

	@Test
	public void historyScreenShowsTheEmptyStateWhenEveryFileIsGone() {
		String trips = Environment.getExternalStorageDirectory() + "/Movies/Trips/";
		// With the single entry dropped, the empty-state layout replaces the list.
		app.getSharedPreferences("Video_History", 0).edit().putString("history_found", new Gson().toJson(List.of(video(trips + "gone.mp4")))).commit();
		HistoryActivity history = Robolectric.setupActivity(HistoryActivity.class);
		assertEquals(View.VISIBLE, history.noVideoLayout.getVisibility());
		assertEquals(View.GONE, history.recyclerView.getVisibility());
	}

	@Test
	public void allVideosScreenHeadsYesterdaysVideosYesterday() throws Exception {
		// Moving beach.mp4's modification time back one day makes the items Today header, two
		// videos, Yesterday header, beach, so index 3 is the Yesterday header.
		new File(Environment.getExternalStorageDirectory(), "Movies/Trips/beach.mp4").setLastModified(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
		AllVideoLoadActivity all = Robolectric.setupActivity(AllVideoLoadActivity.class);
		await(() -> all.adapter != null);
		assertEquals("Yesterday", ((TextHolder) all.items.get(3)).text);
	}

	@Test
	public void allVideosScreenShowsTheVideosUnderTodayAndReloadsOnPull() throws Exception {
		// With all three videos modified today, the items are one Today header plus three videos,
		// four in all.
		AllVideoLoadActivity all = Robolectric.setupActivity(AllVideoLoadActivity.class);
		await(() -> all.adapter != null);
		assertEquals("Today", ((TextHolder) all.items.get(0)).text);
		assertEquals(4, all.items.size());
		// Clearing the adapter makes the next await wait for the reload instead of passing at once
		// on the old adapter.
		all.adapter = null;
		all.onRefresh();
		await(() -> all.adapter != null);
		assertEquals(4, all.items.size());
		// The pull-to-refresh spinner must be stopped once the reload finishes.
		assertEquals(false, all.swipeRefresh.isRefreshing());
	}

	@Test
	public void folderScreenListsItsVideosWithGridAndAllVideosButtons() throws Exception {
		String bucket;
		// Looks up the Trips bucket id in MediaStore, because the folder screen is opened by that
		// id, not by name.
		try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id"}, "bucket_display_name=?", new String[]{"Trips"}, null)) {
			c.moveToFirst();
			bucket = c.getString(0);
		}
		Intent intent = new Intent(app, SubVideoActivity.class).putExtra("Sub_Bucket_Video_Id", bucket).putExtra("sub_bucket_name", "Trips");
		SubVideoActivity folder = Robolectric.buildActivity(SubVideoActivity.class, intent).setup().get();
		await(() -> folder.adapter != null);
		assertEquals("Trips", folder.headerText.getText().toString());
		// Trips holds beach.mp4 and hills.mp4.
		assertEquals(2, folder.filteredVideos.size());
		// Switching views stores 1 under albumbId_s, lays the list out in two columns and swaps
		// the icon to the grid drawable.
		folder.viewsIcon.performClick();
		assertEquals(1, app.getSharedPreferences("VideoAlbum", 0).getInt("albumbId_s", 0));
		assertEquals(2, ((GridLayoutManager) folder.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals(R.drawable.grid, shadowOf(folder.viewsIcon.getDrawable()).getCreatedFromResId());
		folder.allVideoIcon.performClick();
		// The all-videos icon starts AllVideoLoadActivity.
		assertEquals(AllVideoLoadActivity.class.getName(), shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
	}
}
