package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

/**
 * Only keeps the activity and overrides no interface methods.
 */
public class ActivityBoundListener implements TextureVideoView.VideoViewListener
{
    public final VideoPlayerActivity activity;

    public ActivityBoundListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }
}
