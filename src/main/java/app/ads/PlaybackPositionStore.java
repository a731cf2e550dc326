package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The position (ms) where the player left a video, kept in the prefs "video_positions" under the
 * video's uri, so the lists can show how far each video was watched.
 */
public class PlaybackPositionStore {
	private final SharedPreferences prefs;
	private long position;

	public PlaybackPositionStore(Context context) {
		prefs = context.getSharedPreferences("video_positions", Context.MODE_PRIVATE);
	}

	/** Reads the saved position of the video at uri (of the given file type). */
	public void load(Uri uri, String extension) {
		position = prefs.getLong(uri.toString(), 0L);
	}

	public long getPosition() {
		return position;
	}

	/** Saves where the player left the video at uri. */
	public void save(Uri uri, long position) {
		prefs.edit().putLong(uri.toString(), position).apply();
	}
}
