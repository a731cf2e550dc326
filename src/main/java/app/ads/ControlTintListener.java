package app.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.k_2;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

/**
 * Each click toggles the view's selected state and shows or hides the player controls to match,
 * reapplying the accent colour to the title and white to the six control buttons.
 */
public class ControlTintListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public ControlTintListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(@NonNull View view) {
        // The selected flag is the only record of control visibility, so clicking an unselected
        // view shows the controls.
        boolean shouldShow = !view.isSelected();

        view.setSelected(shouldShow);
        activity.textureVideoView.titleText.setTextColor(activity.theme.hoverColor);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.shareButton);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.deleteButton);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.nextButton);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.previousButton);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.lockButton);
        k_2.m(this.activity, R.color.white, activity.textureVideoView.rotateButton);

        activity.textureVideoView.setControlsVisible(shouldShow, -1);
    }
}
