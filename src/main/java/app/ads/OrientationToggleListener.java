/*
 * Click handler that toggles the activity's orientation lock, changing the isOrientationLocked
 * flag and the requested screen orientation together. It then sets the video view's lock state
 * from the clicked view's content description.
 */
package app.ads;

import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

public class OrientationToggleListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public OrientationToggleListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Switches between sensor-driven rotation and holding the current screen orientation
        if (activity.isOrientationLocked) {
            activity.isOrientationLocked = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.isOrientationLocked = true;
            // Locking reads the display's current rotation and requests the fixed orientation that
            // matches it.
            int currentOrientation = activity.getWindowManager().getDefaultDisplay().getOrientation();

            // Only rotations 0, 90 and 270 are mapped, so at ROTATION_180 the flag becomes true
            // but the requested orientation is left as it was.
            if (currentOrientation == Surface.ROTATION_0) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (currentOrientation == Surface.ROTATION_90) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (currentOrientation == Surface.ROTATION_270) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        }
        // The lock state comes from comparing lockDescription with the clicked view's content
        // description rather than from isOrientationLocked, so it is true only when the two texts
        // are equal.
        activity.textureVideoView.setLocked(activity.textureVideoView.lockDescription.contentEquals(view.getContentDescription()));
    }
}
