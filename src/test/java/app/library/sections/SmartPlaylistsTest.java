/*
 * Checks the last added and favourites smart playlists against the sample songs that SampleMedia
 * installs. Each test first clears a static singleton's instance field, so that it is built again
 * on this test's fresh Robolectric application rather than kept from an earlier test. The last
 * added test moves one file's modification time back and reads the titles under three interval
 * settings. The favourites test writes a Like row directly, then checks that the section lists
 * that song and that clear empties it.
 */
package app.library.sections;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;

import com.android.providers.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import app.data.SongQuery;
import database.FavoritesDatabase;
import model.Song;
import util.AppPreferences;

/** The smart playlists of the Playlist tab, on the sample songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmartPlaylistsTest {
	Context context = RuntimeEnvironment.getApplication();

	/**
	 * Stores the interval in the preference that LastAddedSection reads, then builds a new section
	 * to read the songs. The titles go into a TreeSet, so the returned string is sorted and holds
	 * no duplicates whatever order getSongs gives.
	 */
	Set<String> lastAdded(String interval) {
		// commit writes synchronously, so the new interval is stored before the section below
		// reads it.
		AppPreferences.getInstance(context).preferences.edit().putString("last_added_interval", interval).commit();
		Set<String> titles = new TreeSet<>();
		for (Song song : new LastAddedSection(context).getSongs(context))
			titles.add(song.title);
		return titles;
	}

	@Test
	public void lastAddedHoldsTheSongsAddedInTheChosenWindow() throws Exception {
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
		SampleMedia.install();
		// 40 * 86400000L is forty days in milliseconds, so Blue Night falls outside the seven-day
		// and this-week windows but inside three months, as the three assertions expect.
		new File(Environment.getExternalStorageDirectory(), "Music/Jazz/blue_night.mp3").setLastModified(System.currentTimeMillis() - 40 * 86400000L);
		assertEquals("[Low Tide, Red Sky]", lastAdded("past_seven_days").toString());
		assertEquals("[Low Tide, Red Sky]", lastAdded("this_week").toString());
		assertEquals("[Blue Night, Low Tide, Red Sky]", lastAdded("past_three_months").toString());
	}

	@Test
	public void favouritesHoldTheLikedSongsUntilCleared() throws Exception {
		ReflectionHelpers.setStaticField(FavoritesDatabase.class, "instance", null);
		SampleMedia.install();
		Song liked = SongQuery.searchSongs(context, "Red Sky").get(0);
		ContentValues row = new ContentValues();
		row.put("song_id", liked.id);
		row.put("time_played", System.currentTimeMillis());
		// The row holds only song_id and time_played, and the section must find the song from
		// these columns alone.
		FavoritesDatabase.getInstance(context).getWritableDatabase().insert("Like", null, row);
		FavoritesSection favourites = new FavoritesSection(context);
		assertEquals(1, favourites.getSongs(context).size());
		assertEquals("Red Sky", favourites.getSongs(context).get(0).title);
		favourites.clear(context);
		assertEquals(0, favourites.getSongs(context).size());
	}
}
