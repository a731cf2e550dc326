/*
 * Implements the video view's state listener for one activity, answering its request for the app
 * directory name with that activity's app_name string resource in the current locale.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * Answers the player view's questions to its activity.
 */
public class ActivityBoundCallback implements TextureVideoView.VideoViewStateListener
{
    public final VideoPlayerActivity activity;

    public ActivityBoundCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getAppDirName() {
        return activity.getString(R.string.app_name);
    }
}
