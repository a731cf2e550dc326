/*
 * Handles the player's playback callbacks for the video activity and writes into that activity's
 * shared fields. Size callbacks store the video's width and height. Each tick reads the current
 * item's duration, seeks once to a saved resume position, and falls back to the controller's size
 * when none was reported. On API 26 and up, ticks and the two update methods keep the
 * picture-in-picture bar, progress and buttons in step with the player.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.zenlavex.texturevideoview.BaseVideoController;
import com.zenlavex.texturevideoview.PlayerCallbacks;
import com.zenlavex.texturevideoview.TexturePlayer;

import model.VideoItem;

import java.io.File;

public class PlaybackProgressListener implements PlayerCallbacks.PlaybackEvents {
    public final VideoPlayerActivity activity;

    public PlaybackProgressListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackReady() { }

    @Override
    public void onBufferingChanged(boolean state) { }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onVideoSizeChanged(int width, int height) {
        activity.videoWidth = width;
        activity.videoHeight = height;
    }

    /**
     * This runs on every tick, so the duration is read from the file each time. Any failure to
     * open the file or to parse the value leaves the duration at 0.
     */
    @Override
    public void onPlaybackTick() {
        VideoItem item = activity.videoList.get(activity.currentIndex);
        File shared = new File(item.path);
        long duration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(activity, Uri.fromFile(shared));
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        } catch (Exception e) {
            duration = 0l;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        int recentPosition = item.recentPosition;
        // Seeks only to a saved position that lies before the end margin, then clears it so the
        // seek happens once. For example, with duration 60000 and endOffset 5000, position 58000
        // is skipped and stays stored. A duration of 0 skips the seek whenever endOffset is not
        // negative.
        if (recentPosition > 0 && recentPosition < duration - activity.endOffset) {
            activity.videoPlayer.seekTo(recentPosition, false);
            item.recentPosition = 0;
        }

        // Covers ticks that arrive before any size callback. Both dimensions must be 0, so one
        // known dimension keeps the stored values.
        if (activity.videoWidth == 0 && activity.videoHeight == 0) {
            final BaseVideoController controller = (BaseVideoController) activity.videoPlayer;
            //get video size
            activity.videoWidth = controller.videoWidth;
            activity.videoHeight = controller.videoHeight;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            if (activity.isInPictureInPictureMode()) {
                activity.updatePipActions(14);
                //update pip progress
                final VideoPlayerActivity.PipProgressTask pipTask = activity.pipProgressTask;
                if (pipTask != null) {
                    // Drops any queued run of the progress update before running it at once, so
                    // the bar reflects this tick.
                    activity.handler.removeCallbacks(pipTask.updateRunnable);
                    pipTask.updateRunnable.run();
                }
            }
        }
    }

    @Override
    public void updateSeekMax(int max) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity.pipProgressBar.getMax() != max) {
                activity.pipProgressBar.setMax(max);
            }
        }
    }

    @Override
    public void updatePipAction() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (activity.isInPictureInPictureMode()) {
                int pipActionId = 9;
                final BaseVideoController player = (BaseVideoController) activity.videoPlayer;

                // State 5: playback completed
                if (player.playbackState != 5 || activity.videoView.isLooping()) {
                    pipActionId = 13;
                }

                activity.updatePipActions(pipActionId);
            }
        }
    }
}
