package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The play history: one row per song in "recent_history", with the time it last played.
 */
public class MusicDatabase extends SQLiteOpenHelper {
	static MusicDatabase instance;

	MusicDatabase(Context context) {
		super(context, "music.db", null, 1);
	}

	public static synchronized MusicDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new MusicDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE recent_history (song_id LONG NOT NULL, time_played LONG NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// The song moves to the top of the history: its old row is replaced.
	public void addSongId(long songId) {
		removeSongId(songId);
		ContentValues values = new ContentValues(2);
		values.put("song_id", songId);
		values.put("time_played", System.currentTimeMillis());
		getWritableDatabase().insert("recent_history", null, values);
	}

	public void removeSongId(long songId) {
		getWritableDatabase().delete("recent_history", "song_id = ?", new String[]{String.valueOf(songId)});
	}
}
