/*
 * Builds every song list of the music library from media store queries. The query overloads narrow
 * down to one that adds the music filter and turns a missing permission into a null cursor.
 * toSongs reads a cursor by the positions of COLUMNS and closes it, and the search methods are
 * selections on top of that.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loader.SongResult;
import model.Song;
import util.AppPreferences;

/**
 * Reads the music files of the media store as songs.
 */
public class SongQuery {
	/**
	 * toSong reads these by position, so their order is fixed. MediaScanner swaps audio_id in at
	 * index 0 and appends _id after the last column, which works only while toSong reads just the
	 * first eleven.
	 */
	static final String[] COLUMNS = {"_id", "title", "track", "year", "duration", "_data", "date_modified", "album_id", "album", "artist_id", "artist"};

	/** Music matching the selection, in the user's song sort order. */
	public static Cursor query(Context context, String selection, String[] selectionArgs) {
		return query(context, selection, selectionArgs, AppPreferences.getInstance(context).getSongSortOrder());
	}

	public static Cursor query(Context context, String selection, String[] selectionArgs, String sortOrder) {
		return query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COLUMNS, selection, selectionArgs, sortOrder);
	}

	/** The music rows of any audio URI (media, genre or playlist members); null without the permission. */
	static Cursor query(Context context, Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
		// The caller's selection is wrapped in parentheses so an OR inside it cannot escape the
		// music filter: "a OR b" becomes "is_music=1 AND title != '' AND (a OR b)".
		String where = "is_music=1 AND title != ''" + (selection == null ? "" : " AND (" + selection + ")");
		try {
			return context.getContentResolver().query(uri, columns, where, selectionArgs, sortOrder);
		} catch (SecurityException e) {
			// Without the storage permission the resolver throws; toSongs turns this null into an
			// empty list.
			return null;
		}
	}

	static Song toSong(Cursor cursor) {
		return new Song(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4), cursor.getString(5),
				cursor.getLong(6), cursor.getLong(7), cursor.getString(8), cursor.getLong(9), cursor.getString(10));
	}

	/** Reads and closes the cursor; a null cursor gives no songs. */
	public static List<Song> toSongs(Cursor cursor) {
		List<Song> songs = new ArrayList<>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				songs.add(toSong(cursor));
			}
			cursor.close();
		}
		return songs;
	}

	public static List<Song> toSongs(SongResult result) {
		return result == null ? new ArrayList<Song>() : result.songs;
	}

	public static List<Song> allSongs(Context context) {
		return toSongs(query(context, null, null));
	}

	public static List<Song> searchSongs(Context context, String query) {
		return toSongs(query(context, "title LIKE ?", new String[]{"%" + query + "%"}));
	}

	public static List<Song> searchAnyField(Context context, String query) {
		String like = "%" + query + "%";
		return toSongs(query(context, "title LIKE ? OR artist LIKE ? OR album LIKE ?", new String[]{like, like, like}));
	}

	/** The songs whose ids the cursor's column holds, in the cursor's order. */
	public static SongResult songsFromCursor(Context context, Cursor cursor, int idColumn) {
		SongResult result = new SongResult();
		Map<Long, Song> byId = new HashMap<>();
		for (Song song : allSongs(context)) {
			byId.put(song.id, song);
		}
		// Every song is loaded once into a map, so each id is a lookup. Ids with no music row go
		// to missingIds, and a repeated id is added again. The cursor is left open for the caller.
		while (cursor != null && cursor.moveToNext()) {
			Song song = byId.get(cursor.getLong(idColumn));
			if (song != null) {
				result.songs.add(song);
			} else {
				result.missingIds.add(cursor.getLong(idColumn));
			}
		}
		return result;
	}
}
