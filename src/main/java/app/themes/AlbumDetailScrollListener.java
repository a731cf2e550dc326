package app.themes;

import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;

public class AlbumDetailScrollListener extends RecyclerView.AdapterDataObserver {
    public final AlbumDetailActivity activity;

    public AlbumDetailScrollListener(AlbumDetailActivity albumDetailActivity) {
        this.activity = albumDetailActivity;
    }

    /**
     * Closes the album screen once getItemCount() reports zero. This runs only on full data-set change
     * notifications.
     */
    @Override
    public void onChanged() {
        if (this.activity.adapter.getItemCount() == 0) {
            this.activity.finish();
        }
    }
}
