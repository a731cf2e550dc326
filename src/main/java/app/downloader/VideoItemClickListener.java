/*
 * Opens a tapped video in the player. It locates the video by path, records it as most recent in a
 * JSON history list kept in shared preferences, and builds a player intent carrying the whole list
 * and the start position. The player starts directly when AppUtils.isActivityRunning or
 * AppUtils.adsDisabled is set; otherwise AppUtils shows an interstitial before starting it.
 */
package app.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;
import model.VideoItem;
import app.sheets.VideoAdapter;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VideoItemClickListener implements VideoAdapter.ItemActionListener {
    public final AllVideoLoadActivity activity;

    public VideoItemClickListener(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, final String data) {

        int index = 0;


        // Keeps the last index whose path matches; when nothing matches, index stays 0 and the
        // first video plays. With paths a, b, c and data "b", index is 1.
        for (int i = 0; i < activity.videos.size(); i++) {

            if (data.equals(activity.videos.get(i).path)) {

                index = i;
            }


        }

        SharedPreferences sharedPreferencesData = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferencesData.getString("history_found", "");
        Type type = new TypeToken<List<VideoItem>>() {
        }.getType();
        // A missing entry falls back to "", which Gson parses to null, hence the empty-list
        // fallback below.
        List<VideoItem> gettingsharedprefrencesData = gson.fromJson(json, type);
        if (gettingsharedprefrencesData == null) {
            gettingsharedprefrencesData = new ArrayList<>();
        }

        // Removing an existing entry and appending it again moves the video to the end, so the
        // history has no duplicates under VideoItem's equals and the latest play is last. History
        // [c, b] after playing c becomes [b, c].
        if (gettingsharedprefrencesData.contains(activity.videos.get(index))) {
            gettingsharedprefrencesData.remove(activity.videos.get(index));
        }


        gettingsharedprefrencesData.add(activity.videos.get(index));


        SharedPreferences.Editor editor = sharedPreferencesData.edit();
        String json_new = gson.toJson(gettingsharedprefrencesData);
        editor.putString("history_found", json_new);
        editor.apply();
        editor.commit();


        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        // The player receives the full list as JSON plus the index, so it can step to the next
        // video from the same list.
        intent.putExtra("video_list", new Gson().toJson(activity.videos));
        intent.putExtra("video_position", index);
        intent.putExtra("video_gotoNext", true);

        if (AppUtils.isActivityRunning || AppUtils.adsDisabled) {
            activity.startActivity(intent);
        } else {
            AppUtils.showInterstitialThenStart(activity, intent, "Playing video");
        }
    }
}
