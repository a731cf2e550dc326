package app.themes;

import androidx.recyclerview.widget.RecyclerView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

public class GenreDetailScrollListener extends RecyclerView.AdapterDataObserver {
    public final GenreDetailActivity activity;

    public GenreDetailScrollListener(GenreDetailActivity genreDetailActivity) {
        this.activity = genreDetailActivity;
    }

    /**
     * Shows the empty view (VISIBLE, 0) when getItemCount() is zero, and GONE (8) otherwise. This fires only
     * on full data-set changes.
     */
    @Override
    public void onChanged() {
        GenreDetailActivity genreDetailActivity = this.activity;
        genreDetailActivity.txt_empty.setVisibility(genreDetailActivity.adapter.getItemCount() == 0 ? 0 : 8);
    }
}
