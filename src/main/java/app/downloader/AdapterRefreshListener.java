/*
 * Refreshes the list in AllVideoLoadActivity whenever an event arrives. Any payload leads to a
 * full notifyDataSetChanged on the activity's current adapter, and nothing happens while that
 * adapter is still null.
 */
package app.downloader;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AdapterEventListener;
import model.VideoChangedEvent;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

public class AdapterRefreshListener implements AdapterEventListener {
    public final AllVideoLoadActivity activity;

    public AdapterRefreshListener(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object payload) {
        VideoChangedEvent event = (VideoChangedEvent) payload;
        RecyclerView.Adapter adapter = activity.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
