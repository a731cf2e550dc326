/*
 * Fills ArrayAdapter rows with song title and artist, coloured from a theme, plus Glide-loaded
 * artwork, a per-row overflow menu and an activated state for selected songs. The theme is parsed
 * once in the constructor from JSON kept in the app's private shared preferences. Each getView
 * call reuses or inflates a row, resets every view on it, and installs new listeners bound to that
 * row's song and position.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import artwork.ArtworkRequestFactory;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.MediaStoreSignature;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.ArrayList;
import java.util.List;

import app.video.list.ActionClickListener;

import app.menu.SongMenuListener;

import model.Song;

import navigation.Navigator;

import app.themes.ThemeSettings;

import util.AppPreferences;

public class SongArrayAdapter
        extends ArrayAdapter<Song> {

    public final AppCompatActivity activity;
    public final ThemeSettings theme;
    /**
     * These are the songs marked as selected. getView activates a row when its song is contained
     * here, which relies on Song's equals.
     */
    public final List<Song> selectedSongs;
    public static final int DEFAULT_MODE = 0;

    public SongArrayAdapter(AppCompatActivity activity, List<Song> songsList) {
        super(activity, R.layout.item_list, songsList);
        this.activity = activity;
        // The same list object is given to ArrayAdapter and kept in songs, so changes made through
        // one reference are seen through the other.
        this.songs = songsList;
        selectedSongs = new ArrayList<>();

        SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // The theme is read only here, so a theme stored later reaches this adapter only when a
        // new adapter is created.
        theme = new Gson().fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
    }

    public List<Song> songs;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Song song = getItem(position);

        // Inflation happens only when the ListView offers no recycled row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_list, parent, false);
        }

        TextView titleView = (TextView) convertView.findViewById(com.applovin.sdk.R.id.title);
        TextView subtitleView = (TextView) convertView.findViewById(com.applovin.sdk.R.id.text);
        ImageView imageView = convertView.findViewById(com.applovin.sdk.R.id.image);
        View shortSeparatorView = convertView.findViewById(R.id.short_separator);
        // A fixed drawable is set first, so a recycled row does not keep the previous song's
        // picture while the new load starts.
        imageView.setImageResource(R.drawable.mv_1);

        // The last row hides its short separator and all others show it. Both states must be set
        // explicitly because a recycled row may carry either one.
        if (position == getCount() - 1) {
            if (shortSeparatorView != null) {
                shortSeparatorView.setVisibility(View.GONE);
            }
        } else if (shortSeparatorView != null) {
            shortSeparatorView.setVisibility(View.VISIBLE);
        }
        titleView.setText(song.title);
        subtitleView.setText(song.artist);
        titleView.setTextColor(theme.textColor);
        subtitleView.setTextColor(theme.purpleSubOffColor);
        // ArtworkRequestFactory builds the Glide request, and the ignore_media_store_artwork
        // preference, default false, decides whether MediaStore artwork is skipped.
        DrawableRequestBuilder<?> request = ArtworkRequestFactory
                .create(Glide.with(activity),
                        song,
                        AppPreferences
                                .getInstance(activity)
                                .preferences
                                .getBoolean("ignore_media_store_artwork", false));
        request.priority(Priority.HIGH);
        request.placeholder(R.drawable.music_disk);
        request.animate(android.R.anim.fade_in);
        // The signature ties Glide's cache entry to the song's dateModified, so an edited file
        // loads new art instead of a cached image.
        request.signature(new MediaStoreSignature("", song.dateModified, 0));
        request.into(imageView);
        imageView.setTransitionName(activity.getString(R.string.transition_album_art));

        ImageView menuView = convertView.findViewById(R.id.menu);
        // The anonymous listener captures this row's song. Going to the album is handled here by
        // album id, and every other menu item falls through to SongMenuListener.
        menuView.setOnClickListener(new SongMenuListener(activity) {
            @Override
            public Song getSong() {
                return song;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_go_to_album) {
                    Navigator.openAlbum(activity, song.albumId);
                    return true;
                }
                return super.onMenuItemClick(item);
            }
        });

        // Activation is set on every bind, so a reused row drops the selected look of its previous
        // song.
        convertView.setActivated(selectedSongs.contains(song));
        // A new listener is made per bind so the click carries this row's current position, along
        // with the adapter and the value 1.
        convertView.setOnClickListener(new ActionClickListener(this, position, 1));
        return convertView;
    }
}
