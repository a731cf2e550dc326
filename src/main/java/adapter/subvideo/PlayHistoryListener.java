/*
 * Plays a video chosen from SubVideoAdapter's sheet. It closes the sheet, sets the static
 * AppUtils.isActivityRunning flag and logs an analytics event. It then finds the item's position
 * in adapter.videos and moves that list entry to the end of the stored play history. Finally it
 * opens VideoPlayerActivity with the position and the whole list as JSON, so the player can step
 * through neighbouring videos.
 */
package adapter.subvideo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;
import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final SubVideoAdapter adapter;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final VideoItem item;

    public PlayHistoryListener(
            SubVideoAdapter adapter,
            com.google.android.material.bottomsheet.BottomSheetDialog sheet,
            androidx.appcompat.app.AppCompatActivity context,
            VideoItem item
            ) {
        this.adapter = adapter;
        this.sheet = sheet;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        AppUtils.isActivityRunning = true;
        AppUtils.logContentSelect(FirebaseAnalytics
                .getInstance(context), "VideoFragment_Video_click");
        if (item instanceof VideoItem) {
            VideoItem videoItem = item;
            String videoPath = videoItem.path;
            int gotoPos = 0;

            // The loop does not stop at a match, so with duplicate paths the last index wins. With
            // no match gotoPos stays 0, so adapter.videos must be non-empty for the reads below.
            for (int i = 0; i < adapter.videos.size(); i++) {
                if (videoPath.equals(adapter.videos.get(i).path)) {
                    gotoPos = i;
                }
            }

            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("Video_History", 0);
            Gson gson = new Gson();
            // History is a JSON list of VideoItem under Video_History/history_found; an empty
            // stored string makes Gson return null, replaced by a new list.
            List<VideoItem> MyArrayList = gson.fromJson(sharedPreferences.getString
                            ("history_found", ""),
                    new TypeToken<List<VideoItem>>() {
                    }.getType());
            if (MyArrayList == null) {
                MyArrayList = new ArrayList<VideoItem>();
            }

            // The entry equal to the chosen video (by VideoItem.equals) is removed before
            // re-adding, so it moves to the end instead of appearing twice; [x, y] replaying x
            // gives [y, x].
            if (MyArrayList.contains(adapter.videos.get(gotoPos))) {
                MyArrayList.remove(adapter.videos.get(gotoPos));
            }
            MyArrayList.add(adapter.videos.get(gotoPos));

            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putString("history_found", gson.toJson(MyArrayList));
            prefsEditor.apply();
            prefsEditor.commit();

            // video_gotoNext is passed as true, and the full list travels as a JSON string extra,
            // so the intent's size grows with the number of videos.
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            intent.putExtra("video_position", gotoPos);
            intent.putExtra("video_gotoNext", true);
            intent.putExtra("video_list", gson.toJson(adapter.videos));
            context.startActivity(intent);
        }
    }
}
