package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import model.Song;
import models.Album;
import util.AppPreferences;

/**
 * Albums, built from the songs of the media store.
 */
public class AlbumRepository {
	public static String getSortOrder(Context context) {
		return AppPreferences.getInstance(context).getAlbumSortOrder();
	}

	/** Groups the songs by album; the albums come in the order of their first song. */
	public static List<Album> toAlbums(List<Song> songs) {
		Map<Long, Album> albums = new LinkedHashMap<>();
		for (Song song : songs) {
			if (!albums.containsKey(song.albumId)) {
				albums.put(song.albumId, new Album());
			}
			albums.get(song.albumId).songs.add(song);
		}
		return new ArrayList<>(albums.values());
	}

	public static Album getAlbum(Context context, long albumId) {
		Album album = new Album();
		album.songs = SongQuery.toSongs(SongQuery.query(context, "album_id=?", new String[]{String.valueOf(albumId)}, "track, title_key"));
		return album;
	}
}
