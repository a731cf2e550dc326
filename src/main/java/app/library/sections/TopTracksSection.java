/*
 * Lists up to 100 songs ranked by play_count_score from PlayCountDatabase. The first getSongs call
 * while cleanedUp is false prunes old week rows and recomputes scores in one transaction. It then
 * reads the top rows, turns them into songs through SongQuery, and deletes the play-count entries
 * for ids listed as missing. clear removes all play-count rows.
 */
package app.library.sections;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import loader.SongResult;

import java.util.List;

import model.Song;

public class TopTracksSection extends Section {

    public static final Creator<TopTracksSection> CREATOR = new Creator<TopTracksSection>() {
        @Override
        public TopTracksSection createFromParcel(Parcel parcel) {
            return new TopTracksSection(parcel);
        }

        @Override
        public TopTracksSection[] newArray(int size) {
            return new TopTracksSection[size];
        }
    };

    public TopTracksSection(Context context) {
        super(context.getString(R.string.my_top_tracks), R.drawable.my_top_tracks);
    }

    public TopTracksSection(Parcel in) {
        super(in);
    }

    @Override
    public void clear(Context context) {
        // A null where clause deletes every play-count row.
        storage.PlayCountDatabase.getInstance(context).getWritableDatabase().delete("song_play_count", null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Song> getSongs(Context context) {
        final storage.PlayCountDatabase playCountDb = storage.PlayCountDatabase.getInstance(context);
        // The lock is the shared singleton, and cleanedUp is read and set inside it, so concurrent
        // callers prune only once.
        synchronized (playCountDb) {
            if (!playCountDb.cleanedUp) {
                final SQLiteDatabase database = playCountDb.getWritableDatabase();
                // The delete and the score updates commit together. With currentWeekIndex 100 the
                // threshold is 49, so weeks 49 to 100 stay: 52 weeks.
                database.beginTransaction();
                // Drop weeks older than the last 52 and recompute the remaining scores
                database.delete("song_play_count",
                        "week_index < " + (playCountDb.currentWeekIndex - 52 + 1), null);
                // Reads the song_id of every remaining row and passes each one to updateScore with
                // the same open database, inside the transaction.
                Cursor cursor = database.query("song_play_count",
                        new String[]{"song_id"}, null, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            playCountDb.updateScore(database, cursor.getLong(0), false);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                // Set before the commit, so later calls skip pruning.
                playCountDb.cleanedUp = true;
                database.setTransactionSuccessful();
                database.endTransaction();
            }
        }
        // The limit "100" is passed as a string, as SQLiteDatabase.query expects. The highest
        // scores come first.
        final Cursor cursor = playCountDb.getReadableDatabase().query(
                "song_play_count", new String[]{"song_id"}, null, null, null, null,
                "play_count_score DESC", String.valueOf(100));
        SongResult songResult;
        try {
            // The cursor closes in finally, so the conversion must consume it fully before
            // returning.
            songResult = app.data.SongQuery.songsFromCursor(context, cursor, cursor.getColumnIndex("song_id"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (songResult != null) {
            final List<Long> missingIds = songResult.missingIds;
            if (missingIds != null && missingIds.size() > 0) {
                for (final long songId : missingIds) {
                    // Each missing id is deleted as its string form, using the writable database
                    // of the same singleton.
                    final storage.PlayCountDatabase playCounts = storage.PlayCountDatabase.getInstance(context);
                    playCounts.deleteEntry(playCounts.getWritableDatabase(), String.valueOf(songId));
                }
            }
        }
        return app.data.SongQuery.toSongs(songResult);
    }
}
