/*
 * Drives the real main activity under Robolectric over the sample songs. It checks the library
 * tabs, the detail screens opened from them, the mini player, the sort dialog, the row menus,
 * search, the like sheet and the empty states. Setup clears the static singletons, installs the
 * media, adds a user playlist named Road, stores a theme, grants every requested permission and
 * binds real services before the activity is built. Loaders deliver off the main thread, so the
 * helpers poll with short sleeps and main-looper idles, in a bounded number of rounds, until the
 * screen shows the expected state. Playback is read through MusicServiceHolder, whose static
 * service is reset after each test.
 */
package app.ui.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.SampleMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;
import playback.MusicServiceHolder;

/** The music library, page 1 of the main screen, on the sample songs. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/**
	 * Kept so a test can recreate the activity; main stays the first instance, and after recreate
	 * the new one comes from mainScreen.get().
	 */
	org.robolectric.android.controller.ActivityController<UMainActivity> mainScreen;
	UMainActivity main;
	/**
	 * The LibraryFragment instance that setup waits for; tests read its pager, tabs and mini
	 * player container.
	 */
	LibraryFragment library;

	@Before
	public void open() throws Exception {
		// Clearing each class's static instance field makes it be built again on this test's fresh
		// application, so rows and preferences from an earlier test do not carry over.
		for (String name : new String[]{"storage.MusicDatabase", "storage.PlayCountDatabase", "util.AppPreferences", "database.FavoritesDatabase"}) {
			ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
		}
		SampleMedia.install();
		android.content.ContentValues name = new android.content.ContentValues();
		name.put("name", "Road");
		// Road is inserted before the activity starts, so it is the single user playlist at
		// startup. It appears after the smart playlists in the Playlist tab.
		RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name);
		// The theme preference is written before setup builds the activity, under the preferences
		// file named after the package.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Every requested permission is flagged as granted in the package info, so the activity's
		// permission checks pass at startup.
		for (int i = 0; i < info.requestedPermissions.length; i++) info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
		// With this property set, Robolectric binds real services, so playback runs through the
		// real service code; unbind clears it again.
		System.setProperty("robolectric.bindRealServices", "true");
		mainScreen = Robolectric.buildActivity(UMainActivity.class).setup();
		main = mainScreen.get();
		// Polls up to 100 rounds of 20 ms plus an idle, about two seconds, until the fragment and
		// its pager adapter exist. The loop ends quietly if they never do, and the next step then
		// fails.
		for (int i = 0; i < 100 && (LibraryFragment.instance == null || LibraryFragment.instance.pagerAdapter == null); i++) {
			Thread.sleep(20);
			idle();
		}
		// Page 1 of the main pager is the library, and moving there without smooth scrolling makes
		// the switch immediate.
		main.viewPager.setCurrentItem(1, false);
		library = LibraryFragment.instance;
		idle();
	}

	@After
	public void unbind() {
		System.clearProperty("robolectric.bindRealServices");
		MusicServiceHolder.service = null;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the loaders' background work has brought the screen to that state. */
	static void await(java.util.function.BooleanSupplier done) throws Exception {
		// Polls up to 150 rounds, about three seconds, and returns without failing, so the
		// assertion that follows reports a screen that never got there.
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
	}

	static int count(RecyclerView rows) {
		// A list without an adapter counts as empty.
		return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
	}

	/** The tab's list, laid out, once its loader has delivered. */
	RecyclerView list(int tab) throws Exception {
		// Moving to the tab without smooth scrolling makes its page fragment current before its
		// view is read.
		library.viewPager.setCurrentItem(tab, false);
		View page = library.pagerAdapter.getItem(tab).getView();
		RecyclerView rows = page.findViewById(R.id.recycler_view);
		// The wait also ends when the adapter is empty but the empty view is shown, so a tab with
		// no rows does not use up all 100 rounds.
		for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0 && page.findViewById(android.R.id.empty).getVisibility() != View.VISIBLE); i++) {
			Thread.sleep(20);
			idle();
		}
		return laid(rows);
	}

	static RecyclerView laid(RecyclerView rows) {
		// Measuring at an exact 800 by 3000 and laying out makes the RecyclerView create a child
		// view for each row that fits. Without this, getChildCount stays 0 and titles sees
		// nothing.
		rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 800, 3000);
		return rows;
	}

	static List<String> titles(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.title);
			// Rows without a title view add null, so list indexes still match child indexes for
			// getChildAt.
			titles.add(title == null ? null : title.getText().toString());
		}
		return titles;
	}

	@Test
	public void fiveTabsAndTheSongsTabPlaysFromTheTappedRow() throws Exception {
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < library.tabLayout.getTabCount(); i++) tabs.add(library.tabLayout.getTabAt(i).getText().toString());
		// The five library tabs must appear in this order, and the index given to list() follows
		// it.
		assertEquals("[All Songs, Playlist, Album, Artist, Genres]", tabs.toString());
		RecyclerView songs = list(0);
		// Child 0 of the Songs tab is the shuffle all row, so song rows start at child 1 and child
		// 2 is Low Tide.
		assertEquals("[shuffle all, Blue Night, Low Tide, Red Sky]", titles(songs).toString());
		songs.getChildAt(2).performClick();
		idle();
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		assertEquals(View.VISIBLE, library.miniPlayerContainer.getVisibility());
		songs.getChildAt(0).performClick();
		// The shuffle all row sets shuffleMode to 1 and queues all three songs.
		assertEquals(1, MusicServiceHolder.service.shuffleMode);
		assertEquals(3, MusicServiceHolder.getQueue().size());
	}

	/** Taps the row with that title in the tab and starts the screen it opens, as the app starts it. */
	android.app.Activity open(int tab, String title) throws Exception {
		RecyclerView rows = list(tab);
		rows.getChildAt(titles(rows).indexOf(title)).performClick();
		idle();
		// Robolectric records the intent instead of starting the activity, so the screen is built
		// here from that intent.
		android.content.Intent intent = shadowOf(main).getNextStartedActivity();
		// The class to build is read from the intent's component, so the same helper works for
		// album, artist, genre and playlist screens.
		android.app.Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
		await(() -> {
			RecyclerView songs = screen.findViewById(R.id.recycler_view);
			android.widget.ListView list = screen.findViewById(R.id.list);
			// The screen is ready when its RecyclerView has more than one row, or when its
			// ListView has more items than header views.
			return count(songs) > 1 || list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
		});
		return screen;
	}

	static List<String> listed(android.app.Activity screen) {
		RecyclerView rows = screen.findViewById(R.id.recycler_view);
		// Lays the screen's RecyclerView out at the same 800 by 3000 as laid, so its rows exist as
		// children before their titles are read.
		rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 800, 3000);
		return titles(rows);
	}

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void anAlbumOpensWithItsSongsAndPlaysThem() throws Exception {
		assertEquals("[Hard Road, Late Hours]", titles(list(2)).toString());
		android.app.Activity album = open(2, "Hard Road");
		// The title view id is txt_tital.
		assertEquals("Hard Road", text(album, R.id.txt_tital));
		assertEquals("[Red Sky, Low Tide]", listed(album).toString());
		// The total is the song count, then " Song : ", then the summed duration of the album's
		// two songs.
		assertEquals("2 Song : 00:03", text(album, R.id.txt_songTotal));
		// relative_s starts playback from the first song; in the album screen that is Red Sky.
		album.findViewById(R.id.relative_s).performClick();
		assertEquals("Red Sky", MusicServiceHolder.getCurrentSong().title);
		((RecyclerView) album.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		// The queue holds only the album's two songs.
		assertEquals(2, MusicServiceHolder.getQueue().size());
	}

	@Test
	public void anArtistOpensWithItsSongsAndAlbums() throws Exception {
		assertEquals("[Ella Quartet, The Stones]", titles(list(3)).toString());
		android.app.Activity artist = open(3, "The Stones");
		assertEquals("2 Songs", text(artist, R.id.song_count_text));
		assertEquals("1 Album", text(artist, R.id.album_count_text));
		assertEquals("00:03", text(artist, R.id.duration_text));
		android.widget.ListView songs = artist.findViewById(R.id.list);
		songs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		songs.layout(0, 0, 800, 3000);
		// A ListView's header views come first among its children, so header count plus 1 is the
		// second song row.
		View second = songs.getChildAt(songs.getHeaderViewsCount() + 1);
		second.performClick();
		idle();
		// The expected title is read from the tapped row itself, so the check holds whichever song
		// sorts second.
		assertEquals(((TextView) second.findViewById(R.id.title)).getText().toString(), MusicServiceHolder.getCurrentSong().title);
		assertEquals(2, MusicServiceHolder.getQueue().size());
		// The cast reaches the screen's albumList field, which is laid out separately because it
		// is a second list on the screen.
		RecyclerView albums = ((destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity) artist).albumList;
		albums.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		albums.layout(0, 0, 800, 400);
		assertEquals("[Hard Road]", titles(albums).toString());
		albums.getChildAt(0).performClick();
		// Tapping the only album row must start a screen with Hard Road's album id, which Red
		// Sky's albumId supplies.
		assertEquals(app.data.SongQuery.searchSongs(main, "Red Sky").get(0).albumId, shadowOf(artist).getNextStartedActivity().getLongExtra("extra_album_id", 0));
	}

	@Test
	public void aGenreOpensWithItsSongs() throws Exception {
		assertEquals("[Jazz, Rock]", titles(list(4)).toString());
		android.app.Activity genre = open(4, "Rock");
		assertEquals("Rock", text(genre, R.id.txt_tital));
		assertEquals("[Low Tide, Red Sky]", listed(genre).toString());
		assertEquals("(2 Song)", text(genre, R.id.txt_songTotal));
		genre.findViewById(R.id.relative_s).performClick();
		// relative_s starts shuffled play over the genre's two songs.
		assertEquals(1, MusicServiceHolder.service.shuffleMode);
		assertEquals(2, MusicServiceHolder.getQueue().size());
		// Shuffle is switched off before the tap, so the current song must be the tapped row's
		// song.
		MusicServiceHolder.service.setShuffleMode(0);
		((RecyclerView) genre.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
		assertEquals("Red Sky", MusicServiceHolder.getCurrentSong().title);
		// Resetting the counter makes the back press count exactly one ad event.
		app.ads.AppUtils.adCounter = 0;
		genre.onBackPressed();
		assertEquals(1, app.ads.AppUtils.adCounter);
	}

	@Test
	public void thePlaylistTabListsTheSmartPlaylistsThenTheUsersAndOpensThem() throws Exception {
		// The four smart playlists come first, then the user's playlists; Road is the only one
		// here.
		assertEquals("[Last added, History, My top tracks, Favorite, Road]", titles(list(1)).toString());
		android.app.Activity lastAdded = open(1, "Last added");
		// Smart playlist screens start with a header row whose title view shows the count and
		// total time, so the header comes first in the list.
		assertEquals("[3 Song : 00:04, Blue Night, Low Tide, Red Sky]", listed(lastAdded).toString());
		lastAdded.findViewById(R.id.relative_s).performClick();
		assertEquals(1, MusicServiceHolder.service.shuffleMode);
		assertEquals(3, MusicServiceHolder.getQueue().size());
	}

	/** The song count each row of the Playlist tab shows. */
	static List<String> counts(RecyclerView list) {
		List<String> counts = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			counts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
		return counts;
	}

	@Test
	public void eachPlaylistRowCountsItsSongsAfterAPlayALikeAndAnAddToPlaylist() throws Exception {
		// At the start only Last added has songs: all three fall inside its window, while History,
		// My top tracks, Favorite and Road are empty.
		assertEquals("[3 Songs, 0 Songs, 0 Songs, 0 Songs, 0 Songs]", counts(list(1)).toString());
		// Child 1 is Blue Night. Tapping the mini player frame then records a start of the player
		// activity, which is built by hand below.
		list(0).getChildAt(1).performClick();
		idle();
		destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.fragments.player.MainMiniPlayerFragment.miniPlayerFrame.performClick();
		android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
		// main is paused and stopped by hand to mirror its leaving the screen. The restart, start
		// and resume afterwards run its return path, after which the Playlist counts are read
		// again.
		instrumentation.callActivityOnPause(main);
		instrumentation.callActivityOnStop(main);
		destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity player = Robolectric.buildActivity(
				destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		player.favButton.performClick();
		player.finish();
		instrumentation.callActivityOnRestart(main);
		instrumentation.callActivityOnStart(main);
		instrumentation.callActivityOnResume(main);
		// After one play and one like of Blue Night, History, My top tracks and Favorite each show
		// 1 Song.
		assertEquals("[3 Songs, 1 Song, 1 Song, 1 Song, 0 Songs]", counts(list(1)).toString());
		// The song menu test shows that item 0 of the add dialog opens the new-playlist prompt, so
		// item 1 picked next adds Blue Night to Road.
		menu(list(0), 1, R.id.action_add_to_playlist);
		((androidx.appcompat.app.AlertDialog) ((dialogs.AddToPlaylistDialog) main.getSupportFragmentManager().findFragmentByTag("ADD_PLAYLIST")).getDialog()).getListView().performItemClick(null, 1, 1);
		// Waits until row 4, Road, shows 1 Song, because the count changes after another load.
		await(() -> counts(laid(library.pagerAdapter.getItem(1).getView().findViewById(R.id.recycler_view))).get(4).equals("1 Song"));
		assertEquals("[3 Songs, 1 Song, 1 Song, 1 Song, 1 Song]", counts(list(1)).toString());
	}

	@Test
	public void theMiniPlayerShowsThePlayingSongAndItsCloseClearsTheQueue() throws Exception {
		RecyclerView songs = list(0);
		songs.getChildAt(1).performClick();
		// Advancing the clock 600 ms lets the mini player show the song's title and position.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.fragments.player.MainMiniPlayerFragment mini =
				(destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.fragments.player.MainMiniPlayerFragment) library.getChildFragmentManager().findFragmentById(R.id.mini_player_fragment);
		assertEquals("Blue Night", mini.titleView.getText().toString());
		assertEquals("(00:00 / 00:01)", mini.playCountView.getText().toString());
		mini.playPauseButton.performClick();
		assertEquals(false, MusicServiceHolder.isPlaying());
		long now = android.os.SystemClock.uptimeMillis();
		View bar = mini.getView();
		// A drag from x 600 to x 100 at y 50 over 60 ms across the bar must move playback to the
		// next song, Low Tide.
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 600, 50, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_MOVE, 300, 50, 0));
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_UP, 100, 50, 0));
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		mini.miniPlayerFrame.performClick();
		assertEquals(destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The close button must empty the queue and hide the mini player container.
		mini.closeButton.performClick();
		idle();
		assertEquals(0, MusicServiceHolder.getQueue().size());
		assertEquals(View.GONE, library.miniPlayerContainer.getVisibility());
	}

	/** Opens the header menu's sort dialog on the tab, checks the choice and confirms it. */
	RecyclerView sort(int tab, int choice) throws Exception {
		// The first song row is taken (row 1 on the Songs tab because row 0 is shuffle all). After
		// a descending sort that song must be last, and the wait below checks for this.
		String first = titles(list(tab)).get(tab == 0 ? 1 : 0);
		// The sort dialog opens from the static header icon on the main activity and applies to
		// the tab that is showing.
		UMainActivity.pointIcon.performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.RadioButton) dialog.findViewById(choice)).setChecked(true);
		dialog.findViewById(R.id.txt_ok).performClick();
		// The wait re-reads the tab's list each round, because the reordered rows arrive only
		// after the loader reruns.
		await(() -> {
			List<String> rows = titles(laid(library.pagerAdapter.getItem(tab).getView().findViewById(R.id.recycler_view)));
			return rows.get(rows.size() - 1).equals(first);
		});
		// Confirming must also close the dialog.
		assertEquals(false, dialog.isShowing());
		return list(tab);
	}

	@Test
	public void theSortDialogReordersSongsAlbumsAndArtistsAndKeepsTheOrder() throws Exception {
		// For each tab, r_dss reverses the list and stores the order as the sort key followed by
		// DESC under that tab's preference.
		assertEquals("[shuffle all, Red Sky, Low Tide, Blue Night]", titles(sort(0, R.id.r_dss)).toString());
		assertEquals("[Late Hours, Hard Road]", titles(sort(2, R.id.r_dss)).toString());
		assertEquals("[The Stones, Ella Quartet]", titles(sort(3, R.id.r_dss)).toString());
		android.content.SharedPreferences prefs = util.AppPreferences.getInstance(main).preferences;
		assertEquals("title_key DESC", prefs.getString("song_sort_order", null));
		assertEquals("album_key DESC", prefs.getString("album_sort_order", null));
		assertEquals("artist_key DESC", prefs.getString("artist_sort_order", null));
	}

	/** Opens the ⋮ menu of the row and picks the item. */
	void menu(RecyclerView rows, int row, int item) {
		// The list is laid out so that the row, and the menu view inside it, exist as children.
		rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 800, 3000);
		rows.getChildAt(row).findViewById(R.id.menu).performClick();
		// The item is run through the shadow's latest popup menu, so the row's real menu handler
		// runs.
		org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
		idle();
	}

	@Test
	public void theSongMenuQueuesOpensSharesAndDeletes() throws Exception {
		RecyclerView songs = list(0);
		songs.getChildAt(1).performClick();
		idle();
		// The queue after playing Blue Night is Blue Night, Low Tide, Red Sky. Play next puts Red
		// Sky (row 3) after the current song, and add appends Low Tide (row 2), which gives the
		// five titles asserted.
		menu(songs, 3, R.id.action_play_next);
		menu(songs, 2, R.id.action_add_to_current_playing);
		assertEquals("[Blue Night, Red Sky, Low Tide, Red Sky, Low Tide]", titles(MusicServiceHolder.getQueue()).toString());
		// Go to album must start the album screen with Low Tide's album id.
		menu(songs, 2, R.id.action_go_to_album);
		android.content.Intent album = shadowOf(main).getNextStartedActivity();
		assertEquals(app.data.SongQuery.searchSongs(main, "Low Tide").get(0).albumId, album.getLongExtra("extra_album_id", 0));
		menu(songs, 1, R.id.action_go_to_artist);
		// The artist id in the started intent must resolve to Blue Night's artist, Ella Quartet.
		assertEquals("Ella Quartet", app.data.ArtistQuery.getArtist(main, shadowOf(main).getNextStartedActivity().getLongExtra("extra_artist_id", 0)).getName());
		menu(songs, 1, R.id.action_share);
		// The started intent carries the send intent in EXTRA_INTENT, as a chooser intent does.
		android.content.Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
		assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
		menu(songs, 1, R.id.action_set_as_ringtone);
		// The default ringtone must become the file URI of Blue Night's path.
		assertEquals(android.net.Uri.fromFile(new java.io.File(app.data.SongQuery.searchSongs(main, "Blue Night").get(0).path)),
				android.media.RingtoneManager.getActualDefaultRingtoneUri(main, android.media.RingtoneManager.TYPE_RINGTONE));
		menu(songs, 1, R.id.action_add_to_playlist);
		((androidx.appcompat.app.AlertDialog) ((dialogs.AddToPlaylistDialog) main.getSupportFragmentManager().findFragmentByTag("ADD_PLAYLIST")).getDialog()).getListView().performItemClick(null, 0, 0);
		idle();
		androidx.appcompat.app.AlertDialog named = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) ((android.view.ViewGroup) named.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText("Mix");
		named.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Six rows are four smart playlists plus Mix and Road, so the new playlist has been
		// created and loaded.
		await(() -> count(library.pagerAdapter.getItem(1).getView().findViewById(R.id.recycler_view)) == 6);
		assertEquals("[Mix, Road]", titles(list(1)).subList(4, 6).toString());
		// The Songs tab is made current again, so the songs list kept from before is the one on
		// screen for the next menu calls.
		list(0);
		menu(songs, 1, R.id.action_details);
		// The details sheet is shown under the tag add_photo_dialog_fragment.
		assertEquals(true, main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment") != null);
		// Row 3 is Red Sky, and confirming DELETE_SONGS must remove it from the media store.
		menu(songs, 3, R.id.action_delete_from_device);
		((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DELETE_SONGS")).getDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[Blue Night, Low Tide]", titles(app.data.SongQuery.allSongs(main)).toString());
	}

	static List<String> titles(List<model.Song> songs) {
		List<String> titles = new ArrayList<>();
		for (model.Song song : songs) titles.add(song.title);
		return titles;
	}

	/** Puts the songs that match into the user playlist "Road". */
	void fillRoad(String match) {
		// Road is taken as the first playlist returned, which holds while it is the only user
		// playlist.
		long road = app.data.PlaylistRepository.getPlaylists(main).get(0).id;
		// Each song that searchAnyField matches is added to Road as a member row by its audio_id.
		for (model.Song song : app.data.SongQuery.searchAnyField(main, match)) {
			android.content.ContentValues member = new android.content.ContentValues();
			member.put("audio_id", song.id);
			main.getContentResolver().insert(android.provider.MediaStore.Audio.Playlists.Members.getContentUri("external", road), member);
		}
	}

	// The system re-creates the shown details sheet, e.g. after a rotation, and it still names its song.
	@Test
	public void theSongDetailsSheetComesBackWithItsSongOnARecreatedScreen() throws Exception {
		menu(list(0), 1, R.id.action_details);
		// Recreating builds a new activity instance, so the sheet must be restored by the fragment
		// manager with its song.
		mainScreen.recreate();
		idle();
		// The sheet is looked up on mainScreen.get(), because main still refers to the destroyed
		// instance.
		View details = ((app.sheets.SongDetailsBottomSheet) mainScreen.get().getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment")).rootView;
		// Row 1 was Blue Night, so the restored sheet must show that song's file name.
		assertEquals("blue_night.mp3", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
	}

	@Test
	public void thePlaylistMenuPlaysQueuesSavesAndClearsASmartPlaylist() throws Exception {
		// The Stones' songs are Low Tide and Red Sky, so Road, row 4 of the Playlist tab, holds
		// these two.
		fillRoad("The Stones");
		RecyclerView playlists = list(1);
		menu(playlists, 4, R.id.action_play);
		// Play replaces the queue with Road's two songs, and Low Tide becomes current.
		assertEquals("[Low Tide, Red Sky]", titles(MusicServiceHolder.getQueue()).toString());
		menu(playlists, 4, R.id.action_play_next);
		menu(playlists, 4, R.id.action_add_to_current_playing);
		// Play next inserts Low Tide, Red Sky after the current first entry, which gives Low Tide,
		// Low Tide, Red Sky, Red Sky. Add then appends the pair again, which gives the six titles
		// asserted.
		assertEquals("[Low Tide, Low Tide, Red Sky, Red Sky, Low Tide, Red Sky]", titles(MusicServiceHolder.getQueue()).toString());
		// Rename, delete and add only open their dialogs here; each is checked by its tag and
		// type.
		menu(playlists, 4, R.id.action_rename_playlist);
		menu(playlists, 4, R.id.action_delete_playlist);
		menu(playlists, 4, R.id.action_add_to_playlist);
		assertEquals(true, main.getSupportFragmentManager().findFragmentByTag("RENAME_PLAYLIST") instanceof dialogs.RenamePlaylistDialog);
		assertEquals(true, main.getSupportFragmentManager().findFragmentByTag("DELETE_PLAYLIST") instanceof dialogs.DeletePlaylistDialog);
		assertEquals(true, main.getSupportFragmentManager().findFragmentByTag("ADD_PLAYLIST") instanceof dialogs.AddToPlaylistDialog);
		menu(playlists, 4, R.id.action_save_playlist);
		// The save result comes as a toast that can appear later, so this polls up to 50 rounds
		// for it.
		for (int i = 0; i < 50 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		java.io.File saved = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Playlists/Road.m3u");
		assertEquals("Playlist saved to " + saved.getPath(), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// The saved m3u must contain an entry in the form artist, a dash, then title.
		assertEquals(true, new String(java.nio.file.Files.readAllBytes(saved.toPath())).contains("The Stones - Low Tide"));
		// The earlier play put one song into History.
		assertEquals(1, new app.library.sections.HistorySection(main).getSongs(main).size());
		// Row 1 is History, and its confirmation dialog's tag ends with the section name.
		menu(playlists, 1, R.id.action_clear_playlist);
		((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("CLEAR_SMART_PLAYLIST_History")).getDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, new app.library.sections.HistorySection(main).getSongs(main).size());
	}

	@Test
	public void searchShowsSongsArtistsAndAlbumsAndATapPlaysOrOpens() throws Exception {
		main.findViewById(R.id.img_sq).performClick();
		android.content.Intent intent = shadowOf(main).getNextStartedActivity();
		destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MusicSearchActivity search = Robolectric.buildActivity(
				destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MusicSearchActivity.class, intent).setup().get();
		// The query "o" matches Low Tide, The Stones, Hard Road and Late Hours, which are grouped
		// under Songs, Artists and Albums headers.
		search.searchInput.setText("o");
		await(() -> search.adapter.getItemCount() > 0);
		List<String> rows = listed(search);
		assertEquals("[Songs, Low Tide, Artists, The Stones, Albums, Hard Road, Late Hours]", rows.toString());
		TextView lowTide = search.recyclerView.getChildAt(1).findViewById(R.id.title);
		android.text.Spanned marked = (android.text.Spanned) lowTide.getText();
		// The highlight span must start at index 1, where the "o" of Low Tide is.
		assertEquals(1, marked.getSpanStart(marked.getSpans(0, marked.length(), android.text.style.TextAppearanceSpan.class)[0]));
		search.recyclerView.getChildAt(1).performClick();
		idle();
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		// Child 3 is The Stones and child 5 is Hard Road; each tap must start its detail screen.
		search.recyclerView.getChildAt(3).performClick();
		assertEquals("destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity", shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		search.recyclerView.getChildAt(5).performClick();
		assertEquals("destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity", shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		app.ads.AppUtils.adCounter = 0;
		search.findViewById(R.id.img_back).performClick();
		// Back must count at least one ad event and finish the search screen.
		assertEquals(true, app.ads.AppUtils.adCounter > 0);
		assertEquals(true, search.isFinishing());
	}

	@Test
	public void aUserPlaylistPlaysItsSongsTakesADraggedSongToItsNewPlaceAndFollowsChanges() throws Exception {
		// Each sample title contains an "e", so Road gets all three songs.
		fillRoad("e");
		destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity road =
				(destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity) open(1, "Road");
		assertEquals("Road", text(road, R.id.txt_tital));
		assertEquals("[3 Song : 00:04, Blue Night, Low Tide, Red Sky]", listed(road).toString());
		// Child 0 is the header, so child 2 is Low Tide.
		road.recyclerView.getChildAt(2).performClick();
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		((app.adapters.PlaylistSongAdapter2) road.songAdapter).onMoveItem(1, 3);
		assertEquals("[3 Song : 00:04, Low Tide, Red Sky, Blue Night]", listed(road).toString());
		assertEquals("[Low Tide, Red Sky, Blue Night]", titles(app.data.MediaScanner.getPlaylistSongs(road, road.playlist.id)).toString());
		// Laying out again makes the rows match the new order before child 3, Blue Night, is used.
		listed(road);
		road.recyclerView.getChildAt(3).findViewById(R.id.menu).performClick();
		org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_remove_from_playlist, 0);
		idle();
		((androidx.appcompat.app.AlertDialog) ((androidx.fragment.app.DialogFragment) road.getSupportFragmentManager().findFragmentByTag("REMOVE_FROM_PLAYLIST")).getDialog())
				.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the adapter holds two items after the removal.
		await(() -> road.songAdapter.items.size() == 2);
		assertEquals("[Low Tide, Red Sky]", titles(app.data.MediaScanner.getPlaylistSongs(road, road.playlist.id)).toString());
		assertEquals("[2 Song : 00:03, Low Tide, Red Sky]", listed(road).toString());
		android.content.ContentValues name = new android.content.ContentValues();
		name.put("name", "Night drive");
		// Renaming the playlist directly in the media store must update the screen's title once
		// the looper has run.
		road.getContentResolver().update(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name, "_id=?", new String[]{String.valueOf(road.playlist.id)});
		idle();
		assertEquals("Night drive", text(road, R.id.txt_tital));
	}

	@Test
	public void theLikeSheetOfTheMeTabLinksToFacebookAndInstagram() throws Exception {
		// linear_setting switches to the fifth main fragment, which holds the like row.
		main.findViewById(R.id.linear_setting).performClick();
		idle();
		// The sheet closes after a tap, so it is opened again before the second link is checked.
		main.fragments.get(4).getView().findViewById(R.id.linear_like).performClick();
		idle();
		app.sheets.LikeBottomSheet like = (app.sheets.LikeBottomSheet) main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
		// ringtoneLayout must open a web address, and alarmLayout below must target a specific app
		// package.
		like.ringtoneLayout.performClick();
		assertEquals("https://www.facebook.com/example.page", shadowOf(main).getNextStartedActivity().getDataString());
		main.fragments.get(4).getView().findViewById(R.id.linear_like).performClick();
		idle();
		like = (app.sheets.LikeBottomSheet) main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
		like.alarmLayout.performClick();
		assertEquals("com.instagram.android", shadowOf(main).getNextStartedActivity().getPackage());
	}

	@Test
	public void withTheSongsDeletedEachTabReloadsAndShowsItsEmptyText() throws Exception {
		list(0);
		// Deleting every audio row with no selection empties the media store.
		main.getContentResolver().delete(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
		List<String> empty = new ArrayList<>();
		// The Playlist tab, index 1, is not checked here.
		for (int tab : new int[]{0, 2, 3, 4}) {
			library.viewPager.setCurrentItem(tab, false);
			idle();
			View page = library.pagerAdapter.getItem(tab).getView();
			// Polls up to 50 rounds per tab for the empty view to show, because each tab reloads
			// on its own after the delete.
			for (int i = 0; i < 50 && page.findViewById(android.R.id.empty).getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(20);
				idle();
			}
			TextView text = page.findViewById(android.R.id.empty);
			// null stands for a tab whose empty view never showed, so the list assertion points at
			// that tab.
			empty.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : null);
		}
		assertEquals("[No songs, No albums, No artists, No genres]", empty.toString());
	}
}
