/*
 * Records a tapped video in the play history and then opens the player on the adapter's full list.
 * History is kept as a JSON list of VideoItem under "history_found". The item is moved to the end,
 * so the last entry is the most recent play. The player gets the position plus the whole list as
 * JSON, and is started either directly or after an interstitial, depending on a global ads flag.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import model.VideoItem;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoClickListener2 implements View.OnClickListener {
    public final int position;
    public final VideoListAdapter3 adapter;

    public PlayVideoClickListener2(VideoListAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = adapter.activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds VideoItem objects rather
        // than maps. When nothing usable is stored, the result is null and is replaced by an empty
        // list.
        List<VideoItem> arrayItems = gson.fromJson(prefs.getString("history_found", ""), new TypeToken<List<VideoItem>>() {
        }.getType());
        if (arrayItems == null) {
            arrayItems = new ArrayList<>();
        }
        // Removing an equal entry before appending keeps one copy per item and moves it to the
        // end. For example, history [A, B] becomes [B, A] after A is played. The match relies on
        // VideoItem equality.
        if (arrayItems.contains(adapter.videos.get(position))) {
            arrayItems.remove(adapter.videos.get(position));
        }
        arrayItems.add(adapter.videos.get(position));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("history_found", gson.toJson(arrayItems));
        editor.apply();
        editor.commit();

        Intent intent = new Intent(adapter.activity, VideoPlayerActivity.class);
        // The position indexes into video_list below, so both must come from the same
        // adapter.videos snapshot.
        intent.putExtra("video_position", position);
        intent.putExtra("video_gotoNext", true);
        Gson gson2 = new Gson();

        intent.putExtra("video_list", gson2.toJson(adapter.videos));
        // When ads are enabled, AppUtils gets the intent to start with the "Playing video" label.
        // Otherwise the player opens right away.
        if (!AppUtils.adsDisabled) {
            AppUtils.showInterstitialThenStart(adapter.activity, intent, "Playing video");
        } else {
            adapter.activity.startActivity(intent);
        }
    }
}
