/*
 * Library section for favourite songs, titled and iconed from resources, that reads and clears the
 * "Like" table through FavoritesDatabase.
 */
package app.library.sections;

import android.content.Context;
import android.os.Parcel;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

import model.Song;

public class FavoritesSection extends Section {
    /**
     * Unparcelling produces LikedSection objects, not FavoritesSection, so a restored instance has
     * LikedSection's type. That type reads and clears the same table.
     */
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

    public FavoritesSection(Context context) {
        super(context.getString(R.string.favorite), R.drawable.favouritesl);
    }

    @Override
    public void clear(Context context) {
        // Deletes every liked song.
        database.FavoritesDatabase.getInstance(context).getWritableDatabase().delete("Like", null, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public List<Song> getSongs(Context context) {
        // The song list, including its order, comes entirely from FavoritesDatabase.getSongs.
        return database.FavoritesDatabase.getInstance(context).getSongs(context);
    }
}
