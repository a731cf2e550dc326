/*
 * A bare AppCompatActivity gets a saved theme, the sample videos and ads off, then HomeTabFragment
 * is added to it. Its pages 0 to 2 are the Videos, Folders and Recent fragments. The lists load
 * off the main thread, so the tests poll with await before reading a page's rows. The tests then
 * check those rows, the grid and list toggle with its stored setting and icon, and the intents
 * that the buttons and folder rows start.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.providers.media.SampleMedia;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adapter.subvideo.VideoListAdapter2;
import app.ads.AppUtils;
import app.sheets.TextHolder;
import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;
import model.VideoItem;
import models.FolderItem;

/** The Video tab of the main screen over the sample videos: its Videos, Folders and Recent pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoTabTest {
	private AppCompatActivity activity;
	private HomeTabFragment home;

	/** A saved theme (the splash writes one), the sample videos, no ads (a paid user). */
	public static void prepare(Context context) throws Exception {
		ThemeSettings theme = new ThemeSettings();
		theme.themeName = "Dark Mode";
		theme.textColor = 0xFFFFFFFF;
		// The theme is stored as Gson JSON under ThemeSetForAndroid, in the preferences named
		// after the package.
		context.getSharedPreferences(context.getPackageName(), 0).edit().putString("ThemeSetForAndroid", new Gson().toJson(theme)).commit();
		SampleMedia.install();
		// A static flag, so it stays set for later tests in the same run.
		AppUtils.adsDisabled = true;
	}

	/** Runs the main looper until the condition holds (the lists load on a worker thread). */
	public static void await(BooleanSupplier done) throws Exception {
		// Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds; the
		// final assert fails if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	@Before
	public void openVideoTab() throws Exception {
		ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
		activity = controller.get();
		// prepare runs before setup(), so the theme and the media are in place when the activity
		// is created.
		prepare(activity);
		controller.setup();
		home = new HomeTabFragment();
		// commitNow adds the fragment at once, so home.pages can be read right after.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
	}

	private VideoTabFragment videos() throws Exception {
		VideoTabFragment page = (VideoTabFragment) home.pages.get(0).fragment;
		await(() -> page.videoAdapter != null);
		return page;
	}

	private static List<String> names(List<?> rows) {
		List<String> names = new ArrayList<>();
		// Date headers are TextHolder rows and give their text; video rows give their file name.
		for (Object row : rows) names.add(row instanceof TextHolder ? ((TextHolder) row).text : new File(((VideoItem) row).path).getName());
		return names;
	}

	@Test
	public void videosPageShowsEveryVideoUnderItsDateHeader() throws Exception {
		VideoTabFragment page = videos();
		List<String> rows = names(page.displayedVideos);
		assertEquals("Today", rows.get(0));
		// The three videos follow the "Today" header, and they are sorted first because the test
		// does not rely on their order within one date.
		assertEquals(List.of("beach.mp4", "cat.mp4", "hills.mp4"), rows.subList(1, 4).stream().sorted().toList());
		assertEquals(View.GONE, page.noVideoLayout.getVisibility());
	}

	@Test
	public void gridListButtonSwitchesTheVideosPageAndItsIcon() throws Exception {
		VideoTabFragment page = videos();
		home.viewToggleIcon.performClick();
		// The toggle stores 1 under albumbId in the VideoAlbum preferences. The grid then has two
		// columns and three rows without the date header; switching back brings back four rows.
		assertEquals(1, activity.getSharedPreferences("VideoAlbum", 0).getInt("albumbId", 0));
		assertEquals(R.drawable.grid, shadowOf(home.viewToggleIcon.getDrawable()).getCreatedFromResId());
		assertEquals(2, ((GridLayoutManager) page.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals(3, page.displayedVideos.size());
		home.viewToggleIcon.performClick();
		assertEquals(R.drawable.list, shadowOf(home.viewToggleIcon.getDrawable()).getCreatedFromResId());
		assertEquals(4, page.displayedVideos.size());
	}

	@Test
	public void allVideosButtonOpensTheAllVideosScreen() {
		home.getView().findViewById(R.id.img_all_video).performClick();
		assertEquals(AllVideoLoadActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void foldersPageListsAllVideosFirstThenEachFolderAndOpensOne() throws Exception {
		home.viewPager.setCurrentItem(1);
		VideoFolderFragment page = (VideoFolderFragment) home.pages.get(1).fragment;
		// Three items means the All videos entry plus the Trips and Camera folders.
		await(() -> page.adapter != null && page.adapter.getItemCount() == 3);
		List<String> folders = new ArrayList<>();
		for (Object item : page.items) folders.add(((FolderItem) item).name + " " + ((FolderItem) item).count);
		assertEquals("All videos 3", folders.get(0));
		assertTrue(folders.containsAll(List.of("Trips 2", "Camera 1")));
		// The list must be measured and laid out before it has holders to click.
		page.recyclerView.measure(0, 0);
		page.recyclerView.layout(0, 0, 480, 800);
		page.recyclerView.findViewHolderForAdapterPosition(folders.indexOf("Trips 2")).itemView.performClick();
		// Idling delivers the click's start of SubVideoActivity, with the folder name passed as
		// sub_bucket_name.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SubVideoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Trips", intent.getStringExtra("sub_bucket_name"));
	}

	/**
	 * Only the path is set, which is all the history JSON below needs.
	 */
	public static VideoItem video(String path) {
		VideoItem item = new VideoItem();
		item.path = path;
		return item;
	}

	@Test
	public void recentPageShowsTheHistoryNewestFirstWithoutMissingFiles() throws Exception {
		String movies = android.os.Environment.getExternalStorageDirectory() + "/Movies/Trips/";
		// gone.mp4 has no file, so the page drops it and shows the rest newest first: hills then
		// beach. The stored history is rewritten with only the two entries left.
		List<VideoItem> history = List.of(video(movies + "beach.mp4"), video(movies + "gone.mp4"), video(movies + "hills.mp4"));
		activity.getSharedPreferences("Video_History", 0).edit().putString("history_found", new Gson().toJson(history)).commit();
		home.viewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		RecentVideoFragment page = (RecentVideoFragment) home.pages.get(2).fragment;
		assertEquals(List.of("hills.mp4", "beach.mp4"), names(page.displayItems));
		assertEquals(2, new Gson().fromJson(activity.getSharedPreferences("Video_History", 0).getString("history_found", ""), VideoItem[].class).length);
		home.viewToggleIcon.performClick();
		// The Recent page keeps its own toggle setting, under albumbId_r.
		assertEquals(1, activity.getSharedPreferences("VideoAlbum", 0).getInt("albumbId_r", 0));
		assertEquals(2, ((GridLayoutManager) page.videoList.getLayoutManager()).getSpanCount());
		assertEquals(R.drawable.grid, shadowOf(home.viewToggleIcon.getDrawable()).getCreatedFromResId());
	}
}
