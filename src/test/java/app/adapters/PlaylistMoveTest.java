/*
 * Builds a playlist named Road from every sample song in title order, moves its first member to
 * the end with Playlists.Members.moveItem, then reads the members back by play_order to check the
 * new order. The sample media is installed into the provider first, so the insert and query calls
 * go to the installed data.
 */
package app.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;

import com.android.providers.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistMoveTest {

	// A playlist made of the songs; dragging its first song to the end moves it there (PlaylistSongAdapter2's moveItem).
	@Test
	public void draggedSongTakesItsNewPlace() throws Exception {
		SampleMedia.install();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		ContentValues name = new ContentValues();
		name.put("name", "Road");
		// The new playlist's id is parsed from the Uri that insert returns, and is then used to
		// build the members Uri.
		long playlist = ContentUris.parseId(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, name));
		Uri members = Playlists.Members.getContentUri("external", playlist);
		// Songs come back sorted by title, so the cursor position gives play_order 0, 1, 2: Blue
		// Night, Low Tide, Red Sky.
		try (Cursor songs = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, null, null, "title")) {
			while (songs.moveToNext()) {
				ContentValues member = new ContentValues();
				member.put("audio_id", songs.getLong(0));
				member.put("play_order", songs.getPosition());
				resolver.insert(members, member);
			}
		}
		// Moving from 0 to 2 turns Blue Night, Low Tide, Red Sky into Low Tide, Red Sky, Blue
		// Night, which the assertion below expects.
		assertTrue(Playlists.Members.moveItem(resolver, playlist, 0, 2));
		List<String> songs = new ArrayList<>();
		// The members Uri also returns the song's title, artist, album, genre and duration, so one
		// query gives each row's full description.
		try (Cursor c = resolver.query(members, new String[]{"title", "artist", "album", "genre", "duration"}, null, null, "play_order")) {
			while (c.moveToNext()) {
				songs.add(c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2) + "/" + c.getString(3) + "/" + c.getLong(4));
			}
		}
		assertEquals("[Low Tide/The Stones/Hard Road/Rock/2064, Red Sky/The Stones/Hard Road/Rock/1071,"
				+ " Blue Night/Ella Quartet/Late Hours/Jazz/1567]", songs.toString());
	}
}
