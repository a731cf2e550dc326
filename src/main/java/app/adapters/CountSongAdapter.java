/*
 * Displays songs with the formatted duration as the subtitle and the track number in the number
 * slot. SongAdapter does the shared binding, and this class overrides only the subtitle text, the
 * holder type and the number text.
 */
package app.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import model.Song;

import util.DurationFormatter;

public class CountSongAdapter
        extends SongAdapter {

    public CountSongAdapter(AppCompatActivity activity,
                            List<Song> songsList,
                            int itemLayout,
                            boolean showIndex) {
        super(activity, songsList, itemLayout, showIndex);
    }

    @Override
    public String getSubtitle(Song song) {
        return DurationFormatter.formatDuration(song.duration);
    }

    @Override
    public SongAdapter.SongViewHolder createViewHolder(View view) {
        return new CountViewHolder(view);
    }

    @Override
    public void bindViewHolder(SongAdapter.SongViewHolder holder, int position) {
        // The base binding runs first, so the number text set below replaces whatever the base
        // wrote.
        super.bindViewHolder(holder, position);
        Song song = items.get(position);
        if (holder.numberView != null) {
            // The remainder keeps the last three digits, so 2005 shows as 5. A result of 0 shows a
            // dash, as for 1000, 0 or any negative value.
            int trackNumber = song.trackNumber % 1000;
            String number = trackNumber > 0 ? String.valueOf(trackNumber) : "-";
            holder.numberView.setText(number);
        }
    }

    public class CountViewHolder extends SongViewHolder {

        public CountViewHolder(View view) {
            super(view);
            // The number view starts hidden and the icon starts shown, but binding still writes
            // the number text.
            if (numberView != null) {
                numberView.setVisibility(View.GONE);
            }
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }
}
