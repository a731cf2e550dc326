package app.data;

import android.content.Context;
import android.provider.MediaStore;

import java.util.ArrayList;

import model.Song;
import util.AppPreferences;

/**
 * The songs of one genre of the media store, in the user's song order.
 */
public class GenreSongsQuery {
	public static ArrayList<Song> getSongs(Context context, long genreId) {
		return new ArrayList<>(SongQuery.toSongs(SongQuery.query(context, MediaStore.Audio.Genres.Members.getContentUri("external", genreId),
				SongQuery.COLUMNS, null, null, AppPreferences.getInstance(context).getSongSortOrder())));
	}
}
