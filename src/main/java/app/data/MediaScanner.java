package app.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.models.PlaylistEntry;
import model.Song;

/**
 * The songs of one user playlist, in the playlist's order, each with its member row.
 */
public class MediaScanner {
	public static List<Song> getPlaylistSongs(Context context, long playlistId) {
		String[] columns = new String[SongQuery.COLUMNS.length + 1];
		System.arraycopy(SongQuery.COLUMNS, 0, columns, 0, SongQuery.COLUMNS.length);
		// In the members table _id is the member row and audio_id the song.
		columns[0] = "audio_id";
		columns[SongQuery.COLUMNS.length] = "_id";
		List<Song> songs = new ArrayList<>();
		Cursor cursor = SongQuery.query(context, MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), columns, null, null, "play_order");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				songs.add(new PlaylistEntry(SongQuery.toSong(cursor), cursor.getLong(SongQuery.COLUMNS.length)));
			}
			cursor.close();
		}
		return songs;
	}
}
