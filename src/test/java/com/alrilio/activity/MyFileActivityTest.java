/*
 * Drives the download flow under Robolectric. URLoadActivityTest's helpers open a page, take its
 * offered video and click through the download sheets, while the test moves the shadow
 * DownloadManager request through the running and successful states by hand. MyFileActivity reads
 * both the static AppUtils.menuItems list, which holds queued downloads, and the files in the
 * download folder on external storage. put seeds that folder and the metadata the retriever
 * reports, and row lays out the list to find a row by its title.
 */
package com.alrilio.activity;

import static com.alrilio.activity.URLoadActivityTest.go;
import static com.alrilio.activity.URLoadActivityTest.open;
import static com.alrilio.activity.URLoadActivityTest.sheet;
import static com.alrilio.activity.URLoadActivityTest.started;
import static com.alrilio.activity.URLoadActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.ads.AppUtils;
import app.download.AddTaskDialog;
import app.download.VideoDownloadDialog;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import model.DownloadItem;

/** Queuing a download from a sheet, tracking it, and My Files, the list of what was downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MyFileActivityTest {

	/**
	 * Download/TikTikVideoPlayer under the external storage root; both the request's destination
	 * and My Files point here.
	 */
	File folder;

	@Before
	public void emptyList() {
		// menuItems is static and would otherwise carry downloads over from earlier tests.
		AppUtils.menuItems.clear();
		folder = new File(Environment.getExternalStorageDirectory(), "Download/TikTikVideoPlayer");
	}

	/** A file in the download folder whose duration and width the platform's retriever reads. */
	File put(String resource, String name) throws Exception {
		File file = new File(folder, name);
		folder.mkdirs();
		// Resources come from /media on the test classpath; a missing one gives a null stream, and
		// Files.copy then fails.
		try (InputStream in = MyFileActivityTest.class.getResourceAsStream("/media/" + resource)) {
			Files.copy(in, file.toPath());
		}
		// Metadata is keyed by the file's Uri, so it is registered for the same file the activity
		// reads: 63000 ms shows as 01:03, and 64 shows as 64p.
		DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file));
		ShadowMediaMetadataRetriever.addMetadata(source, 9, "63000");
		ShadowMediaMetadataRetriever.addMetadata(source, 18, "64");
		return file;
	}

	static View row(MyFileActivity files, String name) {
		RecyclerView list = files.recyclerView;
		// Without measure and layout the RecyclerView has no children; 1080 wide and up to 4000
		// high leaves room for the few rows here.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 1080, 4000);
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only laid-out children are searched, matched on their txt_titile text.
			if (((TextView) list.getChildAt(i).findViewById(R.id.txt_titile)).getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void aQueuedDownloadHeadsMyFilesWithItsProgressUntilItCompletes() throws Exception {
		// Opening the page, calling getVideo and clicking download_data queues one request and
		// leaves its DownloadItem at index 0 of the cleared menuItems.
		URLoadActivity a = open("insta");
		go(a, "https://www.instagram.com/reel/abc/");
		a.getVideo("video", "http://localhost:9/v.mp4", "t.jpg");
		((VideoDownloadDialog) sheet(a)).rootView.findViewById(R.id.download_data).performClick();
		AddTaskDialog added = (AddTaskDialog) sheet(a);
		DownloadItem item = AppUtils.menuItems.get(0);
		assertEquals(item.getName(), added.fileNameView.getText().toString());
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE))
				.getRequest(item.getDownloadId()));
		// The request targets the download folder, with .mp4 appended to the item's name.
		assertEquals(new File(folder, item.getName() + ".mp4").getPath(), request.getDestination().getPath());

		// View starts an activity whose intent is used to build MyFileActivity while the download
		// is still pending, so its row shows a progress bar.
		added.viewButton.performClick();
		Intent next = started(a);
		MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, row(files, item.getName()).findViewById(R.id.file_progress).getVisibility());

		// 2048 of 4096 bytes is 50 percent and shows as 2 KB; no broadcast is sent for this step,
		// and waitFor only retries until the item changes.
		request.setTotalSize(4096);
		request.setBytesSoFar(2048);
		request.setStatus(DownloadManager.STATUS_RUNNING);
		waitFor(() -> "50".equals(item.getProgress()));
		assertEquals("2 KB", text(row(files, item.getName()), R.id.txt_views_time));
		assertEquals("Running", item.getStatus());

		// The file must exist with its metadata before completion, so that the finished row can
		// show 01:03 | 64p.
		put("DCIM/Camera/cat.mp4", item.getName() + ".mp4");
		request.setBytesSoFar(4096);
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		// The broadcast carries the item's download id; after it, the status turns Completed and
		// the progress bar goes.
		a.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, item.getDownloadId()));
		waitFor(() -> "Completed".equals(item.getStatus()));
		View done = row(files, item.getName());
		assertEquals(View.GONE, done.findViewById(R.id.file_progress).getVisibility());
		assertEquals("01:03 | 64p", text(done, R.id.txt_lenth));
	}

	@Test
	public void myFilesListsTheFolderAndOpensEachFileWithItsPlayer() throws Exception {
		// With menuItems cleared and the folder empty, loading ends with the progress bar gone and
		// the empty layout shown.
		MyFileActivity empty = Robolectric.buildActivity(MyFileActivity.class).setup().get();
		waitFor(() -> empty.progressBar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, empty.NoDataLayout.getVisibility());

		File video = put("Movies/Trips/beach.mp4", "beach.mp4");
		File song = put("Music/Jazz/blue_night.mp3", "blue_night.mp3");
		// A file type with no player of its own, to check the fallback.
		Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
		// A fresh activity is built so that its load sees the three new files.
		MyFileActivity files = Robolectric.buildActivity(MyFileActivity.class).setup().get();
		waitFor(() -> files.NoDataLayout.getVisibility() == View.GONE && files.progressBar.getVisibility() == View.GONE);
		assertEquals(3, files.recyclerView.getAdapter().getItemCount());
		assertEquals("01:03 | 64p", text(row(files, "beach.mp4"), R.id.txt_lenth));
		// The size comes from the copied resource's length and is written without a space, unlike
		// the 2 KB of a running download.
		assertEquals("2.1KB", text(row(files, "beach.mp4"), R.id.txt_views_time));

		row(files, "beach.mp4").performClick();
		Intent play = started(files);
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getStringExtra("video_list").contains(video.getPath()));
		// Opening a video also records its path in the Video_History preferences.
		assertTrue(files.getSharedPreferences("Video_History", 0).getString("history_found", "").contains(video.getPath()));

		row(files, "blue_night.mp3").performClick();
		Intent music = started(files);
		assertEquals(MusicPlayerActivity.class.getName(), music.getComponent().getClassName());
		assertEquals(Uri.fromFile(song), music.getData());

		row(files, "notes.txt").performClick();
		// Other files go to an ACTION_GET_CONTENT intent instead.
		assertEquals(Intent.ACTION_GET_CONTENT, started(files).getAction());

		DownloadItem pending = new DownloadItem();
		pending.setName("pending.mp4");
		pending.setPath(new File(folder, "pending.mp4").getPath());
		pending.setStatus("Downloading");
		pending.setProgress("10");
		// An unfinished item is placed first in menuItems, and updateEmptyState is called so the
		// list shows it.
		AppUtils.menuItems.add(0, pending);
		files.updateEmptyState();
		row(files, "pending.mp4").performClick();
		// A file still downloading shows a toast instead of opening.
		assertEquals("please wait sometime to download this video", ShadowToast.getTextOfLatestToast());
	}
}
