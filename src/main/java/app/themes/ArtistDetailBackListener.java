/*
 * Click handler that finishes the artist detail activity whenever the view it is attached to is
 * clicked.
 */
package app.themes;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;

public class ArtistDetailBackListener implements View.OnClickListener {
    public final ArtistDetailActivity activity;

    public ArtistDetailBackListener(ArtistDetailActivity artistDetailActivity) {
        this.activity = artistDetailActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
