/*
 * Drives the hidden-video vault through the PIN screen, over the sample media that SampleMedia
 * copies onto external storage. Before each test, prepare() reinstalls the samples, grants storage
 * and audio permissions, and empties the vault's folders. hidden() then plants chosen samples as
 * Base64 text, and unlock() stores PIN 1234, types it, and builds the vault from the intent the
 * PIN screen started. Listing, moving and renaming finish in the background, so each check after
 * them waits through await(). Rows are reached through row(), which lays the list out first, and
 * results between activities are handed over with receiveResult.
 */
package com.fenvivel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.SampleMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

/** The hidden-video vault, each job reached from the PIN screen, over the sample videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VaultTest {
	/**
	 * Indexed by digit: type() looks up KEYS[c - '0'], so the character '7' clicks KEYS[7], the
	 * seven key; the order must run zero to nine.
	 */
	private static final int[] KEYS = {R.id.app_lock_keypad_zero, R.id.app_lock_keypad_one, R.id.app_lock_keypad_two,
			R.id.app_lock_keypad_three, R.id.app_lock_keypad_four, R.id.app_lock_keypad_five, R.id.app_lock_keypad_six,
			R.id.app_lock_keypad_seven, R.id.app_lock_keypad_eight, R.id.app_lock_keypad_nine};
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * SampleMedia copies the Trips samples here; beach.mp4 and hills.mp4 are the ones hidden.
	 */
	private final String trips = Environment.getExternalStorageDirectory() + "/Movies/Trips/";
	/**
	 * The vault folder listed after unlock; hidden() writes into it and the assertions read it
	 * back.
	 */
	private final File vault = new File(VideoActivity.HIDDEN_DIR + "Default");

	@Before
	public void prepare() throws Exception {
		// Reinstalled each time, because hiding deletes the originals from Trips.
		SampleMedia.install();
		AppUtils.adsDisabled = false;
		// Granted in the shadow application, so the activities' permission checks report them as
		// held.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO);
		// The vault's folders are fixed when the class loads, so they outlive a test's external storage
		for (String dir : new String[]{VideoActivity.HIDDEN_DIR, VideoActivity.VIDEOS_DIR, VideoActivity.TEMP_DIR}) {
			// Otherwise files hidden, recycled or unhidden by an earlier test would show up in
			// this one.
			delete(new File(dir));
		}
	}

	private static void delete(File file) {
		// Depth first, because File.delete fails on a folder that still has entries; listFiles is
		// null for a plain file or a missing path, which ends the recursion. A failed delete is
		// ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void await(BooleanSupplier done) throws Exception {
		// Idles before each 10 ms sleep so results posted back from background work run; after 500
		// rounds the closing assert fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void type(AppLockPinActivity lock, String pin) {
		for (char digit : pin.toCharArray()) {
			// The PIN must hold only digits; any other character gives an index outside 0 to 9 and
			// throws.
			lock.keypad.findViewById(KEYS[digit - '0']).performClick();
		}
	}

	/** Puts a sample video into the vault the way HideVideoTask stores it. */
	private void hidden(String name) throws Exception {
		vault.mkdirs();
		// The original is read, not moved, so it stays in Trips.
		byte[] video = Files.readAllBytes(new File(trips + name + ".mp4").toPath());
		// NO_WRAP gives one unbroken Base64 line, the same form the hiding check compares byte for
		// byte.
		Files.write(new File(vault, name + ".swf").toPath(), Base64.encode(video, Base64.NO_WRAP));
	}

	/** Enters the saved PIN on the PIN screen and opens the vault it starts, once its list has loaded. */
	private VideoActivity unlock() throws Exception {
		// commit writes at once, so the PIN is stored before the screen is created; with a PIN
		// present, the screen asks for it instead of setting a new one.
		app.getSharedPreferences("uvs_vidpix", 0).edit().putString("app_lock_password", "1234").commit();
		AppLockPinActivity lock = Robolectric.setupActivity(AppLockPinActivity.class);
		type(lock, "1234");
		// Robolectric only records the intent the PIN screen starts, so the vault is built from
		// that intent here.
		Intent next = shadowOf(lock).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
		// The progress bar goes away once the background load of the list is done.
		await(() -> activity.progressbar.getVisibility() == View.GONE);
		return activity;
	}

	private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// A RecyclerView binds holders only during layout, so it is measured and laid out at 480 ×
		// 800 first; a position outside the laid-out rows still yields null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.findViewHolderForAdapterPosition(position);
	}

	/** The row of a hidden file: the vault lists them in the order the folder gives. */
	private static RecyclerView.ViewHolder row(VideoActivity activity, String name) {
		int position = 0;
		// Runs past the end and throws if no item has that name.
		while (!activity.videoItems.get(position).text3.equals(name)) {
			position++;
		}
		return row(activity.recyclerView, position);
	}

	private static Dialog shownDialog() {
		// The most recently created dialog, which must still be on screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String names(VideoActivity activity) {
		List<String> names = new ArrayList<>();
		activity.videoItems.forEach(item -> names.add(item.text3));
		// Sorted so the result does not depend on folder order, e.g. "hills.swf,sea.swf".
		names.sort(null);
		return String.join(",", names);
	}

	@Test
	public void firstPinIsSetInTwoStepsThenAWrongPinShakesAndClearsAndTheRightOneOpensTheVault() throws Exception {
		AppLockPinActivity lock = Robolectric.setupActivity(AppLockPinActivity.class);
		assertEquals(app.getString(R.string.app_lock_password_number_first_step_desc), lock.descText.getText().toString());
		// Four digits submit at once, with no confirm key: the first entry moves to step two and
		// clears the box, and an equal second entry stores the PIN and opens the vault.
		type(lock, "2580");
		assertEquals(app.getString(R.string.app_lock_password_number_second_step_desc), lock.descText.getText().toString());
		assertTrue(lock.stepTwo.isSelected());
		assertEquals("", lock.passwordBox.getText().toString());
		type(lock, "2580");
		assertEquals("2580", app.getSharedPreferences("uvs_vidpix", 0).getString("app_lock_password", ""));
		assertEquals(VideoActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());

		AppLockPinActivity again = Robolectric.setupActivity(AppLockPinActivity.class);
		assertEquals(app.getString(R.string.app_lock_input_password_number_desc), again.descText.getText().toString());
		type(again, "1111");
		assertEquals(app.getString(R.string.app_lock_password_number_error), again.descText.getText().toString());
		assertNotNull(again.descText.getAnimation());
		// A wrong PIN starts an animation on the hint and vibrates for 500 ms.
		assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("1111", again.passwordBox.getText().toString());
		// The box keeps the wrong digits until the main looper has run 500 ms more, then is empty.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertEquals("", again.passwordBox.getText().toString());
		assertNull(shadowOf(again).getNextStartedActivity());
		type(again, "2580");
		assertEquals(VideoActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void vaultListsTheHiddenVideosDecodedIntoTheCacheAsGridOrListByPrefOrTheEmptyView() throws Exception {
		VideoActivity empty = unlock();
		assertEquals(View.VISIBLE, empty.noVideoLayout.getVisibility());
		assertEquals(View.GONE, empty.recyclerView.getVisibility());

		hidden("beach");
		hidden("hills");
		VideoActivity activity = unlock();
		assertEquals(View.GONE, activity.noVideoLayout.getVisibility());
		assertEquals("beach.swf,hills.swf", names(activity));
		// Listing decodes each .swf into the app's files folder under videos, named with .mp4.
		File cached = new File(activity.getFilesDir(), "videos/beach.mp4");
		// ISO-8859-1 maps each byte to one char, so the strings are equal exactly when the bytes
		// are.
		assertEquals(new String(Files.readAllBytes(new File(trips + "beach.mp4").toPath()), "ISO-8859-1"),
				new String(Files.readAllBytes(cached.toPath()), "ISO-8859-1"));
		// With no video_layout pref the list is a three-column grid, and a row's title shows the
		// .mp4 name rather than the stored .swf.
		assertEquals(3, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
		assertEquals("hills.mp4", ((TextView) row(activity, "hills.swf").itemView.findViewById(R.id.txt_titile)).getText().toString());

		// The toggle saves 1 as video_layout and switches to a list; a fresh unlock reads the pref
		// and starts as a list too.
		activity.img_grid.performClick();
		assertEquals(1, app.getSharedPreferences("uvs_vidpix", 0).getInt("video_layout", 0));
		assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
		assertTrue(unlock().recyclerView.getLayoutManager() instanceof LinearLayoutManager);
	}

	@Test
	public void plusPicksVideosByFolderAndHidesThemIntoTheVault() throws Exception {
		VideoActivity activity = unlock();
		// Read now, because hiding deletes the original.
		byte[] beach = Files.readAllBytes(new File(trips + "beach.mp4").toPath());
		activity.img_open_videos.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10, pick.requestCode);
		VideoGalleryActivity gallery = Robolectric.buildActivity(VideoGalleryActivity.class, pick.intent).setup().get();
		// Before a folder is chosen the gallery holds three videos; picking Trips narrows it to
		// two.
		await(() -> gallery.videos.size() == 3);

		gallery.linearFolderClick.performClick();
		assertEquals(View.VISIBLE, gallery.FolderPanel.getVisibility());
		int trip = 0;
		// Bucket order is not fixed, so Trips is found by name.
		while (!"Trips".equals(gallery.buckets.get(trip).name)) {
			trip++;
		}
		row(gallery.FolderRecycler, trip).itemView.performClick();
		assertEquals(View.GONE, gallery.FolderPanel.getVisibility());
		await(() -> gallery.videos.size() == 2);
		assertEquals(4, ((GridLayoutManager) gallery.VideoRecycler.getLayoutManager()).getSpanCount());
		row(gallery.VideoRecycler, 0).itemView.performClick();
		assertEquals("hide (1)", gallery.hideCountText.getText().toString());
		// Select-all adds the other Trips video, giving "hide (2)".
		gallery.linearOptionSelect.performClick();
		assertEquals("hide (2)", gallery.hideCountText.getText().toString());
		gallery.linearHideConfirmClick.performClick();
		await(gallery::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());

		// Robolectric does not pass results between activities, so the gallery's result is
		// delivered to the vault here, keyed by the original request.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
		await(() -> activity.videoItems.size() == 2);
		assertTrue(text(shownDialog(), R.id.dialog_content).startsWith("2 has been moved"));
		assertFalse(new File(trips + "beach.mp4").exists());
		assertFalse(new File(trips + "hills.mp4").exists());
		// The gallery stores hidden videos in the same NO_WRAP Base64 form as hidden().
		assertEquals(new String(Base64.encode(beach, Base64.NO_WRAP)), new String(Files.readAllBytes(new File(vault, "beach.swf").toPath())));
		assertEquals("beach.swf,hills.swf", names(activity));
	}

	@Test
	public void tappingAHiddenVideoPlaysTheVaultFromIt() throws Exception {
		hidden("beach");
		hidden("hills");
		VideoActivity activity = unlock();
		row(activity, "hills.swf").itemView.performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The position extra is the adapter position of the tapped row, whatever place the folder
		// gave it.
		assertEquals(row(activity, "hills.swf").getAdapterPosition(), play.getIntExtra("video_position", -1));
		File cached = new File(activity.getFilesDir(), "videos/hills.mp4");
		// The player is handed the decoded copy in the files folder, not the .swf.
		assertTrue(play.getStringExtra("video_list").contains(cached.getPath()));
		// The media player shadow plays what it is told of: the decoded copy lasts as long as the original
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(cached)), new ShadowMediaPlayer.MediaInfo(2000, 0));
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		// Half a second lets the player prepare before its state is read.
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertEquals(3, player.player.playbackState);
		assertEquals(Uri.fromFile(cached), player.player.mediaUri);
	}

	@Test
	public void longPressOrTheEditIconSelectsAndSelectAllTogglesWithTheCount() throws Exception {
		hidden("beach");
		hidden("hills");
		VideoActivity activity = unlock();
		// A long press enters select mode with that row selected, shown as "selected / total".
		row(activity.recyclerView, 0).itemView.performLongClick();
		assertEquals(View.VISIBLE, activity.linear_delete_header.getVisibility());
		assertEquals("1 / 2", activity.txt_select_delete.getText().toString());
		assertTrue(activity.adapter.selectMode);
		// Select-all toggles: the first press selects both rows, the second clears them, and
		// delete is disabled with nothing selected.
		activity.linear_option_select.performClick();
		assertEquals("2 / 2", activity.txt_select_delete.getText().toString());
		activity.linear_option_select.performClick();
		assertEquals("0 / 2", activity.txt_select_delete.getText().toString());
		assertFalse(activity.edit_delete.isEnabled());
		activity.img_close.performClick();
		assertEquals(View.GONE, activity.linear_delete_header.getVisibility());
		assertFalse(activity.adapter.selectMode);

		// The edit icon enters select mode with nothing selected; a tap then selects a row instead
		// of playing it.
		activity.ic_browser_edit.performClick();
		assertTrue(activity.adapter.selectMode);
		row(activity.recyclerView, 1).itemView.performClick();
		assertEquals("1 / 2", activity.txt_select_delete.getText().toString());
	}

	@Test
	public void unhideBringsTheSelectedVideosBackToTheVideosFolderAndScansThem() throws Exception {
		hidden("beach");
		// hidden() left the original in Trips, so it gives the expected bytes.
		byte[] beach = Files.readAllBytes(new File(trips + "beach.mp4").toPath());
		VideoActivity activity = unlock();
		row(activity.recyclerView, 0).itemView.performLongClick();
		activity.edit_unhide.performClick();
		shownDialog().findViewById(R.id.txt_grant).performClick();
		await(() -> activity.videoItems.isEmpty());
		assertEquals("1 files unhide and show to gallery", text(shownDialog(), R.id.dialog_content));
		File back = new File(VideoActivity.VIDEOS_DIR, "beach.mp4");
		// The restored file is the Base64-decoded original, saved as .mp4 in the videos folder and
		// passed to the media scanner.
		assertEquals(new String(beach, "ISO-8859-1"), new String(Files.readAllBytes(back.toPath()), "ISO-8859-1"));
		assertFalse(new File(vault, "beach.swf").exists());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(back.getPath()));
	}

	@Test
	public void deleteMovesToTheRecycleFolderOrBringsTheVideoBackAsChosen() throws Exception {
		hidden("beach");
		hidden("hills");
		VideoActivity activity = unlock();
		row(activity, "beach.swf").itemView.performLongClick();
		activity.edit_delete.performClick();
		Dialog attention = shownDialog();
		// img_2 picks the recycle bin and shows a tick; the file keeps its .swf name in the temp
		// folder.
		attention.findViewById(R.id.img_2).performClick();
		assertEquals(R.drawable.ic_checked, shadowOf(((ImageView) attention.findViewById(R.id.img_2)).getDrawable()).getCreatedFromResId());
		attention.findViewById(R.id.txt_grant).performClick();
		await(() -> activity.videoItems.size() == 1);
		assertEquals("1 files move to the recycle bin", text(shownDialog(), R.id.dialog_content));
		assertTrue(new File(VideoActivity.TEMP_DIR, "beach.swf").exists());

		// Only hills is left, at position 0.
		row(activity.recyclerView, 0).itemView.performLongClick();
		activity.edit_delete.performClick();
		attention = shownDialog();
		// img_1 picks bringing the video back, so it reappears as .mp4 in the videos folder and
		// leaves the vault.
		attention.findViewById(R.id.img_1).performClick();
		attention.findViewById(R.id.txt_grant).performClick();
		await(() -> activity.videoItems.isEmpty());
		assertTrue(new File(VideoActivity.VIDEOS_DIR, "hills.mp4").exists());
		assertFalse(new File(vault, "hills.swf").exists());
	}

	@Test
	public void renameRefusesAnEmptyOrTakenNameAndElseRenamesTheHiddenVideo() throws Exception {
		hidden("beach");
		hidden("hills");
		VideoActivity activity = unlock();
		row(activity, "beach.swf").itemView.performLongClick();
		activity.edit_rename.performClick();
		Dialog rename = shownDialog();
		EditText name = rename.findViewById(R.id.edit_name);
		// The field starts with the name without its .swf extension.
		assertEquals("beach", name.getText().toString());
		// A name of only blanks is refused like an empty one.
		name.setText(" ");
		rename.findViewById(R.id.txt_grant).performClick();
		assertEquals("Please Enter File Name", ShadowToast.getTextOfLatestToast());
		name.setText("hills");
		rename.findViewById(R.id.txt_grant).performClick();
		assertEquals("Same file name already existed", ShadowToast.getTextOfLatestToast());
		// A taken name leaves the dialog open for another try.
		assertTrue(rename.isShowing());
		name.setText("sea");
		rename.findViewById(R.id.txt_grant).performClick();
		assertFalse(rename.isShowing());
		// The rename finishes in the background, so the sorted names are awaited.
		await(() -> names(activity).equals("hills.swf,sea.swf"));
		assertFalse(new File(vault, "beach.swf").exists());
	}

	/** The vault's folder path holds "video" (".tik_tik_video_player_dont_delete_me"); only the file's own name changes. */
	@Test
	public void renamingAVideoNamedLikePartOfTheVaultPathRenamesTheFile() throws Exception {
		hidden("beach");
		// The assert makes a failed rename of the planted file fail here, not later.
		assertTrue(new File(vault, "beach.swf").renameTo(new File(vault, "video.swf")));
		VideoActivity activity = unlock();
		row(activity, "video.swf").itemView.performLongClick();
		activity.edit_rename.performClick();
		Dialog rename = shownDialog();
		((EditText) rename.findViewById(R.id.edit_name)).setText("sea");
		rename.findViewById(R.id.txt_grant).performClick();
		await(() -> names(activity).equals("sea.swf"));
		assertTrue(new File(vault, "sea.swf").exists());
	}

	@Test
	public void changePinOpensThePinScreenInResetModeAndConfirmsTheNewPin() throws Exception {
		VideoActivity activity = unlock();
		activity.app_lock_setting_layout_change.performClick();
		ShadowActivity.IntentForResult reset = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(54, reset.requestCode);
		AppLockPinActivity lock = Robolectric.buildActivity(AppLockPinActivity.class, reset.intent).setup().get();
		// The reset intent makes the screen start at the first step, although a PIN is stored.
		assertEquals(app.getString(R.string.app_lock_password_number_first_step_desc), lock.descText.getText().toString());
		type(lock, "4321");
		type(lock, "4321");
		// Two equal entries end reset mode with RESULT_OK and store the new PIN.
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
		assertTrue(lock.isFinishing());
		assertEquals("4321", app.getSharedPreferences("uvs_vidpix", 0).getString("app_lock_password", ""));

		// The result comes back with no data; on RESULT_OK the vault shows the PIN-changed dialog.
		shadowOf(activity).receiveResult(reset.intent, Activity.RESULT_OK, null);
		assertEquals(app.getString(R.string.app_lock_dialog_content_change_password_number_to_number), text(shownDialog(), R.id.dialog_content));
	}
}
