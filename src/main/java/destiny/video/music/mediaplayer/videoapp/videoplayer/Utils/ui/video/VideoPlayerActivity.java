package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The video player screen. The video lists start it with the extras "video_list" (JSON list of
 * the videos), "video_position" and "video_gotoNext"; the player itself is yet to be written.
 */
public class VideoPlayerActivity extends AppCompatActivity {
}
