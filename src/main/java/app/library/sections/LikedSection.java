/*
 * Section of liked songs that is rebuilt only from a Parcel, and that reads and clears the "Like"
 * table through FavoritesDatabase.
 */
package app.library.sections;

import android.content.Context;
import android.os.Parcel;

import java.util.List;

import model.Song;

public class LikedSection extends Section {
    public static final Creator<LikedSection> CREATOR = new Creator<LikedSection>() {
        @Override
        public LikedSection createFromParcel(Parcel parcel) {
            return new LikedSection(parcel);
        }

        @Override
        public LikedSection[] newArray(int size) {
            return new LikedSection[size];
        }
    };

    /**
     * This is the only constructor, so every instance comes from CREATOR, including those
     * unparcelled for FavoritesSection.
     */
    public LikedSection(Parcel parcel) {
        super(parcel);
    }

    @Override
    public void clear(Context context) {
        // Deletes every row of "Like", the same effect as FavoritesSection.clear.
        database.FavoritesDatabase.getInstance(context).getWritableDatabase().delete("Like", null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Song> getSongs(Context context) {
        return database.FavoritesDatabase.getInstance(context).getSongs(context);
    }
}
