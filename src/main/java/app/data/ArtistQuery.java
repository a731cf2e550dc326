package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import models.Album;
import models.Artist;
import util.AppPreferences;

/**
 * Artists, built from the albums of the media store.
 */
public class ArtistQuery {
	public static String getSortOrder(Context context) {
		return AppPreferences.getInstance(context).preferences.getString("artist_sort_order", "artist_key");
	}

	/** Groups the albums by artist; the artists come in the order of their first album. */
	public static List<Artist> toArtists(List<Album> albums) {
		Map<Long, Artist> artists = new LinkedHashMap<>();
		for (Album album : albums) {
			long id = album.getSong().artistId;
			if (!artists.containsKey(id)) {
				artists.put(id, new Artist());
			}
			artists.get(id).albums.add(album);
		}
		return new ArrayList<>(artists.values());
	}

	public static Artist getArtist(Context context, long artistId) {
		Artist artist = new Artist();
		artist.albums = AlbumRepository.toAlbums(SongQuery.toSongs(SongQuery.query(context, "artist_id=?", new String[]{String.valueOf(artistId)}, AlbumRepository.getSortOrder(context))));
		return artist;
	}
}
