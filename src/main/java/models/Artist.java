/*
 * The id and name come from the first album's first song, and are -1 and an empty name when there
 * are no albums. getSongs joins the songs of all albums in album order, and getSongCount sums the
 * albums' sizes.
 */
package models;

import java.util.ArrayList;
import java.util.List;

import model.Song;

/** An artist: their albums, read from the first album's first song. */
public class Artist {
	public List<Album> albums = new ArrayList<>();

	public long getId() {
		return albums.isEmpty() ? -1 : albums.get(0).getSong().artistId;
	}

	public String getName() {
		return albums.isEmpty() ? "" : albums.get(0).getArtistName();
	}

	public List<Song> getSongs() {
		List<Song> songs = new ArrayList<>();
		for (Album album : albums)
			songs.addAll(album.songs);
		return songs;
	}

	public int getSongCount() {
		int count = 0;
		for (Album album : albums)
			count += album.getSongCount();
		return count;
	}
}
