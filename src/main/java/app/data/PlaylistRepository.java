package app.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

/**
 * The user's playlists in the media store.
 */
public class PlaylistRepository {
	/** Playlists matching the selection, by name: column 0 is the id, 1 the name. */
	public static Cursor query(Context context, String selection, String[] selectionArgs) {
		try {
			return context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, new String[]{"_id", "name"}, selection, selectionArgs, "name");
		} catch (SecurityException e) {
			return null;
		}
	}

	public static List<MediaItem> getPlaylists(Context context) {
		List<MediaItem> playlists = new ArrayList<>();
		Cursor cursor = query(context, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				playlists.add(new MediaItem(cursor.getLong(0), cursor.getString(1)));
			}
			cursor.close();
		}
		return playlists;
	}
}
