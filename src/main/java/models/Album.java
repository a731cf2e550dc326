package models;

import java.util.ArrayList;
import java.util.List;

import model.Song;

/**
 * An album: its songs, from which it takes its id, title, artist and year.
 */
public class Album {
	public final List<Song> songs;

	public Album(List<Song> songs) {
		this.songs = songs;
	}

	public Album() {
		this(new ArrayList<Song>());
	}

	public Song getSong() {
		return songs.isEmpty() ? Song.EMPTY : songs.get(0);
	}

	public long getId() {
		return getSong().albumId;
	}

	public String getTitle() {
		return getSong().album;
	}

	public String getArtistName() {
		return getSong().artist;
	}

	public int getYear() {
		return getSong().year;
	}

	public int getSongCount() {
		return songs.size();
	}
}
