/*
 * Binds a list of songs to rows and sets each row's title, subtitle, theme colours and checked
 * state. The row at selectedPosition is highlighted in the theme's hover colour, and the last row
 * hides its divider. Item ids come from song ids, and fast-scroll section labels follow the song
 * sort order saved in preferences. Views are made by newViewHolder and then createViewHolder, so
 * subclasses swap in their own holders by overriding createViewHolder. Each holder sends its menu
 * button's menu resource and clicks back through methods that subclasses override. A row tap shows
 * any open mini player and plays the whole list from that row.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MenuRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.valritia.activity.Mp3ConverterActivity;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;
import app.menu.SongMenuListener;
import model.Song;
import navigation.Navigator;
import playback.MusicServiceHolder;
import app.themes.ThemeSettings;
import app.ui.library.LibraryFragment;
import util.AppPreferences;
import util.DurationFormatter;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

import java.util.List;

public class SongAdapter extends BaseRecyclerAdapter implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity activity;

    /**
     * setItems swaps this list and refreshes every row.
     */
    public List<Song> items;
    public int layoutRes;

    public ThemeSettings theme;
    /**
     * When false, getSectionName returns an empty string for every row.
     */
    public boolean showSections = true;
    /**
     * The value -1 matches no bound position, so no row is highlighted until it is set.
     */
    public int selectedPosition = -1;

    public SongAdapter(AppCompatActivity activity, List<Song> items, int layoutRes, boolean showSectionName) {
        this(activity, items, layoutRes, showSectionName, true);
    }

    public SongAdapter(AppCompatActivity activity, List<Song> items, int layoutRes, boolean showSectionName, boolean showSections) {
        super(activity, R.menu.menu_media_selection);
        this.activity = activity;
        this.items = items;
        this.layoutRes = layoutRes;
        this.showSections = showSections;
        // Stable ids come from getItemId, so they depend on each song id being unique in the list.
        setHasStableIds(true);
        this.loadTheme();
    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SongViewHolder) holder, position);
    }


    public void bindViewHolder(SongViewHolder holder, int position) {
        Song song = items.get(position);

        // On the genre screen, each bind rewrites the song count label with the current list size.
        if (activity instanceof GenreDetailActivity) {
            ((GenreDetailActivity) activity).txt_songTotal.setText("(" + items.size() + " Song)");
        }
        // The theme is reparsed from preferences on every bind, so a changed theme applies to rows
        // as they rebind.
        loadTheme();
        if (selectedPosition == position) {
            holder.title.setTextColor(theme.hoverColor);
            holder.subtitle.setTextColor(theme.purpleSubOffColor);
            holder.menuButton.setColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN);
        } else {
            // Any exception here, such as one from a null theme or a missing view, is ignored, and
            // the row keeps its previous colours.
            try {
                holder.title.setTextColor(theme.textColor);
                holder.subtitle.setTextColor(theme.purpleSubOffColor);
                holder.menuButton.setColorFilter(theme.textColor, PorterDuff.Mode.SRC_IN);
            } catch (Exception ignored) {

            }
        }

        // The activated state shows whether the base adapter's selection holds this song.
        boolean isActivated = isChecked(song);
        holder.itemView.setActivated(isActivated);

        // The last row has no divider
        if (holder.getAdapterPosition() == this.getItemCount() - 1) {
            // This compares the holder's adapter position with getItemCount() - 1, not the
            // position argument.
            if (holder.divider != null) {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            if (holder.divider != null) {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        if (holder.title != null) {
            holder.title.setText(song.title);
        }

        if (holder.subtitle != null) {
            holder.subtitle.setText(getSubtitle(song));
        }
    }

    public String getSubtitle(Song
                                      song) {

        // The subtitle joins artist and album through DurationFormatter.join.
        return DurationFormatter.join(song.artist, song.album);

    }

    public void setItems(List<Song> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        // viewType is passed on, but newViewHolder inflates the same layout for every type.
        return newViewHolder(parent, viewType);
    }

    @Override
    public String getSectionName(int i) {
        // The switch below picks the field for the saved sort order.
        if (!showSections) {
            return "";
        }

        String sectionName = null;
        // Section text follows the current song sort order
        switch (AppPreferences.getInstance(activity).getSongSortOrder()) {
            case "title_key":
            case "title_key DESC":
                sectionName = items.get(i).title;
                break;
            case "year DESC":
                // Year order returns the year string directly and skips getSectionName.
                return DurationFormatter.getYearString(items.get(i).year);
            case "album_key":
                sectionName = items.get(i).album;

                break;
            case "artist_key":
                sectionName = items.get(i).artist;

                break;
        }

        // An order the switch does not list leaves sectionName null, and that null is passed here.
        return DurationFormatter.getSectionName(sectionName);
    }



    public final void loadTheme() {
        SharedPreferences prefsName = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        // A missing or unparsable preference leaves theme null; Gson returns null for an empty
        // string.
        theme = new Gson().fromJson(prefsName.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

    }

    public SongViewHolder createViewHolder(final View itemView) {
        return new SongViewHolder(itemView);
    }

    public SongViewHolder newViewHolder(final ViewGroup parent, int viewType) {
        // Rows are inflated against the parent for layout params but are not attached to it.
        return createViewHolder(LayoutInflater.from(activity).inflate(layoutRes, parent, false));
    }

    public class SongViewHolder extends BaseViewHolder {

        @MenuRes
        public int menuRes = R.menu.menu_item_song;

        @SuppressWarnings("WeakerAccess")
        public SongViewHolder(final View itemView) {
            super(itemView);
            // Each row's image gets the album-art transition name for shared-element animations.
            setImageTransitionName(activity.getString(R.string.transition_album_art));

            // A row with no menu button gets no menu listener.
            if (menuButton == null) {
                return;
            }
            menuButton.setOnClickListener(new SongMenuListener(activity) {
                @Override
                public int getMenuRes() {
                    return SongViewHolder.this.getMenuRes();
                }

                @Override
                public Song getSong() {
                    return SongViewHolder.this.getItem();
                }

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The holder's own handler runs first, and the listener's default handling
                    // runs only if that returns false.
                    return SongViewHolder.this.onContextMenuItemClick(item) || super.onMenuItemClick(item);
                }
            });
        }

        @MenuRes
        public int getMenuRes() {
            return menuRes;
        }

        public boolean onContextMenuItemClick(MenuItem item) {
            // Go-to-album is handled here only while the icon is visible; otherwise false is
            // returned and the listener's default handling takes over.
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                switch (item.getItemId()) {
                    case R.id.action_go_to_album:
                        activity.getResources().getString(R.string.transition_album_art);
                        Navigator.goToAlbum(activity, getItem().albumId);

                        return true;
                }
            }


            return false;
        }


        @Override
        public void onClick(View view) {
            // Show the mini player on whichever screen is open
            if (LibraryFragment.instance != null) {
                LibraryFragment.instance.miniPlayerContainer.setVisibility(View.VISIBLE);
            }

            if (AlbumDetailActivity.instance != null) {
                AlbumDetailActivity.instance.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            if (GenreDetailActivity.instance != null) {
                GenreDetailActivity.instance.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            if (Mp3ConverterActivity.instance != null) {
                Mp3ConverterActivity.instance.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            // The whole list is queued, starting at the tapped row's adapter position.
            MusicServiceHolder.openQueue(SongAdapter.this.items, getAdapterPosition(), true);
        }

        public Song getItem() {
            // The item is read at the holder's adapter position without any offset.
            return SongAdapter.this.items.get(getAdapterPosition());
        }


    }


}
