/*
 * Grid span lookup for the history list that gives every position a span of 2, whatever its index.
 */
package app.themes;

import androidx.recyclerview.widget.GridLayoutManager;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.HistoryActivity;

import java.util.Objects;

public class HistorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HistoryActivity activity;

    public HistorySpanSizeLookup(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public int getSpanSize(int i) {
        // Throws NullPointerException if the grid asks for a span before the activity's adapter is
        // set.
        Objects.requireNonNull(this.activity.adapter);
        return 2;
    }
}
