/*
 * Implements the controller's next and previous actions over the activity's playlist. Each move
 * shifts activity.currentIndex with wrap-around and records the newly selected VideoItem in a
 * Gson-encoded list stored under "history_found" in the "Video_History" preferences. It then loads
 * that item into the player and reports the old and new index through onTrackChanged. History is
 * read and rewritten on every move, and an item already present is removed before being appended,
 * so a replayed video moves to the end instead of appearing twice.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;
import com.zenlavex.texturevideoview.BaseVideoController;
import model.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlaybackNavigator implements BaseVideoController.ControlListener {
    public final VideoPlayerActivity activity;

    public PlaybackNavigator(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playNextVideo() {
        try {
            // A null playlist is replaced with an empty list so the size checks work, and an empty
            // list then leaves the index and history untouched.
            if (activity.playlist == null) {
                activity.playlist = new ArrayList<>();
            }
            if (activity.playlist.isEmpty()) {
                return;
            }
            // Saved before the move so onTrackChanged can receive both the previous and the new
            // position.
            int oldIndex = activity.currentIndex;

            // Wraps around to the first video after the last one
            if (activity.currentIndex == activity.playlist.size() - 1) {
                // With three videos and currentIndex 2, the next index becomes 0, and from any
                // lower index it steps forward by one.
                activity.currentIndex = 0;
            } else {
                activity.currentIndex++;
            }
            SharedPreferences sharedPreferences2 = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
            Gson gson2 = new Gson();

            // A missing key yields an empty string, which Gson parses to null, so the null check
            // below starts a new history list.
            String json2 = sharedPreferences2.getString("history_found", "");
            Type type2 = new TypeToken<List<VideoItem>>() {
            }.getType();
            List<VideoItem> videoItems2 = gson2.fromJson(json2, type2);
            if (videoItems2 == null) {
                videoItems2 = new ArrayList<>();
            }
            // Moves the video to the end of the stored history
            if (videoItems2.contains(activity.playlist.get(activity.currentIndex))) {
                videoItems2.remove(activity.playlist.get(activity.currentIndex));
            }
            videoItems2.add(activity.playlist.get(activity.currentIndex));
            SharedPreferences.Editor editor = sharedPreferences2.edit();
            String json3 = gson2.toJson(videoItems2);
            editor.putString("history_found", json3);
            editor.apply();
            // apply queues the write in the background and commit then writes the same change
            // synchronously, so the history is saved before loading continues.
            editor.commit();

            // An empty playlist returns before the index moves, so the index used above is
            // always within the playlist.
            if (activity.playlist != null && activity.playlist.size() > activity.currentIndex) {
                activity.loadVideo(activity.playlist.get(activity.currentIndex));
            }
            // Called with the index saved before the move and the new index, after the new video
            // has been loaded.
            activity.onTrackChanged(oldIndex, activity.currentIndex, true);
        } catch (Exception e) {
            String s = e.getMessage();
        }
    }

    @Override
    public void playPreviousVideo() {
        if (activity.playlist == null) {
            activity.playlist = new ArrayList<>();
        }

        // Unlike playNextVideo, this method has no early return for an empty playlist, so the
        // index moves first and the size check comes afterwards.
        int oldIndex = activity.currentIndex;
        // Wraps around to the last video before the first one
        if (activity.currentIndex == 0) {
            // With four videos, index 0 wraps to 3, while an empty playlist produces -1, which the
            // checks below keep from being used.
            activity.currentIndex = activity.playlist.size() - 1;
        } else {
            activity.currentIndex--;
        }
        // An empty playlist skips the history update and the load, and only shows a short toast.
        if (activity.playlist != null && activity.playlist.size() > 0) {
            // Skips everything when the index is negative, for example when it was already out of
            // range before being decremented.
            if (activity.currentIndex >= 0) {
                SharedPreferences sharedPreferences1 = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
                Gson gson1 = new Gson();

                String json1 = sharedPreferences1.getString("history_found", "");
                Type type1 = new TypeToken<List<VideoItem>>() {
                }.getType();
                List<VideoItem> videoItems1 = gson1.fromJson(json1, type1);
                if (videoItems1 == null) {
                    videoItems1 = new ArrayList<>();
                }
                if (videoItems1.contains(activity.playlist.get(activity.currentIndex))) {
                    videoItems1.remove(activity.playlist.get(activity.currentIndex));
                }
                videoItems1.add(activity.playlist.get(activity.currentIndex));
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                String json = gson1.toJson(videoItems1);
                editor.putString("history_found", json);
                editor.apply();
                editor.commit();

                if (activity.playlist != null && activity.playlist.size() > activity.currentIndex) {
                    activity.loadVideo(activity.playlist.get(activity.currentIndex));
                }
                activity.onTrackChanged(oldIndex, activity.currentIndex, true);
            }
        } else {
            Toast.makeText(activity, "Now Playing Last Video ", Toast.LENGTH_SHORT).show();
        }
    }
}
