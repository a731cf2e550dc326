package app.themes;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

import java.util.Objects;

public class PlaylistDetailScrollListener extends RecyclerView.AdapterDataObserver {
    public final PlaylistDetailActivity activity;

    public PlaylistDetailScrollListener(PlaylistDetailActivity playlistDetailActivity) {
        this.activity = playlistDetailActivity;
    }

    /**
     * On each full data-set change the total label resets to the zero-song text when the adapter
     * is empty. The empty view shows only when getItemCount() is zero.
     */
    @Override
    public void onChanged() {
        PlaylistDetailActivity playlistDetailActivity = this.activity;
        TextView textView = PlaylistDetailActivity.songTotalText;
        Objects.requireNonNull(playlistDetailActivity);
        if (this.activity.songAdapter.getItemCount() == 0) {
            PlaylistDetailActivity.songTotalText.setText("0 Song : 00:00");
        }
        this.activity.emptyView.setVisibility(this.activity.songAdapter.getItemCount() == 0 ? 0 : 8);
    }
}
