/*
 * Each test copies three sample clips into a temporary clip1 folder and serves them over HTTP with
 * MediaApi. It then opens URLoadActivity for one site through the URLoadActivityTest helpers,
 * loads a page, and feeds the screen what it would learn from that page: a getVideo call, or a
 * loaded resource for Dailymotion. The sheet that appears is driven through its views. The
 * assertions check the sizes it fetches, file names, the intent to VideoPlayerActivity, and the
 * DownloadManager request for the download held first in AppUtils.menuItems.
 */
package app.download;

import static com.alrilio.activity.URLoadActivityTest.go;
import static com.alrilio.activity.URLoadActivityTest.open;
import static com.alrilio.activity.URLoadActivityTest.sheet;
import static com.alrilio.activity.URLoadActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.URLoadActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import mediaapi.MediaApi;
import model.DownloadItem;

/** The four source sheets that the link grabber opens, against the media stand-in serving clip1/beach.mp4 and clip1/cat.mp4. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSheetsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpServer server;
	String media;

	@Before
	public void serve() throws Exception {
		// Each file is copied flat into clip1 under its own name, so every stream URL is media
		// plus beach.mp4, cat.mp4 or blue_night.mp3.
		File clip = folder.newFolder("clip1");
		for (String name : new String[]{"Movies/Trips/beach.mp4", "DCIM/Camera/cat.mp4", "Music/Jazz/blue_night.mp3"}) {
			try (InputStream in = getClass().getResourceAsStream("/media/" + name)) {
				Files.copy(in, new File(clip, new File(name).getName()).toPath());
			}
		}
		server = MediaApi.start(folder.getRoot());
		// Stream URLs are built from the base URL in the dailymotion.api.url system property plus
		// /media/clip1/.
		media = System.getProperty("dailymotion.api.url") + "/media/clip1/";
	}

	@After
	public void stop() {
		// stop(0) closes the server without waiting, before the next test starts its own.
		server.stop(0);
	}

	/**
	 * Looks up the request in the shadow DownloadManager by the download id of the first entry in
	 * AppUtils.menuItems.
	 */
	static DownloadManager.Request lastRequest() {
		DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		return shadowOf(dm).getRequest(AppUtils.menuItems.get(0).getDownloadId());
	}

	/**
	 * Takes the next activity the screen started, asserts it is the video player, and returns its
	 * intent for the caller's checks.
	 */
	static Intent watched(URLoadActivity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * A RecyclerView has no view holders until it is measured and laid out, so without these steps
	 * findViewHolderForAdapterPosition would return null.
	 */
	static void tapRow(RecyclerView list, int row) {
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(row).itemView.performClick();
	}

	@Test
	public void facebookSheetSizesTheStreamsAndDownloadsTheTappedOne() throws Exception {
		URLoadActivity a = open("fb");
		go(a, "https://www.facebook.com/watch?v=1");
		// Each stream is four comma-separated fields: mime type, a number, x, and the URL. Here
		// there are two video streams and one audio stream; the title "Beach: day" and the page
		// video URL follow.
		a.getVideo("video/mp4,48,x," + media + "beach.mp4,video/mp4,64,x," + media + "cat.mp4,audio/mp4,128,x," + media + "blue_night.mp3",
				"Beach: day", "t.jpg", media + "beach.mp4");
		FacebookDownloadSheet sheet = (FacebookDownloadSheet) sheet(a);
		// Sizes show "..." until they are fetched from the server, so the test polls until row 1
		// has its own.
		waitFor(() -> !sheet.videoItems.get(1).size.equals("..."));
		assertEquals("4.92KB", sheet.audioSizeText.getText().toString());
		assertEquals("7.04KB", sheet.videoItems.get(1).size);
		// The name drops the colon and space from "Beach: day", giving Beachday behind the
		// Facebook_video_ prefix.
		assertEquals("Facebook_video_Beachday.mp4", sheet.fileNameText.getText().toString());

		// Picking audio switches the name to the .mp3 audio form, and tapping video row 1 switches
		// it back.
		sheet.audioLayout.performClick();
		assertEquals("Facebook_audio_Beachday.mp3", sheet.fileNameText.getText().toString());
		tapRow(sheet.videoList, 1);
		assertEquals("Facebook_video_Beachday.mp4", sheet.fileNameText.getText().toString());
		sheet.watchLayout.performClick();
		// Watch plays beach.mp4, the last getVideo argument, while the download below takes
		// cat.mp4, the tapped row 1.
		assertTrue(watched(a).getStringExtra("video_list").contains(media + "beach.mp4"));

		sheet.downloadDataLayout.performClick();
		assertEquals(media + "cat.mp4", shadowOf(lastRequest()).getUri().toString());
		assertTrue(shadowOf(lastRequest()).getDestination().getPath().endsWith("/Download/TikTikVideoPlayer/Facebook_video_Beachday.mp4"));
	}

	@Test
	public void instagramSheetNamesSizesWatchesAndDownloadsOnlyWebLinks() throws Exception {
		URLoadActivity a = open("insta");
		go(a, "https://www.instagram.com/reel/abc/");
		// An ftp link is rejected when download is tapped, with the toast text asserted exactly as
		// shown.
		a.getVideo("video", "ftp://example.com/v.mp4", "t.jpg");
		VideoDownloadDialog ftp = (VideoDownloadDialog) sheet(a);
		ftp.rootView.findViewById(R.id.download_data).performClick();
		assertEquals("Url not vaild", ShadowToast.getTextOfLatestToast());

		go(a, "https://www.instagram.com/reel/abc/");
		a.getVideo("video", media + "cat.mp4", "t.jpg");
		VideoDownloadDialog sheet = (VideoDownloadDialog) sheet(a);
		TextView size = sheet.rootView.findViewById(R.id.txt_file_size);
		waitFor(() -> size.getText().toString().endsWith("KB"));
		assertEquals("2.11KB", size.getText().toString());
		String name = ((TextView) sheet.rootView.findViewById(R.id.txt_file_name)).getText().toString();
		// The name is Instagram_video_ followed by digits, and the same name plus .mp4 becomes the
		// download's destination.
		assertTrue(name, name.matches("Instagram_video_\\d+"));
		sheet.rootView.findViewById(R.id.video_watch).performClick();
		assertTrue(watched(a).getStringExtra("video_list").contains(media + "cat.mp4"));
		sheet.rootView.findViewById(R.id.download_data).performClick();
		assertEquals(media + "cat.mp4", shadowOf(lastRequest()).getUri().toString());
		assertTrue(shadowOf(lastRequest()).getDestination().getPath().endsWith("/TikTikVideoPlayer/" + name + ".mp4"));
	}

	@Test
	public void twitterSheetListsTheLinksStreamsFromTheMediaApi() throws Exception {
		URLoadActivity a = open("twitter");
		go(a, "https://twitter.com/someone/status/clip1");
		a.getVideo("video", "https://twitter.com/someone/status/clip1", "");
		TwitterVideoSheet sheet = (TwitterVideoSheet) sheet(a);
		// The Twitter sheet gets only the page link; it fetches the streams from the media API,
		// and clip1 yields two rows with the first one selected.
		waitFor(() -> sheet.videoUrl != null);
		assertEquals(2, sheet.recyclerView.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, sheet.resultLayout.getVisibility());
		assertEquals(media + "beach.mp4", sheet.videoUrl);

		// Tapping row 1 moves videoUrl to cat.mp4, which both watch and download then use.
		tapRow(sheet.recyclerView, 1);
		assertEquals(media + "cat.mp4", sheet.videoUrl);
		sheet.watchButton.performClick();
		assertTrue(watched(a).getStringExtra("video_list").contains(media + "cat.mp4"));
		sheet.downloadButton.performClick();
		assertEquals(media + "cat.mp4", shadowOf(lastRequest()).getUri().toString());
		assertTrue(shadowOf(lastRequest()).getDestination().getPath().matches(".*/Twitter_Video_\\d+\\.mp4"));
	}

	@Test
	public void twitterSheetSaysSoWhenTheLinkHasNoVideo() throws Exception {
		URLoadActivity a = open("twitter");
		go(a, "https://twitter.com/someone/status/text1");
		a.getVideo("video", "https://twitter.com/someone/status/text1", "");
		// For a post without video, the screen shows a "Video Not Found" toast and no sheet.
		waitFor(() -> "Video Not Found".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, sheet(a));
	}

	@Test
	public void aFailedTwitterDownloadIsMarkedFailedInMyFiles() throws Exception {
		URLoadActivity a = open("twitter");
		go(a, "https://twitter.com/someone/status/clip1");
		a.getVideo("video", "https://twitter.com/someone/status/clip1", "");
		TwitterVideoSheet sheet = (TwitterVideoSheet) sheet(a);
		waitFor(() -> sheet.videoUrl != null);
		sheet.downloadButton.performClick();
		DownloadItem item = AppUtils.menuItems.get(0);
		// MyFileActivity is created and the request marked failed before the completion broadcast
		// is sent for item's download id.
		Robolectric.buildActivity(MyFileActivity.class).setup();
		shadowOf(lastRequest()).setStatus(DownloadManager.STATUS_FAILED);
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, item.getDownloadId()));
		// Idling the main looper delivers the broadcast before the status is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Failed", item.getStatus());
	}

	@Test
	public void dailymotionSheetAsksTheJsonApiAndDownloadsItsStream() throws Exception {
		URLoadActivity a = open("dm");
		go(a, "https://www.dailymotion.com/video/clip1");
		// The Dailymotion sheet is opened by the web client seeing the video page load as a
		// resource, not by getVideo.
		a.webClient.onLoadResource(a.webView, "https://www.dailymotion.com/video/clip1");
		DownloadOptionsDialog sheet = (DownloadOptionsDialog) sheet(a);
		waitFor(() -> sheet.sizeView.getText().toString().endsWith("KB"));
		assertEquals("DailyMotion_clip1", sheet.titleView.getText().toString());
		assertEquals(View.VISIBLE, sheet.cardLayout.getVisibility());
		// This sheet shows one decimal, 2.1KB, where the other sheets show two.
		assertEquals("2.1KB", sheet.sizeView.getText().toString());
		// A file named DailyMotion_clip1.mp4 already exists in downloadDir, so the download gets a
		// 1 appended: DailyMotion_clip11.mp4.
		assertTrue(new File(sheet.downloadDir, "DailyMotion_clip1.mp4").createNewFile());
		sheet.downloadLayout.performClick();
		assertEquals(media + "beach.mp4", shadowOf(lastRequest()).getUri().toString());
		assertTrue(shadowOf(lastRequest()).getDestination().getPath().endsWith("/TikTikVideoPlayer/DailyMotion_clip11.mp4"));
	}

	// The system re-creates a shown sheet, e.g. after a rotation, and it comes back with its video.
	@Test
	public void aRecreatedScreenBringsTheDailymotionSheetBackWithItsVideo() throws Exception {
		open("dm");
		Context c = RuntimeEnvironment.getApplication();
		// This test builds its own controller so that it can recreate the activity, passing "dm"
		// as the valueCheck extra.
		ActivityController<URLoadActivity> screen = Robolectric.buildActivity(URLoadActivity.class, new Intent(c, URLoadActivity.class).putExtra("valueCheck", "dm")).setup();
		go(screen.get(), "https://www.dailymotion.com/video/clip1");
		screen.get().webClient.onLoadResource(screen.get().webView, "https://www.dailymotion.com/video/clip1");
		// Waiting for the sheet here means it is on screen when the activity is recreated.
		sheet(screen.get());
		screen.recreate();
		// The sheet is taken from the recreated activity, and its title must still be there.
		DownloadOptionsDialog sheet = (DownloadOptionsDialog) sheet(screen.get());
		waitFor(() -> sheet.sizeView.getText().toString().endsWith("KB"));
		assertEquals("DailyMotion_clip1", sheet.titleView.getText().toString());
	}
}
