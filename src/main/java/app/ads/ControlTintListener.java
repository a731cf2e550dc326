/*
 * Handles a click that flips the clicked view's selected state, recolours the player's labels, and
 * then shows or hides the player controls to match the new state. The title takes the activity
 * theme's hover color. The share, delete, next, previous, lock and rotate labels are each reset to
 * the white color resource.
 */
package app.ads;

import android.view.View;

import androidx.annotation.NonNull;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

public class ControlTintListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ControlTintListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The new state is the opposite of the current selection, so clicking a selected view
        // deselects it and hides the controls.
        boolean shouldShow = !view.isSelected();

        view.setSelected(shouldShow);
        // The recolouring runs on every click, whether the controls are about to be shown or
        // hidden.
        activity.textureVideoView.titleText.setTextColor(activity.theme.hoverColor);
        activity.textureVideoView.shareButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));
        activity.textureVideoView.deleteButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));
        activity.textureVideoView.nextButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));
        activity.textureVideoView.previousButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));
        activity.textureVideoView.lockButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));
        activity.textureVideoView.rotateButton.setTextColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.white));

        // Runs after the recolouring, so the labels already carry their colours when the controls
        // appear.
        activity.textureVideoView.setControlsVisible(shouldShow, -1);
    }
}
