/*
 * Sizes items in a two-column grid for SubVideoActivity: adapter view type 1 takes one column and
 * any other type spans both, read from activity.adapter on each call.
 */
package app.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final SubVideoActivity activity;

    public VideoSpanSizeLookup(SubVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int i) {
        int itemViewType = activity.adapter.getItemViewType(i);
        return (itemViewType != 1) ? 2 : 1;
    }
}
