package app.themes;

import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;

public class ArtistDetailScrollListener extends RecyclerView.AdapterDataObserver {
    public final ArtistDetailActivity activity;

    public ArtistDetailScrollListener(ArtistDetailActivity artistDetailActivity) {
        this.activity = artistDetailActivity;
    }

    /**
     * Closes the artist screen once getItemCount() reports zero. This runs only on full data-set change
     * notifications.
     */
    @Override
    public void onChanged() {
        if (this.activity.albumAdapter.getItemCount() == 0) {
            this.activity.finish();
        }
    }
}
