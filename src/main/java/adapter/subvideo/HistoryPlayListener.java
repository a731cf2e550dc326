/*
 * Handles a tap on a history row by logging an analytics event, moving the tapped video to the end
 * of the JSON history list kept in the "Video_History" preferences, and then opening the player.
 * The player gets the adapter's whole list plus the tapped index. An interstitial is shown first
 * unless ads are disabled. The row index is read from the holder at click time, so it follows any
 * moves the RecyclerView has made since binding.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import model.VideoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryPlayListener implements View.OnClickListener
{
    public final VideoHistoryAdapter adapter;
    public final VideoHistoryAdapter.HistoryViewHolder holder;

    public HistoryPlayListener(VideoHistoryAdapter adapter, VideoHistoryAdapter.HistoryViewHolder holder)
        {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View view)
        {
            // Initialize the FirebaseAnalytics instance
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.activity);
            AppUtils.logContentSelect(firebaseAnalytics, "AllVideoFragment_history_video_click");
            SharedPreferences sharedPreferences = adapter.activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            Type type = new TypeToken<List<VideoItem>>() {}.getType();
            List<VideoItem> historyList = null;
            // With nothing stored, getString yields "" and Gson returns null for empty input,
            // which is why the null check below is needed.
            historyList = gson.fromJson(sharedPreferences.getString("history_found", ""), type);
             if (historyList == null)
                    historyList = new ArrayList<>();
            // Removing a matching entry (by VideoItem equality) before appending keeps one copy
            // and makes the list end with the latest play.
            if (historyList.contains(adapter.videos.get(holder.getAdapterPosition()))) {
                 historyList.remove(adapter.videos.get(holder.getAdapterPosition()));
            }
            historyList.add(adapter.videos.get(holder.getAdapterPosition()));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("history_found", gson.toJson(historyList));
            // Both apply and commit are called, so the history write is also done synchronously on
            // this thread.
            editor.apply();
            editor.commit();
            Intent intent = new Intent(adapter.activity, VideoPlayerActivity.class);
            // The index is into the list serialized into video_list below, so the two must
            // describe the same list.
            intent.putExtra("video_position", holder.getAdapterPosition());

            intent.putExtra("video_gotoNext", true);
            intent.putExtra("video_list", new Gson().toJson(adapter.videos));
            // When ads are enabled, AppUtils is handed the intent so it can start the player after
            // the interstitial.
            if(!AppUtils.adsDisabled) {
                AppUtils.showInterstitialThenStart(adapter.activity, intent, "Playing video");
            }else {
                adapter.activity.startActivity(intent);
            }
        }
}
