package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

/**
 * Only keeps the activity and overrides no interface methods.
 */
public class ActivityBoundCallback implements TextureVideoView.VideoViewStateListener
{
    public final VideoPlayerActivity activity;

    public ActivityBoundCallback(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
