/*
 * Touch listener that hides the soft keyboard of the video search screen whenever the view it is
 * attached to is touched.
 */
package app.themes;

import android.view.MotionEvent;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;

import java.util.Objects;

import utils.ActivityHelper;

public final class VideoSearchTouchListener implements View.OnTouchListener {
    public final VideoSearchActivity activity;

    public VideoSearchTouchListener(VideoSearchActivity videoSearchActivity) {
        super();
        this.activity = videoSearchActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoSearchActivity videoSearchActivity = this.activity;
        int i = VideoSearchActivity.DEFAULT_INDEX;
        Objects.requireNonNull(videoSearchActivity);
        ActivityHelper.hideKeyboard(videoSearchActivity);
        // Returning false does not consume the touch, so the view's own scrolling and click
        // handling continue as usual.
        return false;
    }
}
