/*
 * Runs the MP3 converter end to end on the sample media. Earlier conversions are planted in the
 * Download/TikTikVideoPlayer folder. Videos are then picked through the folder and video screens
 * or through an options sheet. Each result is checked as a file, a list entry, a media scan and a
 * count in the "spinner_app" preferences. Conversions and list loads finish off the main thread,
 * so await alternates looper time with real sleeps until a condition holds. A system property set
 * in prepare is cleared in unbind along with the static music service, so neither carries into the
 * next test.
 */
package com.valritia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PermissionGroupInfo;
import android.database.Cursor;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.SampleMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AppUtils;
import base.BaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;
import model.Song;
import model.VideoItem;
import models.FolderItem;
import playback.MusicServiceHolder;

/**
 * The MP3 converter on the sample media. Robolectric's MediaExtractor hands out only the tracks a test
 * registers for a path, and its MediaMuxer writes the sample bytes as they come, with no MP4 boxes: the
 * sample video's audio track is registered as these bytes, which must land in the converted file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Mp3ConverterTest {
	/**
	 * The converter passes these bytes through unchanged, so the converted file must equal them
	 * byte for byte.
	 */
	private static final byte[] AUDIO = "the audio samples of cat.mp4".getBytes();
	private final Application app = RuntimeEnvironment.getApplication();
	private final File folder = new File(Environment.getExternalStorageDirectory(), "Download/TikTikVideoPlayer");
	private final String cat = Environment.getExternalStorageDirectory() + "/DCIM/Camera/cat.mp4";
	/**
	 * Holds the conversion count "mp3count" and the pass flags that lift its limit.
	 */
	private final SharedPreferences quota = app.getSharedPreferences("spinner_app", 0);

	@Before
	public void prepare() throws Exception {
		// Screens read the stored theme while building their views, so it is set before any
		// activity starts.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1}").commit();
		AppUtils.adsDisabled = true;
		System.setProperty("robolectric.bindRealServices", "true");
		// Registers one mono 44.1 kHz AAC track carrying these bytes for the cat video's path.
		ShadowMediaExtractor.addTrack(DataSource.toDataSource(cat), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), AUDIO);
	}

	@After
	public void unbind() {
		System.clearProperty("robolectric.bindRealServices");
		// The holder field is static and outlives the test, so a leftover service would reach the
		// next test.
		MusicServiceHolder.service = null;
	}

	/** Two earlier conversions, the newer one modified later, then the sample media; permissions granted. */
	private void earlierConversions() throws Exception {
		folder.mkdirs();
		String[] from = {"/media/Music/Jazz/blue_night.mp3", "/media/Music/Rock/red_sky.mp3"};
		String[] to = {"older.mp3", "newer.mp3"};
		for (int i = 0; i < 2; i++) {
			try (InputStream in = getClass().getResourceAsStream(from[i])) {
				Files.copy(in, new File(folder, to[i]).toPath());
			}
			// Gives older.mp3 a timestamp of 1,000,000,000 ms and newer.mp3 2,000,000,000 ms. This
			// fixes the newest-first order the tests expect.
			new File(folder, to[i]).setLastModified(1_000_000_000L * (i + 1));
		}
		SampleMedia.install();
		// Granted up front, so the converter does not ask for permissions and goes straight to
		// loading its list.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
	}

	/** Runs the main looper (and its clock) until the condition holds; the lists and conversions work on other threads. */
	static void await(BooleanSupplier done) throws Exception {
		// Runs at most 1000 rounds of 10 ms looper time plus a 5 ms sleep, about ten seconds of
		// looper time. The sleep gives worker threads time to post their results. The final assert
		// fails the test if the condition never held.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	static View row(RecyclerView list, int position) {
		list.measure(0, 0);
		// Layout is what binds the rows; without it the holder lookup returns null.
		list.layout(0, 0, 480, 2000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static List<String> names(List<Song> songs) {
		List<String> names = new ArrayList<>();
		for (Song song : songs) {
			// Only file names are compared, so the assertions do not depend on where external
			// storage lives.
			names.add(new File(song.path).getName());
		}
		return names;
	}

	/** Plays what the done dialog offers, as the music engine would. */
	static void playNow(String path) {
		// Gives the shadow player a 1000 ms duration and no preparation delay for this path, so
		// preparing the file succeeds at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_play_now).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(path, MusicServiceHolder.getCurrentSong().path);
	}

	@Test
	public void listsEarlierConversionsNewestFirstAndATapPlaysOne() throws Exception {
		earlierConversions();
		Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
		await(() -> converter.adapter != null);
		// newer.mp3 comes first because its modified time is the later one.
		assertEquals(List.of("newer.mp3", "older.mp3"), names(converter.songs));
		assertEquals(View.GONE, converter.progressBar.getVisibility());
		// Position 1 is older.mp3 in the newest-first list.
		row(converter.recyclerView, 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(folder + "/older.mp3", MusicServiceHolder.getCurrentSong().path);
		assertEquals(View.VISIBLE, converter.miniPlayerLayout.getVisibility());
	}

	@Test
	public void withNothingConvertedTheEmptyViewShows() throws Exception {
		SampleMedia.install();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
		// With no conversion folder, the list finishes loading empty and the spinner hides.
		await(() -> converter.progressBar.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, converter.noDataLayout.getVisibility());
	}

	@Test
	public void deniedPermissionsOnlyToast() throws Exception {
		SampleMedia.install();
		// The device's permission groups, which PermissionX's settings dialog lists.
		for (String group : new String[]{"android.permission-group.MICROPHONE", "android.permission-group.STORAGE"}) {
			PermissionGroupInfo info = new PermissionGroupInfo();
			info.name = group;
			info.labelRes = android.R.string.unknownName;
			info.icon = android.R.drawable.ic_menu_info_details;
			shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
		}
		Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
		ShadowActivity.PermissionsRequest request = shadowOf(converter).getLastRequestedPermission();
		// Every result is -1, the platform's denied value, with one entry for each requested
		// permission.
		int[] denied = new int[request.requestedPermissions.length];
		java.util.Arrays.fill(denied, -1);
		// Delivers the refusal as the system would, under the request code the activity used.
		converter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
		shadowOf(Looper.getMainLooper()).idle();
		View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		ArrayList<View> cancel = new ArrayList<>();
		// The settings dialog's Cancel button is found by its text.
		settings.findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
		cancel.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("These permissions are denied", ShadowToast.getTextOfLatestToast());
		// The list never loads, so the spinner stays up.
		assertEquals(View.VISIBLE, converter.progressBar.getVisibility());
	}

	@Test
	public void pastThreeConversionsTheShopOpensUnlessAPassIsActive() throws Exception {
		earlierConversions();
		// Three conversions already made is the point past which the shop opens instead of the
		// picker.
		quota.edit().putInt("mp3count", 3).commit();
		Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
		converter.openVideosButton.performClick();
		assertEquals(PurchaseActivity.class.getName(), shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
		for (String pass : new String[]{"user_one_day_iop", "user_mp3"}) {
			// clear() drops the previous round's pass flag, so each round tests one pass alone.
			quota.edit().clear().putInt("mp3count", 3).putBoolean(pass, true).commit();
			converter.openVideosButton.performClick();
			ShadowActivity.IntentForResult picker = shadowOf(converter).getNextStartedActivityForResult();
			assertEquals(SelectFoldersActivity.class.getName(), picker.intent.getComponent().getClassName());
			// Opening the picker under a pass resets the count from 3 to 0.
			assertEquals(0, quota.getInt("mp3count", -1));
		}
	}

	@Test
	public void aPickedVideoIsConvertedListedFirstAndPlayed() throws Exception {
		earlierConversions();
		Mp3ConverterActivity converter = Robolectric.setupActivity(Mp3ConverterActivity.class);
		await(() -> converter.adapter != null);
		converter.openVideosButton.performClick();
		Intent toFolders = shadowOf(converter).getNextStartedActivityForResult().intent;

		SelectFoldersActivity folders = Robolectric.buildActivity(SelectFoldersActivity.class, toFolders).setup().get();
		// The folder grid has three columns, and its first row is the "All videos" entry covering
		// the three sample videos.
		assertEquals(3, ((GridLayoutManager) folders.folderList.getLayoutManager()).getSpanCount());
		assertEquals("3 Videos", ((TextView) row(folders.folderList, 0).findViewById(R.id.imgname_pic)).getText().toString());
		assertEquals("All videos", ((FolderItem) folders.items.get(0)).name);
		row(folders.folderList, 0).performClick();
		ShadowActivity.IntentForResult toVideos = shadowOf(folders).getNextStartedActivityForResult();
		// The video list is opened for a result under request code 78.
		assertEquals(78, toVideos.requestCode);

		SubFolderActivity videos = Robolectric.buildActivity(SubFolderActivity.class, toVideos.intent).setup().get();
		await(() -> videos.adapter != null);
		int position = 0;
		// The order of the sample videos is not relied on, so the cat video's position is searched
		// for.
		while (!((VideoItem) videos.items.get(position)).path.equals(cat)) {
			position++;
		}
		videos.viewsIcon.performClick();
		// The view toggle switches the list to a two-column grid.
		assertEquals(2, ((GridLayoutManager) videos.videoList.getLayoutManager()).getSpanCount());
		int other = position == 0 ? 1 : 0;
		row(videos.videoList, other).findViewById(R.id.radio_open).performClick();
		// Picking cat after another video moves the single selection: the other radio clears and
		// cat's path is stored in searchQuery.
		row(videos.videoList, position).findViewById(R.id.radio_open).performClick();
		assertEquals(cat, videos.searchQuery);
		assertTrue(!((CompoundButton) row(videos.videoList, other).findViewById(R.id.radio_open)).isChecked());
		videos.convertButton.performClick();
		// Results are handed back by hand. The video screen's result goes to the folder screen,
		// which finishes and passes its own result on to the converter.
		shadowOf(folders).receiveResult(toVideos.intent, Activity.RESULT_OK, shadowOf(videos).getResultIntent());
		assertTrue(folders.isFinishing());
		shadowOf(converter).receiveResult(toFolders, Activity.RESULT_OK, shadowOf(folders).getResultIntent());

		// Three songs are expected: the two earlier conversions plus the new one.
		await(() -> converter.songs.size() == 3);
		File mp3 = new File(folder, "cat.mp3");
		assertArrayEquals(AUDIO, Files.readAllBytes(mp3.toPath()));
		assertEquals(List.of("cat.mp3", "newer.mp3", "older.mp3"), names(converter.songs));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(mp3.getPath()));
		// The first conversion raises the count from 0 to 1.
		assertEquals(1, quota.getInt("mp3count", 0));
		playNow(mp3.getPath());

		// Delivering the same pick again must not overwrite cat.mp3, so the new file is named
		// cat(N).mp3 and is listed first.
		shadowOf(converter).receiveResult(toFolders, Activity.RESULT_OK, shadowOf(folders).getResultIntent());
		await(() -> converter.songs.size() == 4);
		assertTrue(names(converter.songs).get(0).matches("cat\\(\\d+\\)\\.mp3"));
	}

	@Test
	public void theVideoOptionsSheetConvertsThroughTheSameTask() throws Exception {
		earlierConversions();
		// The main screen, a music screen, has bound the music engine.
		Robolectric.buildActivity(BaseActivity.class).setup();
		VideoSearchActivity search = Robolectric.setupActivity(VideoSearchActivity.class);
		await(() -> search.videos.size() == 3);
		// Filtering by "cat" leaves the cat video as row 0.
		search.searchField.setText("cat");
		row(search.recyclerView, 0).findViewById(R.id.img_play_dot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.linear_convert_mp3).performClick();
		File mp3 = new File(folder, "cat.mp3");
		// The done dialog with its play button appears only once the conversion has finished.
		await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_play_now) != null);
		assertArrayEquals(AUDIO, Files.readAllBytes(mp3.toPath()));
		assertEquals(1, quota.getInt("mp3count", 0));
		playNow(mp3.getPath());
	}

	@Test
	public void aFolderScreenConversionKeepsEveryEarlierConversionOfTheVideo() throws Exception {
		earlierConversions();
		// Plants cat.mp3 and cat(0).mp3 through cat(19).mp3, 21 one-byte files, so the next free
		// name is cat(20).mp3.
		for (int i = -1; i < 20; i++) {
			Files.write(new File(folder, i < 0 ? "cat.mp3" : "cat(" + i + ").mp3").toPath(), new byte[]{7});
		}
		String bucket;
		// The folder screen takes a bucket id in its extra, so the id of the bucket holding
		// cat.mp4 is read from the media store.
		try (Cursor c = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"bucket_id"}, "_data=?", new String[]{cat}, null)) {
			c.moveToFirst();
			bucket = c.getString(0);
		}
		Intent intent = new Intent(app, SubVideoActivity.class).putExtra("Sub_Bucket_Video_Id", bucket);
		SubVideoActivity videos = Robolectric.buildActivity(SubVideoActivity.class, intent).setup().get();
		await(() -> videos.adapter != null);
		// The first filtered video's row is found through its index in adapter.items rather than
		// assumed to be position 0.
		row(videos.recyclerView, videos.adapter.items.indexOf(videos.filteredVideos.get(0))).findViewById(R.id.img_play_dot).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.linear_convert_mp3).performClick();
		// The new output appears as cat(20).mp3, holding exactly the sample bytes.
		await(() -> new File(folder, "cat(20).mp3").length() == AUDIO.length);
		for (int i = -1; i < 20; i++) {
			// Each earlier file still holds its single byte, so none was overwritten.
			assertEquals(1, new File(folder, i < 0 ? "cat.mp3" : "cat(" + i + ").mp3").length());
		}
	}
}
