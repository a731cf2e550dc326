/*
 * Tests StatusShowActivity and DownloadShowActivity under Robolectric. statuses places a JPEG and
 * a video with registered metadata in a status folder, open builds the activity and drains the
 * main looper, and tab switches the ViewPager page, finds that page's fragment by class and lays
 * out its list so rows exist. Saving copies a status to Download/TikTikVideoPlayer with a
 * WhatsApp_ prefix, and after that the same button shares. The tests check these copies, the row
 * icons and the intents started. Scanner makes scan callbacks synchronous, and the @Before step
 * clears FileProvider's static root cache.
 */
package com.alrilio.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alletec.urvashi.activity.DownloadShowActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import app.statusvideo.StatusFragment;
import app.statusvideo.StatusVideoFragment;
import app.statusvideo.WhatsAppStatusFragment;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import model.VideoItem;

// The status saver with status files in WhatsApp's status folder on the external storage.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StatusShowActivityTest.Scanner.class)
public class StatusShowActivityTest {
	/**
	 * The expected EXTRA_TEXT of the share intent, trailing space included.
	 */
	static final String SHARE_TEXT = "Hey Please Check Out Our Fantastic TikTikVideoPlayer Application: https://share.example/player ";

	/** The platform's media scanner: hands each scanned file back to the caller once it is "in the store". */
	@Implements(MediaScannerConnection.class)
	public static class Scanner {
		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener done) {
			// Each path is reported at once with a file Uri, on the calling thread and before
			// scanFile returns.
			for (String path : paths) {
				done.onScanCompleted(path, Uri.fromFile(new File(path)));
			}
		}
	}

	/** FileProvider keeps the roots it read first, and each test gets a new external storage folder. */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		// sCache is private and static, so it is reached by reflection; a FileProvider without
		// this field fails here with NoSuchFieldException.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Paths here are relative to the external storage root, which the content URIs checked below
	 * show under their external segment.
	 */
	static File ext(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	/** A 1 s video and a picture in the status folder, the video's metadata as the retriever reads it. */
	static void statuses(String folder) throws Exception {
		File dir = ext(folder);
		dir.mkdirs();
		// cat.mp4 is the video and pic.jpg below is the image, so each folder seeded here holds
		// one of each.
		video(new File(dir, "cat.mp4"));
		// A real 4×4 JPEG, so that a saved copy can be compared byte for byte with its source.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "pic.jpg"))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	static void video(File file) throws Exception {
		// Paths.get on the resource URI needs the resources as plain files, not inside a jar.
		Files.copy(Paths.get(StatusShowActivityTest.class.getResource("/media/DCIM/Camera/cat.mp4").toURI()), file.toPath());
		DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
		// 1000 ms shows as 00:01; metadata is keyed by this file's Uri, so it is registered for
		// each copy.
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
		ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
	}

	static void idle() {
		// Runs posted main-thread work, such as list loads and fragment transactions, before the
		// test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static StatusShowActivity open() {
		// setup takes the activity through create, start and resume and makes it visible.
		StatusShowActivity activity = Robolectric.buildActivity(StatusShowActivity.class).setup().get();
		idle();
		return activity;
	}

	static RecyclerView tab(StatusShowActivity activity, int page, Class<? extends Fragment> type) {
		((ViewPager) activity.findViewById(R.id.recycler_status_view)).setCurrentItem(page);
		idle();
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				// The first fragment of that class is returned, with its list laid out.
				return lay(fragment.getView().findViewById(R.id.recyclerview));
			}
		}
		throw new AssertionError(type + " not shown");
	}

	static RecyclerView lay(RecyclerView list) {
		// A fixed 480×800 layout creates the child views; calling it again after a click rebinds
		// the rows, so changed icons and counts show.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int icon(View row) {
		// getCreatedFromResId tells which drawable resource the icon was built from: downl_wp
		// before saving, uvs_share after.
		return shadowOf(((ImageView) row.findViewById(R.id.img_save)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void noStatusShowsTheEmptyViewAndItsButtons() {
		// No status folder exists, so the empty view shows and the status list is hidden.
		StatusShowActivity activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_no_status_saver).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.linear_status_show).getVisibility());
		activity.findViewById(R.id.txt_open_wp).performClick();
		// Robolectric's package manager has no such app installed, so this button only shows a
		// toast.
		assertEquals("WhatsApp not installed on your device", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.img_views).performClick();
		idle();
		assertEquals(DownloadShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTabsListTheStatusesWithTypeDurationAndName() throws Exception {
		// Files go in the plain WhatsApp folder; other tests place them under Android/media and
		// under WhatsApp Business.
		statuses("WhatsApp/Media/.Statuses");
		StatusShowActivity activity = open();
		assertEquals(View.GONE, activity.findViewById(R.id.linear_no_status_saver).getVisibility());
		TabLayout tabs = activity.findViewById(R.id.tablayoout_views);
		assertEquals("All Images Videos", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
		RecyclerView all = tab(activity, 0, StatusFragment.class);
		// The All tab holds both statuses; their order isn't fixed, so the video row is found by
		// its type label.
		assertEquals(2, all.getAdapter().getItemCount());
		assertEquals(View.GONE, ((View) all.getParent()).findViewById(R.id.linear_no_status_saver).getVisibility());
		View video = all.findViewHolderForAdapterPosition(0).itemView;
		if (!text(video, R.id.txt_filename).equals("VIDEO")) {
			video = all.findViewHolderForAdapterPosition(1).itemView;
		}
		// 00:01 comes from the 1000 ms duration; names are shown with the WhatsApp_ prefix.
		assertEquals("VIDEO 00:01 WhatsApp_cat.mp4", text(video, R.id.txt_filename) + " " + text(video, R.id.txt_views_time) + " " + text(video, R.id.txt_filename_path));
		RecyclerView images = tab(activity, 1, WhatsAppStatusFragment.class);
		assertEquals(1, images.getAdapter().getItemCount());
		assertEquals("IMAGE WhatsApp_pic.jpg", text(images.getChildAt(0), R.id.txt_filename) + " " + text(images.getChildAt(0), R.id.txt_filename_path));
		assertEquals(1, tab(activity, 2, StatusVideoFragment.class).getAdapter().getItemCount());
	}

	@Test
	public void savingCopiesTheStatusAndTheRowTurnsToShare() throws Exception {
		statuses("Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
		StatusShowActivity activity = open();
		RecyclerView images = tab(activity, 1, WhatsAppStatusFragment.class);
		assertEquals(R.drawable.downl_wp, icon(images.getChildAt(0)));
		// Tapping the unsaved downl_wp icon copies the status into the download folder under its
		// WhatsApp_ name.
		images.getChildAt(0).findViewById(R.id.img_save).performClick();
		// The list is laid out again so the row rebinds and shows its new icon.
		lay(images);
		assertArrayEquals(Files.readAllBytes(ext("Android/media/com.whatsapp/WhatsApp/Media/.Statuses/pic.jpg").toPath()),
				Files.readAllBytes(ext("Download/TikTikVideoPlayer/WhatsApp_pic.jpg").toPath()));
		assertEquals(R.drawable.uvs_share, icon(images.getChildAt(0)));

		RecyclerView videos = tab(activity, 2, StatusVideoFragment.class);
		videos.getChildAt(0).findViewById(R.id.img_save).performClick();
		lay(videos);
		assertTrue(ext("Download/TikTikVideoPlayer/WhatsApp_cat.mp4").isFile());
		// Saving leaves the list itself unchanged: still one video, with the same name.
		assertEquals(1, videos.getAdapter().getItemCount());
		assertEquals("WhatsApp_cat.mp4", text(videos.getChildAt(0), R.id.txt_filename_path));
	}

	@Test
	public void savesFromTheAllAndVideosTabsTurnToShareAndShowOnTheSavedScreen() throws Exception {
		statuses("WhatsApp/Media/.Statuses");
		StatusShowActivity activity = open();
		RecyclerView all = tab(activity, 0, StatusFragment.class);
		// Rows in All come in no fixed order, so the image row's index is found from its label.
		int pic = text(all.getChildAt(0), R.id.txt_filename).equals("IMAGE") ? 0 : 1;
		all.getChildAt(pic).findViewById(R.id.img_save).performClick();
		lay(all);
		assertEquals(R.drawable.uvs_share, icon(all.getChildAt(pic)));
		// A second tap on a saved row shares instead of saving; the activity started is a chooser
		// that wraps the send intent in EXTRA_INTENT.
		all.getChildAt(pic).findViewById(R.id.img_save).performClick();
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared stream is the saved copy as a file Uri, not the status itself.
		assertEquals(Uri.fromFile(ext("Download/TikTikVideoPlayer/WhatsApp_pic.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		RecyclerView videos = tab(activity, 2, StatusVideoFragment.class);
		videos.getChildAt(0).findViewById(R.id.img_save).performClick();
		lay(videos);
		assertEquals(R.drawable.uvs_share, icon(videos.getChildAt(0)));
		videos.getChildAt(0).findViewById(R.id.img_save).performClick();
		send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " video/*", send.getAction() + " " + send.getType());
		assertEquals(Uri.fromFile(ext("Download/TikTikVideoPlayer/WhatsApp_cat.mp4")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Both copies now show on the saved screen, in either order.
		DownloadShowActivity saved = Robolectric.buildActivity(DownloadShowActivity.class).setup().get();
		idle();
		RecyclerView list = lay(saved.findViewById(R.id.recycler_status_view));
		assertEquals(2, list.getAdapter().getItemCount());
		String names = text(list.getChildAt(0), R.id.txt_titile) + " " + text(list.getChildAt(1), R.id.txt_titile);
		assertTrue(names, names.equals("WhatsApp_cat.mp4 WhatsApp_pic.jpg") || names.equals("WhatsApp_pic.jpg WhatsApp_cat.mp4"));
	}

	@Test
	public void aSavedStatusSharesAnImageOpensAndAVideoPlays() throws Exception {
		// The space in this folder name appears as %20 in the content URI checked below.
		statuses("WhatsApp Business/Media/.Statuses");
		StatusShowActivity activity = open();
		RecyclerView images = tab(activity, 1, WhatsAppStatusFragment.class);
		View row = images.getChildAt(0);
		row.findViewById(R.id.img_save).performClick();
		lay(images);
		images.getChildAt(0).findViewById(R.id.img_save).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND + " image/* " + SHARE_TEXT, send.getAction() + " " + send.getType() + " " + send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(ext("Download/TikTikVideoPlayer/WhatsApp_pic.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Tapping the row, not its button, views the image through FileProvider; the URI points at
		// the original status, not at the saved copy.
		images.getChildAt(0).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " image/*", view.getAction() + " " + view.getType());
		assertEquals("content://" + activity.getPackageName() + ".fileprovider/external/WhatsApp%20Business/Media/.Statuses/pic.jpg", view.getDataString());

		// The video tab has one row, so its position extra is 0; the default of -1 tells a missing
		// extra apart from that.
		tab(activity, 2, StatusVideoFragment.class).getChildAt(0).performClick();
		idle();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("video_list").contains("cat.mp4"));
		assertEquals(0, play.getIntExtra("video_position", -1));
		// Playing also records the video in the Video_History preferences.
		assertTrue(activity.getSharedPreferences("Video_History", 0).getString("history_found", "").contains("cat.mp4"));
	}

	@Test
	public void aVideoPlayedFromTheAllTabCarriesItsFileSize() throws Exception {
		statuses("WhatsApp/Media/.Statuses");
		StatusShowActivity activity = open();
		RecyclerView all = tab(activity, 0, StatusFragment.class);
		all.getChildAt(text(all.getChildAt(0), R.id.txt_filename).equals("VIDEO") ? 0 : 1).performClick();
		idle();
		// video_list is JSON for a VideoItem array; the first entry's size must equal the status
		// file's length in bytes.
		VideoItem[] played = new Gson().fromJson(shadowOf(activity).getNextStartedActivity().getStringExtra("video_list"), VideoItem[].class);
		assertEquals(ext("WhatsApp/Media/.Statuses/cat.mp4").length(), played[0].size);
	}

	@Test
	public void theSavedStatusesListTheSavedFilesAndATapOpensThem() throws Exception {
		// Files placed straight in the download folder are listed under their own names, with no
		// WhatsApp_ prefix.
		statuses("Download/TikTikVideoPlayer");
		DownloadShowActivity saved = Robolectric.buildActivity(DownloadShowActivity.class).setup().get();
		idle();
		RecyclerView list = lay(saved.findViewById(R.id.recycler_status_view));
		assertEquals(2, list.getAdapter().getItemCount());
		// The order isn't fixed, so the rows are swapped when the first one isn't cat.mp4.
		View video = list.getChildAt(0), image = list.getChildAt(1);
		if (!text(video, R.id.txt_titile).equals("cat.mp4")) {
			video = list.getChildAt(1);
			image = list.getChildAt(0);
		}
		assertEquals("pic.jpg", text(image, R.id.txt_titile));
		// The video row shows its duration, 00:01 from 1000 ms.
		assertEquals(View.VISIBLE, video.findViewById(R.id.lin_duration).getVisibility());
		assertEquals("00:01", text(video, R.id.txt_views_time));

		image.performClick();
		Intent view = shadowOf(saved).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " image/*", view.getAction() + " " + view.getType());
		// Saved images open by the content URI of the file in the download folder.
		assertEquals("content://" + saved.getPackageName() + ".fileprovider/external/Download/TikTikVideoPlayer/pic.jpg", view.getDataString());

		video.performClick();
		idle();
		Intent play = shadowOf(saved).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("video_list").contains("cat.mp4"));
	}
}
