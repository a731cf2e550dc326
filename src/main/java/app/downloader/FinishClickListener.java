/*
 * Click handler that closes the given AllVideoLoadActivity through finish() when its view is
 * tapped.
 */
package app.downloader;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

public class FinishClickListener implements View.OnClickListener {
    public final AllVideoLoadActivity activity;

    public FinishClickListener(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
