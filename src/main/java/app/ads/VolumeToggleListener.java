/*
 * Click handler that toggles mute on the activity's player, swapping the volume button icon and
 * keeping the state in static AppUtils fields that other code can read.
 */
package app.ads;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import com.zenlavex.texturevideoview.TexturePlayer;

public class VolumeToggleListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VolumeToggleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Toggles between muted and normal playback volume
        if (activity.player != null) {
            // AppUtils.isActivityRunning holds the mute state: false means the player is audible,
            // so this click mutes it, and currentThemeIndex is set to -1 when muted and to 1 when
            // unmuted.
            if (!AppUtils.isActivityRunning) {
                activity.textureVideoView.volumeButton.setImageResource(R.drawable.volume_mute);
                AppUtils.isActivityRunning = true;
                AppUtils.currentThemeIndex = -1;
                activity.player.mute(1);
            } else {
                activity.textureVideoView.volumeButton.setImageResource(R.drawable.volume);
                AppUtils.isActivityRunning = false;
                AppUtils.currentThemeIndex = 1;
                activity.player.unmute(1);
            }
        }
    }
}
