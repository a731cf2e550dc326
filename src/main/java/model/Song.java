/*
 * Parcels all eleven fields, in the constructor's argument order, so that song lists fit in
 * bundles such as the dialogs' "songs" argument.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio file of the media store: the fields the lists, the player and the service read.
 */
public class Song implements Parcelable {
	public static final Creator<Song> CREATOR = new Creator<Song>() {
		@Override
		public Song createFromParcel(Parcel p) {
			// The reads must match writeToParcel field for field and type for type: long, string,
			// int, int, long, string, long, long, string, long, string. Moving one read shifts
			// every later value into the wrong field.
			return new Song(p.readLong(), p.readString(), p.readInt(), p.readInt(), p.readLong(), p.readString(), p.readLong(), p.readLong(), p.readString(), p.readLong(), p.readString());
		}

		@Override
		public Song[] newArray(int size) {
			return new Song[size];
		}
	};
	/**
	 * Stands in where there is no song: every number is -1 and every text is empty. Album.getSong
	 * returns it for an album with no songs.
	 */
	public static final Song EMPTY = new Song(-1, "", -1, -1, -1, "", -1, -1, "", -1, "");

	public final long id;
	public final String title;
	public final int trackNumber;
	public final int year;
	public final long duration;
	public final String path;
	public final long dateModified;
	public final long albumId;
	public final String album;
	public final long artistId;
	public final String artist;

	public Song(long id, String title, int trackNumber, int year, long duration, String path, long dateModified, long albumId, String album, long artistId, String artist) {
		this.id = id;
		this.title = title;
		this.trackNumber = trackNumber;
		this.year = year;
		this.duration = duration;
		this.path = path;
		this.dateModified = dateModified;
		this.albumId = albumId;
		this.album = album;
		this.artistId = artistId;
		this.artist = artist;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeLong(id);
		p.writeString(title);
		p.writeInt(trackNumber);
		p.writeInt(year);
		p.writeLong(duration);
		p.writeString(path);
		p.writeLong(dateModified);
		p.writeLong(albumId);
		p.writeString(album);
		p.writeLong(artistId);
		p.writeString(artist);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
