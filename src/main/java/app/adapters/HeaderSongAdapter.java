/*
 * Puts one extra row at adapter position 0 ahead of the songs and shifts every other position down
 * by one before handing it to SongAdapter. The count, item id, section name and view type all
 * apply the same offset, so row n shows items.get(n - 1). The row at position 0 is built only
 * through a ShuffleHeaderAdapter holder, and song rows open the playback queue at their shifted
 * index.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

import app.ui.library.LibraryFragment;

import model.Song;

import playback.MusicServiceHolder;

public abstract class HeaderSongAdapter extends SongAdapter {

    public HeaderSongAdapter(AppCompatActivity activity, List<Song> songs, int layoutResId, boolean showSections) {
        super(activity, songs, layoutResId, showSections);
    }

    @Override
    public SongAdapter.SongViewHolder newViewHolder(
            ViewGroup viewGroup, int viewType) {
        // View type 0 is position 0, per getItemViewType. The cast requires the concrete adapter
        // to be a ShuffleHeaderAdapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_list_single_row, viewGroup, false);
            ShuffleHeaderAdapter adapter = (ShuffleHeaderAdapter) this;
            return adapter.new ShuffleHeaderHolder(view);
        } else {
            return super.newViewHolder(viewGroup, viewType);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public String getSectionName(int position) {
        // The pre-decrement turns the adapter position into a list index. Position 0 gets an empty
        // section name.
        if (--position < 0) {
            return "";
        }

        return super.getSectionName(position);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no lone extra row appears. Three songs give four rows.
        return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gets the fixed id -2. Other positions use the id of the song one index back.
        if (--position < 0) return -2;

        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public class HeaderViewHolder extends SongViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            LibraryFragment mus = LibraryFragment.instance;
            if (mus != null) {
                mus.miniPlayerContainer.setVisibility(View.VISIBLE);
            }
            // Subtracting one maps the row back to its list index, so the queue starts on the
            // tapped song.
            MusicServiceHolder.openQueue(items, getAdapterPosition() - 1, true);

        }

        @Override
        public Song getItem() {
            // A type-0 row reports Song.EMPTY instead of indexing items at -1.
            return getItemViewType() == 0 ? Song.EMPTY : items.get(getAdapterPosition() - 1);
        }


    }
}
