/*
 * Touch listener that hides the soft keyboard of the music search screen on any touch of the view
 * it is attached to.
 */
package app.themes;

import android.view.MotionEvent;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MusicSearchActivity;

import java.util.Objects;

import utils.ActivityHelper;

public final class MusicSearchTouchListener implements View.OnTouchListener {
    public final MusicSearchActivity activity;

    public MusicSearchTouchListener(MusicSearchActivity musicSearchActivity) {
        super();
        this.activity = musicSearchActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MusicSearchActivity musicSearchActivity = this.activity;
        Objects.requireNonNull(musicSearchActivity);
        ActivityHelper.hideKeyboard(musicSearchActivity);
        // Returning false leaves the event unconsumed, so the view's own scrolling and click
        // handling still run.
        return false;
    }
}
