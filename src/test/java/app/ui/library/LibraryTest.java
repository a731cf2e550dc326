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
	UMainActivity main;
	LibraryFragment library;

	@Before
	public void open() throws Exception {
		for (String name : new String[]{"storage.MusicDatabase", "storage.PlayCountDatabase", "util.AppPreferences", "database.FavoritesDatabase"}) {
			ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
		}
		SampleMedia.install();
		android.content.ContentValues name = new android.content.ContentValues();
		name.put("name", "Road");
		RuntimeEnvironment.getApplication().getContentResolver().insert(android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name);
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		for (int i = 0; i < info.requestedPermissions.length; i++) info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
		System.setProperty("robolectric.bindRealServices", "true");
		main = Robolectric.buildActivity(UMainActivity.class).setup().get();
		for (int i = 0; i < 100 && (LibraryFragment.instance == null || LibraryFragment.instance.pagerAdapter == null); i++) {
			Thread.sleep(20);
			idle();
		}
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

	/** The tab's list, laid out, once its loader has delivered. */
	RecyclerView list(int tab) throws Exception {
		library.viewPager.setCurrentItem(tab, false);
		View page = library.pagerAdapter.getItem(tab).getView();
		RecyclerView rows = page.findViewById(R.id.recycler_view);
		for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0 && page.findViewById(android.R.id.empty).getVisibility() != View.VISIBLE); i++) {
			Thread.sleep(20);
			idle();
		}
		rows.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 800, 3000);
		return rows;
	}

	static List<String> titles(RecyclerView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = list.getChildAt(i).findViewById(R.id.title);
			titles.add(title == null ? null : title.getText().toString());
		}
		return titles;
	}

	@Test
	public void fiveTabsAndTheSongsTabPlaysFromTheTappedRow() throws Exception {
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < library.tabLayout.getTabCount(); i++) tabs.add(library.tabLayout.getTabAt(i).getText().toString());
		assertEquals("[All Songs, Playlist, Album, Artist, Genres]", tabs.toString());
		RecyclerView songs = list(0);
		assertEquals("[shuffle all, Blue Night, Low Tide, Red Sky]", titles(songs).toString());
		songs.getChildAt(2).performClick();
		idle();
		assertEquals("Low Tide", MusicServiceHolder.getCurrentSong().title);
		assertEquals(View.VISIBLE, library.miniPlayerContainer.getVisibility());
	}

	/** Taps the row with that title in the tab and starts the screen it opens, as the app starts it. */
	android.app.Activity open(int tab, String title) throws Exception {
		RecyclerView rows = list(tab);
		rows.getChildAt(titles(rows).indexOf(title)).performClick();
		idle();
		android.content.Intent intent = shadowOf(main).getNextStartedActivity();
		android.app.Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent).setup().get();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			idle();
		}
		return screen;
	}

	static List<String> listed(android.app.Activity screen) {
		RecyclerView rows = screen.findViewById(R.id.recycler_view);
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
		assertEquals("Hard Road", text(album, R.id.txt_tital));
		assertEquals("[Red Sky, Low Tide]", listed(album).toString());
		assertEquals("2 Song : 00:03", text(album, R.id.txt_songTotal));
		album.findViewById(R.id.relative_s).performClick();
		assertEquals("Red Sky", MusicServiceHolder.getCurrentSong().title);
	}

	@Test
	public void anArtistOpensWithItsSongsAndAlbums() throws Exception {
		assertEquals("[Ella Quartet, The Stones]", titles(list(3)).toString());
		android.app.Activity artist = open(3, "The Stones");
		assertEquals("2 Songs", text(artist, R.id.song_count_text));
		assertEquals("1 Album", text(artist, R.id.album_count_text));
	}

	@Test
	public void aGenreOpensWithItsSongs() throws Exception {
		assertEquals("[Jazz, Rock]", titles(list(4)).toString());
		android.app.Activity genre = open(4, "Rock");
		assertEquals("Rock", text(genre, R.id.txt_tital));
		assertEquals("[Low Tide, Red Sky]", listed(genre).toString());
	}

	@Test
	public void thePlaylistTabListsTheSmartPlaylistsThenTheUsersAndOpensThem() throws Exception {
		assertEquals("[Last added, History, My top tracks, Favorite, Road]", titles(list(1)).toString());
		android.app.Activity lastAdded = open(1, "Last added");
		assertEquals("[3 Song : 00:04, Blue Night, Low Tide, Red Sky]", listed(lastAdded).toString());
	}
}
