package app.models;

import model.Song;

/**
 * A song as a member of a playlist: entryId is its row among the playlist's members.
 */
public class PlaylistEntry extends Song {
	public final long entryId;

	public PlaylistEntry(Song song, long entryId) {
		super(song.id, song.title, song.trackNumber, song.year, song.duration, song.path, song.dateModified, song.albumId, song.album, song.artistId, song.artist);
		this.entryId = entryId;
	}
}
