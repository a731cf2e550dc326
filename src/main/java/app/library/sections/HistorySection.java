/*
 * Lists recently played songs, newest first, from the "recent_history" table of MusicDatabase.
 * Stored ids are turned into songs through SongQuery. Every id listed in the result's missingIds
 * is removed from history, so later reads no longer meet it. clear deletes all history rows.
 */
package app.library.sections;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import loader.SongResult;

import java.util.List;

import model.Song;

public class HistorySection extends Section {

    public static final Creator<HistorySection> CREATOR = new Creator<HistorySection>() {
        @Override
        public HistorySection createFromParcel(Parcel parcel) {
            return new HistorySection(parcel);
        }

        @Override
        public HistorySection[] newArray(int size) {
            return new HistorySection[size];
        }
    };

    public HistorySection(Context context) {
        super(context.getString(R.string.history), R.drawable.recently_played);
    }

    /**
     * Used by CREATOR to rebuild the section from a Parcel.
     */
    public HistorySection(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void clear(Context context) {
        // A null where clause deletes every row in the table.
        storage.MusicDatabase.getInstance(context).getWritableDatabase().delete("recent_history", null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Song> getSongs(Context context) {
        // Only song_id is read. Ordering by time_played DESC puts the most recently played entry
        // first, and that order carries through to the returned list.
        final Cursor cursor = storage.MusicDatabase.getInstance(context).getReadableDatabase().query(
                "recent_history",
                new String[]{"song_id"},
                null, null, null, null, "time_played DESC");
        SongResult songResult;
        // The cursor is closed in finally even if the conversion throws, so songsFromCursor must
        // finish reading it before returning.
        try {
            songResult = app.data.SongQuery.songsFromCursor(context, cursor, cursor.getColumnIndex("song_id"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The history table is pruned here, during a read. Each id in missingIds is passed to
        // removeSongId one at a time.
        if (songResult != null) {
            final List<Long> missingIds = songResult.missingIds;
            if (missingIds != null && missingIds.size() > 0) {
                for (final long songId : missingIds) {
                    storage.MusicDatabase.getInstance(context).removeSongId(songId);
                }
            }
        }
        // The songs returned keep the cursor order.
        return app.data.SongQuery.toSongs(songResult);
    }
}
