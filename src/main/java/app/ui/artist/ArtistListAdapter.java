/*
 * RecyclerView adapter that shows Artist rows with a name line and an info line, fast-scroll
 * section labels and selectable items. Text colors come from a ThemeSettings object parsed from
 * JSON in shared preferences, re-read on every bind. Section labels depend on the stored artist
 * sort order, and tapping a row opens the artist detail screen for that artist's id.
 */
package app.ui.artist;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import app.themes.ThemeSettings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import navigation.Navigator;

import util.AppPreferences;
import util.DurationFormatter;

import java.util.List;
import java.util.Objects;

import models.Artist;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

public class ArtistListAdapter extends BaseRecyclerAdapter implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity activity;
    /**
     * Filled in the constructor and replaced on each bind by loadTheme.
     */
    public ThemeSettings theme;
    
    /**
     * Positions index straight into this list for binding, ids, section names and clicks, so it
     * must match what the adapter has reported.
     */
    public List<Artist> artists;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        Artist song = artists.get(pos);

        boolean selected = isItemSelected(song);
        artistViewHolder.itemView.setActivated(selected);

        // Re-reading the theme on each bind lets rows pick up a theme saved since the adapter was
        // built.
        this.loadTheme();

        // Only the row whose getAdapterPosition() equals the last index hides its divider. Rows are recycled, so
        // every other row must turn it back on.
        if (artistViewHolder.getAdapterPosition() == this.getItemCount() - 1) {
            if (artistViewHolder.divider != null)
                artistViewHolder.divider.setVisibility(View.GONE);
        } else {
            if (artistViewHolder.divider != null)
                artistViewHolder.divider.setVisibility(View.VISIBLE);
        }

        if (artistViewHolder.titleView != null) {
            artistViewHolder.titleView.setText(song.getName());
            artistViewHolder.titleView.setTextColor(this.theme.textColor);
        }
        if (artistViewHolder.subtitleView != null) {
            artistViewHolder.subtitleView.setText(DurationFormatter.getArtistInfo(activity, song));
            artistViewHolder.subtitleView.setTextColor(this.theme.purpleSubOffColor);
        }

        artistViewHolder.itemView.setActivated(isItemSelected(song));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // adds the row itself.
        final View view = LayoutInflater.from(this.activity).inflate(R.layout.item_list1, viewGroup, false);
        return new ArtistViewHolder(view);
    }

    /**
     * Both the ascending and descending name orders label the section from the artist name; any
     * other stored order, or a missing key (which defaults to artist_key), falls through
     * accordingly, and non-name orders get the section for null. Example: with "artist_key DESC"
     * the label comes from the name at that position.
     */
    @Override
    public String getSectionName(int position) {
        SharedPreferences preferences = AppPreferences.getInstance(activity).preferences;

        String sortOrder = preferences.getString("artist_sort_order", "artist_key");

        Objects.requireNonNull(sortOrder);
        switch (sortOrder) {
            case "artist_key":
            case "artist_key DESC":
                String artistName = artists.get(position).getName();
                return DurationFormatter.getSectionName(artistName);
        }
        return DurationFormatter.getSectionName(null);
    }

    public ArtistListAdapter(AppCompatActivity activity, List<Artist> artistList, int section, boolean detail) {
        // The base adapter receives the selection menu resource; the theme is loaded before
        // selection is switched on.
        super(activity, R.menu.menu_media_selection);
        this.activity = activity;
        this.artists = artistList;
        loadTheme();

        setSelectionEnabled(true);
    }

    public final void loadTheme() {
        // Reads the private preferences file named after the package, under key
        // ThemeSetForAndroid, and parses its JSON into ThemeSettings.
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        String json = prefs.getString("ThemeSetForAndroid", "");
        this.theme = new Gson().fromJson(json, ThemeSettings.class);
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Row ids are the artist ids rather than list positions.
     */
    @Override
    public long getItemId(int position) {
        return artists.get(position).getId();
    }


    /**
     * On creation the holder sets the shared-element transition name and hides its image view; a
     * click opens the detail screen for the artist in that row.
     */
    public class ArtistViewHolder extends BaseViewHolder {
        public ArtistViewHolder(View view) {
            super(view);

            setImageTransitionName(activity.getString(R.string.transition_artist_image));
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row has no current adapter position, so the click is ignored
            // instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Navigator.openArtistDetail(activity, artists.get(position).getId());
        }
    }
}
