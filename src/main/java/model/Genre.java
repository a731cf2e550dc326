/*
 * Lets a genre travel in bundles as a Parcelable. writeToParcel writes id, name and song count as
 * long, string and int, and createFromParcel reads them back in that same order, so the two must
 * stay matched.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/** A genre of the media store with the number of its songs. */
public class Genre implements Parcelable {
	public static final Creator<Genre> CREATOR = new Creator<Genre>() {
		@Override
		public Genre createFromParcel(Parcel parcel) {
			return new Genre(parcel.readLong(), parcel.readString(), parcel.readInt());
		}

		@Override
		public Genre[] newArray(int size) {
			return new Genre[size];
		}
	};

	public final long id;
	public final String name;
	public final int songCount;

	public Genre(long id, String name, int songCount) {
		this.id = id;
		this.name = name;
		this.songCount = songCount;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeInt(songCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
