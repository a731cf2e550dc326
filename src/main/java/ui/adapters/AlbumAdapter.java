/*
 * Shows albums in a fast-scroll RecyclerView with a single view type, binding title, release year,
 * separator and a placeholder image to each row. Placeholder images come from four drawables
 * assigned in rotation and cached by position in imageResIds, so a position keeps its image across
 * rebinds. Section names for the scroll bubble follow the stored album sort order. Tapping a row
 * opens AlbumDetailActivity with that album's id.
 */
package ui.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;

import util.AppPreferences;
import util.DurationFormatter;

import models.Album;

import java.util.ArrayList;
import java.util.List;

import base.BaseRecyclerAdapter;
import base.BaseViewHolder;

public class AlbumAdapter extends BaseRecyclerAdapter implements FastScrollRecyclerView.SectionedAdapter {

    public final AppCompatActivity activity;
    public List<Album> albums;
    public int layoutResId;
    /**
     * Which of the four placeholders comes next, from 0 to 3; it persists between fills, so each
     * new batch continues the rotation.
     */
    public int currentIndex = 0;

    public AlbumAdapter(AppCompatActivity activity, List<Album> albums, int layoutResId, boolean displayHeader) {
        super(activity, R.menu.menu_media_selection);
        this.activity = activity;
        this.albums = albums;
        this.layoutResId = layoutResId;
        setHasStableIds(true);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(layoutResId, parent, false);
        return new AlbumGridViewHolder(view);
    }

    public boolean firstBind = true;

    /**
     * Drawable ids indexed by adapter position, grown by onBindViewHolder whenever a position at
     * or past its end is bound.
     */
    public ArrayList<Integer> imageResIds = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumGridViewHolder AlbumGridViewViewHolder = (AlbumGridViewHolder) holder;
        Album album = albums.get(position);

        final boolean isChecked = isChecked(album);
        ((AlbumGridViewHolder) holder).itemView.setActivated(isChecked);

        // Only the final row hides its separator; the visible case is set explicitly because
        // holders are recycled.
        if (AlbumGridViewViewHolder.getAdapterPosition() == getItemCount() - 1) {
            if (AlbumGridViewViewHolder.separator != null) {
                AlbumGridViewViewHolder.separator.setVisibility(View.GONE);
            }
        } else {
            if (AlbumGridViewViewHolder.separator != null) {
                AlbumGridViewViewHolder.separator.setVisibility(View.VISIBLE);
            }
        }

        if (AlbumGridViewViewHolder.title != null) {
            AlbumGridViewViewHolder.title.setText(album.getTitle());
        }

        if (AlbumGridViewViewHolder.text != null) {
            AlbumGridViewViewHolder.text.setText(DurationFormatter.getYearString(album.getYear()));
        }
        // On the first bind, assign the four placeholder images to the albums in rotation
        if (imageResIds.size() <= position) {
            firstBind = false;

            int[] imageList = {R.drawable.mv_1, R.drawable.mv_2, R.drawable.mv_3, R.drawable.mv_4};
            // Each fill appends albums.size() entries, not just the missing ones. With 6 albums
            // the first fill gives mv_1, mv_2, mv_3, mv_4, mv_1, mv_2 and leaves currentIndex at
            // 2. If the list grows to 8 and position 6 binds, 8 more entries are appended starting
            // at mv_3, so positions 6 and 7 get mv_3 and mv_4.
            for (int i = 0; i < albums.size(); i++) {

                if (currentIndex == 0) {
                    imageResIds.add(imageList[0]);
                    currentIndex = 1;
                } else if (currentIndex == 1) {
                    imageResIds.add(imageList[1]);
                    currentIndex = 2;
                } else if (currentIndex == 2) {
                    imageResIds.add(imageList[2]);
                    currentIndex = 3;
                } else if (currentIndex == 3) {
                    imageResIds.add(imageList[3]);
                    currentIndex = 0;
                }
            }
        }

        // get(position) is in range because a fill runs whenever position is at or past the list
        // size, and each fill adds albums.size() entries, more than position.
        AlbumGridViewViewHolder.image.setImageResource(imageResIds.get(position));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public long getItemId(int position) {
        // Stable ids are the album ids, which must be distinct within the list.
        return albums.get(position).getId();
    }

    @Override
    public String getSectionName(int position) {
        String section = null;

        // Title for both album_key orders, artist for "artist_key, album_key", the year string
        // returned directly for "year DESC"; any other order passes a null section to
        // getSectionName.
        String sortOrder = AppPreferences.getInstance(activity).getAlbumSortOrder();

        switch (sortOrder) {
            case "album_key":
            case "album_key DESC":
                section = albums.get(position).getTitle();
                break;
            case "artist_key, album_key":
                section = albums.get(position).getArtistName();
                break;
            case "year DESC":
                return DurationFormatter.getYearString(albums.get(position).getYear());
        }

        return DurationFormatter.getSectionName(section);

    }

    public class AlbumGridViewHolder extends BaseViewHolder {

        public AlbumGridViewHolder(View itemView) {
            super(itemView);

            setImageTransitionName(activity.getString(R.string.transition_album_art));
            if (secondaryImage != null) {
                secondaryImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION appears while a row is being removed or the data is changing; indexing
            // albums with it would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            long albumId = albums.get(position).getId();
            activity.getResources().getString(R.string.transition_album_art);
            Intent intent = new Intent(activity, AlbumDetailActivity.class);
            intent.putExtra("extra_album_id", albumId);
            activity.startActivity(intent);
        }
    }
}
