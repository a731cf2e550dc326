/*
 * Every getter except getSongCount reads from getSong, which is the first song. An empty album
 * therefore reports Song.EMPTY's values, such as id -1 and year -1.
 */
package models;

import java.util.ArrayList;
import java.util.List;

import model.Song;

/** An album: its songs, read from its first song. */
public class Album {
	public List<Song> songs = new ArrayList<>();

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
