/*
 * Drives a RecyclerView of songs whose rows show the title, the duration-plus-artist subtitle and
 * a 1-based number. The row at selectedPosition is drawn in the theme's hover colour. The theme is
 * parsed from JSON in the app's shared preferences at construction and again on every bind. Ids
 * are stable and come from each song's id. A tap reveals the mini-player views on LibraryFragment,
 * AlbumDetailActivity, GenreDetailActivity and Mp3ConverterActivity, wherever a static instance
 * exists, and then opens the playback queue on the tapped song.
 */
package app.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.sdk.R;
import com.google.gson.Gson;
import com.valritia.activity.Mp3ConverterActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

import java.util.List;

import app.ui.library.LibraryFragment;

import model.Song;

import playback.MusicServiceHolder;

import app.themes.ThemeSettings;

import util.DurationFormatter;

public class SongListAdapter extends RecyclerView.Adapter {
    public final AppCompatActivity activity;
    public List<Song> items;
    public int layoutResId;
    public ThemeSettings theme;
    /**
     * A value of -1 means no row is highlighted, since no adapter position equals it.
     */
    public int selectedPosition = -1;

    public SongListAdapter(AppCompatActivity activity, List<Song> items, int layoutResId) {
        this.activity = activity;
        this.items = items;
        this.layoutResId = layoutResId;
        // Stable ids make RecyclerView key rows on getItemId, that is on song.id. Two songs
        // sharing an id would be treated as the same item.
        setHasStableIds(true);
        loadTheme();

    }

    /**
     * This reads the ThemeSetForAndroid JSON and replaces theme with a freshly parsed
     * ThemeSettings.
     */
    public final void loadTheme() {
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        theme = new Gson().fromJson(sp.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowViewHolder rowViewHolder = (RowViewHolder) holder;
        Song song = items.get(position);
        // Reloading on each bind means a newly stored theme shows as soon as rows rebind, at the
        // cost of one preference read and one JSON parse per row.
        loadTheme();

        // The colour must be reset in both branches because holders are reused. Without the else,
        // a row once highlighted would keep the hover colour.
        if (selectedPosition == position) {
            rowViewHolder.titleView.setTextColor(theme.hoverColor);
            rowViewHolder.subtitleView.setTextColor(theme.purpleSubOffColor);
            rowViewHolder.numberView.setTextColor(theme.hoverColor);
        } else {
            // An exception while colouring is swallowed, and binding carries on with the text
            // below.
            try {
                rowViewHolder.titleView.setTextColor(theme.textColor);
                rowViewHolder.subtitleView.setTextColor(theme.purpleSubOffColor);
                rowViewHolder.numberView.setTextColor(theme.textColor);
            } catch (Exception e) {

            }
        }

        // The text fields are filled only when the inflated layout has the matching view.
        if (rowViewHolder.titleView != null)
            rowViewHolder.titleView.setText(song.title);

        if (rowViewHolder.subtitleView != null)
            rowViewHolder.subtitleView.setText(DurationFormatter.formatSubtitle(song.duration, song.artist));

        // Numbers count from one, so position 0 shows "1".
        if (rowViewHolder.numberView != null)
            rowViewHolder.numberView.setText(position + 1 + "");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the layout given to the constructor, whatever the view type.
        View itemView = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        return new RowViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView subtitleView;
        public TextView numberView;

        public RowViewHolder(View view) {
            super(view);

            // The title and text ids come from the imported R class, while the number id comes
            // from the app's own R class.
            titleView = (TextView) view.findViewById(R.id.title);
            subtitleView = (TextView) view.findViewById(R.id.text);

            numberView = (TextView) view.findViewById(destiny.video.music.mediaplayer.videoapp.videoplayer.R.id.txt_number);

            // The holder listens to its own root view, so the whole row is the tap target.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each screen is checked separately, so any of them may be missing and the queue still
            // opens.
            LibraryFragment mus = LibraryFragment.instance;
            if (mus != null) {
                mus.miniPlayerContainer.setVisibility(View.VISIBLE);
            }
            AlbumDetailActivity albumDetail = AlbumDetailActivity.instance;
            if (albumDetail != null) {
                albumDetail.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            GenreDetailActivity genreDetail = GenreDetailActivity.instance;
            if (genreDetail != null) {
                genreDetail.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            Mp3ConverterActivity mainActivity = Mp3ConverterActivity.instance;
            if (mainActivity != null) {
                mainActivity.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            // getAdapterPosition() is passed unchanged, because this list has no header row to subtract.
            MusicServiceHolder.openQueue(items, getAdapterPosition(), true);

        }
    }
}
