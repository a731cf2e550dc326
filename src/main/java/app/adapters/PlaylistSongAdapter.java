/*
 * Reserves adapter position 0 as an extra slot and offsets every other position by one, so row n
 * binds items.get(n - 1). The count, item id, section name and view type all use that offset.
 * Holder creation for every view type goes to SongAdapter.newViewHolder. A click on a song row
 * shows the mini-player views on LibraryFragment, PlaylistDetailActivity and Mp3ConverterActivity,
 * wherever a static instance exists, and then opens the queue at the tapped song.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valritia.activity.Mp3ConverterActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

import java.util.List;

import app.ui.library.LibraryFragment;

import model.Song;

import playback.MusicServiceHolder;

public abstract class PlaylistSongAdapter extends SongAdapter {

    public PlaylistSongAdapter(AppCompatActivity activity, List<Song> songs, int layoutResId, boolean showSections, boolean showNumbersAsDefault) {
        // This uses the five-argument base constructor, which also passes showNumbersAsDefault
        // through.
        super(activity, songs, layoutResId, showSections, showNumbersAsDefault);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation calls the base newViewHolder directly. The override below only forwards to it,
        // so both reach the same SongAdapter code.
        return super.newViewHolder(parent, viewType);
    }

    @Override
    public SongAdapter.SongViewHolder newViewHolder(
            ViewGroup viewGroup, int viewType) {
        return super.newViewHolder(viewGroup, viewType);
    }

    @Override
    public String getSectionName(int position) {
        // The pre-decrement converts the position to a list index. Position 0 gets an empty name.
        if (--position < 0) {
            return "";
        }

        return super.getSectionName(position);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 gets the fixed id -2. Other rows use the song id one index back.
        if (--position < 0) return -2;

        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // No songs means no rows at all. Otherwise there is one extra row, so five songs give six
        // rows.
        return super.getItemCount() == 0 ? 0 : super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0, and every song row is type 1.
        return position == 0 ? 0 : 1;
    }

    public class PlaylistViewHolder extends SongViewHolder {

        public PlaylistViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View view) {
            // Each screen is checked on its own, so any of them may be absent without stopping the
            // queue from opening.
            LibraryFragment mus = LibraryFragment.instance;
            if (mus != null) {
                mus.miniPlayerContainer.setVisibility(View.VISIBLE);
            }
            PlaylistDetailActivity pdetail = PlaylistDetailActivity.instance;
            if (pdetail != null) {
                pdetail.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            Mp3ConverterActivity mainActivity = Mp3ConverterActivity.instance;
            if (mainActivity != null) {
                mainActivity.miniPlayerLayout.setVisibility(View.VISIBLE);
            }
            MusicServiceHolder.openQueue(items, getAdapterPosition() - 1, true);


        }

        @Override
        public Song getItem() {
            // A type-0 row yields Song.EMPTY, which keeps the lookup from reaching index -1.
            return getItemViewType() == 0 ? Song.EMPTY : items.get(getAdapterPosition() - 1);
        }


    }
}
