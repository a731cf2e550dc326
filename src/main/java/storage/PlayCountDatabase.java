package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Play counts for the top tracks: one row per song in "song_play_count" with its count, the week
 * it last played and a score that falls with every week since.
 */
public class PlayCountDatabase extends SQLiteOpenHelper {
	static PlayCountDatabase instance;
	public boolean cleanedUp;
	public final int currentWeekIndex = (int) (System.currentTimeMillis() / (7L * 24 * 60 * 60 * 1000));

	PlayCountDatabase(Context context) {
		super(context, "song_play_count.db", null, 1);
	}

	public static synchronized PlayCountDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new PlayCountDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE song_play_count (song_id LONG PRIMARY KEY, week_index INT NOT NULL, play_count INT NOT NULL, play_count_score REAL NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// Counts one more play when played is set; either way the score becomes the count divided by
	// the weeks since the last play, plus one.
	public void updateScore(SQLiteDatabase db, long songId, boolean played) {
		int week = currentWeekIndex;
		int count = 0;
		Cursor cursor = db.query("song_play_count", new String[]{"week_index", "play_count"}, "song_id = ?", new String[]{String.valueOf(songId)}, null, null, null);
		if (cursor.moveToFirst()) {
			week = cursor.getInt(0);
			count = cursor.getInt(1);
		}
		cursor.close();
		if (played) {
			week = currentWeekIndex;
			count++;
		}
		ContentValues values = new ContentValues(4);
		values.put("song_id", songId);
		values.put("week_index", week);
		values.put("play_count", count);
		values.put("play_count_score", count / (float) (1 + currentWeekIndex - week));
		db.insertWithOnConflict("song_play_count", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteEntry(SQLiteDatabase db, String songId) {
		db.delete("song_play_count", "song_id = ?", new String[]{songId});
	}
}
