/*
 * Carries a playlist across bundles, as the dialogs' arguments do. Only id, name, path and
 * songCount are parcelled, in the same order in the Parcel constructor and writeToParcel. songs is
 * never written, so it is null after unparcelling.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A playlist of the music library: its media store id, name, file path and songs. */
public class MediaItem implements Parcelable {
	public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
		@Override
		public MediaItem createFromParcel(Parcel parcel) {
			return new MediaItem(parcel);
		}

		@Override
		public MediaItem[] newArray(int size) {
			return new MediaItem[size];
		}
	};

	public long id;
	public String name;
	public String path;
	public int songCount;
	public List<Song> songs;

	public MediaItem() {
	}

	/**
	 * Leaves path null, songCount 0 and songs null.
	 */
	public MediaItem(long id, String name) {
		this.id = id;
		this.name = name;
	}

	public MediaItem(Parcel parcel) {
		id = parcel.readLong();
		name = parcel.readString();
		path = parcel.readString();
		songCount = parcel.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeString(path);
		dest.writeInt(songCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
