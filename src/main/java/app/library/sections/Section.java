package app.library.sections;

import android.content.Context;
import android.os.Parcel;

import java.util.List;

import model.MediaItem;
import model.Song;

/** A playlist the app makes itself (favourites, history, last added, ...): it finds and clears its own songs. */
public abstract class Section extends MediaItem {
	public int iconRes;

	public Section(String title, int iconRes) {
		// A negative id of its own, apart from the media store's playlists and the other sections.
		super(-Math.abs(31L * title.hashCode() + iconRes), title);
		this.iconRes = iconRes;
	}

	public Section(Parcel parcel) {
		super(parcel);
		iconRes = parcel.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(iconRes);
	}

	public abstract List<Song> getSongs(Context context);

	public abstract void clear(Context context);
}
