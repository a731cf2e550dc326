/*
 * Keeps liked song ids in one SQLite table through a single shared helper, built on the
 * application context. isFavorite checks whether any row has the id, and removeFavorite deletes
 * every row with it. getSongs reads the ids newest first and turns them into Song objects through
 * SongQuery.
 */
package database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

import app.data.SongQuery;
import model.Song;

/**
 * The liked songs: table "Like", one row per song with the time it was liked.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {
	static FavoritesDatabase instance;

	FavoritesDatabase(Context context) {
		super(context, "favorites.db", null, 1);
	}

	public static synchronized FavoritesDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new FavoritesDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// time_played holds when the song was liked and sets the order in getSongs.
		db.execSQL("CREATE TABLE `Like` (song_id LONG NOT NULL, time_played LONG NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isFavorite(long songId) {
		Cursor cursor = getReadableDatabase().query("Like", new String[]{"song_id"}, "song_id = ?", new String[]{String.valueOf(songId)}, null, null, null);
		// moveToFirst is true when at least one row matches; the cursor is closed before
		// returning.
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public void removeFavorite(long songId) {
		getWritableDatabase().delete("Like", "song_id = ?", new String[]{String.valueOf(songId)});
	}

	/** The liked songs that are still on the device, the last liked first. */
	public List<Song> getSongs(Context context) {
		Cursor cursor = getReadableDatabase().query("Like", new String[]{"song_id"}, null, null, null, null, "time_played DESC");
		// Index 0 is the cursor's only column, song_id.
		List<Song> songs = SongQuery.toSongs(SongQuery.songsFromCursor(context, cursor, 0));
		cursor.close();
		return songs;
	}
}
