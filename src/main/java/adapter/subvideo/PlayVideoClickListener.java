/*
 * Starts playback of one video chosen from a bottom-sheet menu of VideoListAdapter2. The click
 * closes the sheet, logs an analytics event and finds the video's index in owner.videos. It then
 * moves that entry to the end of the saved history list and opens VideoPlayerActivity with the
 * index and the whole list as JSON.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoClickListener implements View.OnClickListener {

    public final VideoListAdapter2 owner;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public PlayVideoClickListener(@NonNull VideoListAdapter2 owner,
                                  @NonNull com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                                  @NonNull AppCompatActivity activity,
                                  @NonNull VideoItem video) {
        this.owner = owner;
        this.bottomSheet = bottomSheet;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        bottomSheet.dismiss();

        AppUtils.isActivityRunning = true;
        // log content select
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // The event is logged even when video is null, because the null check comes after it.
        AppUtils.logContentSelect(firebaseAnalytics, "VideoFragment_Video_click");

        if (!(video instanceof VideoItem)) return;
        // find the index of this video in owner.videos by its path
        String targetPath = video.path;
        // The last path match wins, and no match leaves 0; for paths [a, b, a] and target a, the
        // index is 2. owner.videos must not be empty, because index 0 is read when nothing
        // matches.
        int actualPos = 0;
        for (int i = 0; i < owner.videos.size(); i++) {
            if (targetPath.equals(owner.videos.get(i).path)) {
                actualPos = i;
            }
        }

        SharedPreferences sharedPreferences = activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("history_found", "");
        // A missing or empty history parses to null and is replaced by an empty list.
        List<VideoItem> history = gson.fromJson(json, new TypeToken<List<VideoItem>>() {
        }.getType());
        if (history == null) {
            history = new ArrayList<>();
        }
        // An equal entry, as judged by VideoItem.equals, is removed before appending, which keeps
        // one copy per video with the latest played at the end.
        if (history.contains(owner.videos.get(actualPos))) {
            history.remove(owner.videos.get(actualPos));
        }

        history.add(owner.videos.get(actualPos));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("history_found", gson.toJson(history));
        editor.apply();
        editor.commit();

        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("video_position", actualPos);
        intent.putExtra("video_gotoNext", true);
        // The player receives the index and the list it indexes, so both must come from the same
        // owner.videos.
        intent.putExtra("video_list", gson.toJson(owner.videos));
        activity.startActivity(intent);
    }
}
