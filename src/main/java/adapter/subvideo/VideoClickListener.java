/*
 * Opens the player for a tapped video in the list adapter. It marks the app as running, logs an
 * analytics event and finds the video's index in the adapter list by path. It then moves the video
 * to the end of the shared JSON history that the history screen also writes, and starts the player
 * directly with no interstitial. The player receives the full list serialized with Gson together
 * with that index.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import model.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoClickListener implements View.OnClickListener
{
    public final VideoListAdapter3 fragment;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public VideoClickListener(VideoListAdapter3 fragment, AppCompatActivity activity, VideoItem video)
        {
            this.fragment = fragment;
            this.activity = activity;
            this.video = video;
        }

        @Override
        public void onClick(View view)
        {
            // The shared flag is set before anything else in the handler.
            AppUtils.isActivityRunning = true;

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

            // Log the click event
            AppUtils.logContentSelect(firebaseAnalytics, "VideoFragment_Video_click");
            // For a field typed VideoItem this is true whenever video is non-null, so a null video
            // skips the whole handler.
            if (video instanceof VideoItem) {
                VideoItem videoItem = video;
                String path = videoItem.path;
                int position = 0;

                // The loop does not stop early, so the last matching path wins (matches at 2 and 5
                // give 5); no match leaves position at 0.
                for (int i = 0; i < fragment.videos.size(); i++) {
                    if (path.equals(fragment.videos.get(i).path)) {
                        position = i;
                    }
                }
                SharedPreferences sharedPreferences = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                Type type = new TypeToken<List<VideoItem>>() {}.getType();
                List<VideoItem> historyList = null;
                // An empty stored string makes Gson return null, handled by the check below.
                historyList = gson.fromJson(sharedPreferences.getString("history_found", ""), type);

                if (historyList == null)
                    historyList = new ArrayList<>();

                // Dropping an existing copy before appending keeps the most recent play last,
                // using VideoItem equality.
                if (historyList.contains(videoItem)) {
                    historyList.remove(videoItem);
                }

                historyList.add(videoItem);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("history_found", gson.toJson(historyList));
                editor.apply();
                // apply is followed by commit, so the write is finished before the player is
                // started.
                editor.commit();

                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("video_position", position);

                intent.putExtra("video_gotoNext", true);
                intent.putExtra("video_list", new Gson().toJson(fragment.videos));

                // Unlike the history row listener, this path shows no interstitial.
                activity.startActivity(intent);
            }
        }
}
