package models;

import java.util.ArrayList;
import java.util.List;

import model.Song;

/**
 * An artist: the albums, and through them the songs, credited to one artist id.
 */
public class Artist {
	public final List<Album> albums;

	public Artist(List<Album> albums) {
		this.albums = albums;
	}

	public Artist() {
		this(new ArrayList<Album>());
	}

	public long getId() {
		return albums.isEmpty() ? -1 : albums.get(0).getSong().artistId;
	}

	public String getName() {
		return albums.isEmpty() ? "" : albums.get(0).getArtistName();
	}

	public List<Song> getSongs() {
		List<Song> songs = new ArrayList<>();
		for (Album album : albums) {
			songs.addAll(album.songs);
		}
		return songs;
	}

	public int getSongCount() {
		return getSongs().size();
	}
}
