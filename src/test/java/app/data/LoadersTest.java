/*
 * Before each test the cached AppPreferences instance is cleared and the sample media installed.
 * Each test then calls one query helper and compares the songs' titles in order. Preferences
 * written through AppPreferences steer the sort order and the last-added interval. Albums and
 * artists are grouped from the song list, while genre and playlist lookups go through ids read
 * back from the provider.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.providers.media.SampleMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.models.PlaylistEntry;
import model.Song;
import models.Album;
import models.Artist;
import util.AppPreferences;

/** The loaders the music screens call, on the sample media. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadersTest {
	/**
	 * The Robolectric application, passed to every query helper and used for its content resolver.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void install() throws Exception {
		// Setting the static field to null drops the instance an earlier test cached, along with
		// the preferences it held.
		ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
		SampleMedia.install();
	}

	/**
	 * Keeps the query's order, so the assertions also check sorting.
	 */
	static List<String> titles(List<Song> songs) {
		List<String> titles = new ArrayList<>();
		for (Song song : songs) {
			titles.add(song.title);
		}
		return titles;
	}

	@Test
	public void songsFollowTheSortOrderAndTheSearch() {
		// With no sort preference saved, songs come back in ascending title order.
		assertEquals("[Blue Night, Low Tide, Red Sky]", titles(SongQuery.allSongs(context)).toString());
		// commit() writes at once, so the next query already sees "title_key DESC" and the order
		// reverses.
		AppPreferences.getInstance(context).preferences.edit().putString("song_sort_order", "title_key DESC").commit();
		assertEquals("[Red Sky, Low Tide, Blue Night]", titles(SongQuery.allSongs(context)).toString());
		// The lower-case "night" still finds "Blue Night".
		assertEquals("[Blue Night]", titles(SongQuery.searchSongs(context, "night")).toString());
		// "Ella" matches through a field other than the title, and the one song found has duration
		// 1567.
		assertEquals(1567, SongQuery.searchAnyField(context, "Ella").get(0).duration);
	}

	@Test
	public void lastAddedFollowsTheChosenInterval() {
		AppPreferences.getInstance(context).preferences.edit().putString("last_added_interval", "today").commit();
		// With the "today" interval, all three sample songs count as recently added.
		assertEquals(3, new app.library.sections.LastAddedSection(context).getSongs(context).size());
	}

	@Test
	public void albumsAndArtistsGroupTheSongs() {
		// The songs are fetched with no selection and in the album sort order, then grouped: two
		// albums, with Hard Road first holding two songs.
		List<Album> albums = AlbumRepository.toAlbums(SongQuery.toSongs(SongQuery.query(context, null, null, AlbumRepository.getSortOrder(context))));
		assertEquals(2, albums.size());
		assertEquals("Hard Road", albums.get(0).getTitle());
		assertEquals(2, albums.get(0).getSongCount());
		List<Artist> artists = ArtistQuery.toArtists(albums);
		assertEquals("The Stones", artists.get(0).getName());
		// The second artist is fetched again by id, and its songs come back with it.
		Artist artist = ArtistQuery.getArtist(context, artists.get(1).getId());
		assertEquals("[Blue Night]", titles(artist.getSongs()).toString());
		// The album's own songs come back as Red Sky then Low Tide, not in title order.
		assertEquals("[Red Sky, Low Tide]", titles(AlbumRepository.getAlbum(context, albums.get(0).getId()).songs).toString());
	}

	@Test
	public void genresListTheirSongs() {
		// The Rock genre's id is found by name and then passed to GenreSongsQuery.
		Cursor genres = context.getContentResolver().query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, "name=?", new String[]{"Rock"}, null);
		assertTrue(genres.moveToFirst());
		assertEquals("[Low Tide, Red Sky]", titles(GenreSongsQuery.getSongs(context, genres.getLong(0))).toString());
		genres.close();
	}

	@Test
	public void playlistsListTheirSongsInTheirOrder() {
		ContentResolver resolver = context.getContentResolver();
		ContentValues name = new ContentValues();
		name.put("name", "Road");
		long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name));
		List<Song> songs = SongQuery.allSongs(context);
		// Members are inserted in reverse of allSongs order and without play_order, and the
		// playlist keeps that insertion order: Red Sky, Low Tide, Blue Night.
		for (int i = songs.size() - 1; i >= 0; i--) {
			ContentValues member = new ContentValues();
			member.put("audio_id", songs.get(i).id);
			resolver.insert(MediaStore.Audio.Playlists.Members.getContentUri("external", id), member);
		}
		assertEquals("Road", PlaylistRepository.getPlaylists(context).get(0).name);
		List<Song> members = MediaScanner.getPlaylistSongs(context, id);
		assertEquals("[Red Sky, Low Tide, Blue Night]", titles(members).toString());
		// Playlist rows are PlaylistEntry objects that carry a positive entryId besides the song.
		assertTrue(((PlaylistEntry) members.get(0)).entryId > 0);
	}
}
