/*
 * Adds or removes a video's path in the adapter's shared favorites list when its bottom-sheet row
 * is tapped. It then saves the whole list as JSON in preferences and redraws the list. The sheet
 * closes first, and the list is created on first use, so an adapter whose favorites were never
 * loaded still works.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import model.VideoItem;

import java.util.ArrayList;

public class FavoriteClickListener3 implements View.OnClickListener {
    public final VideoItem video;
    public final AppCompatActivity activity;
    public final BottomSheetDialog sheet;
    public final VideoListAdapter3 adapter;
    
    public FavoriteClickListener3(VideoListAdapter3 adapter, BottomSheetDialog bottomSheetDialog, VideoItem video, AppCompatActivity activity) {
        this.adapter = adapter;
        this.sheet = bottomSheetDialog;
        this.video = video;
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        sheet.dismiss();
        if (video instanceof VideoItem) {
            String path = video.path;
            // A null list means nothing was loaded yet, so the first toggle starts from an empty
            // list.
            if (adapter.favorites == null) {
                adapter.favorites = new ArrayList<>();
            }
            // Paths are compared with String equals. With favorites ["a.mp4"], tapping a.mp4 gives
            // [] and tapping b.mp4 gives ["a.mp4", "b.mp4"].
            if (adapter.favorites.contains(path)) {
                adapter.favorites.remove(path);
            } else {
                adapter.favorites.add(path);
            }
            SharedPreferences prefs = activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            SharedPreferences.Editor editor = prefs.edit();
            // The entire list is written again under "video_favorite" each time, so the stored
            // value matches adapter.favorites after every toggle.
            String string2 = gson.toJson(adapter.favorites);
            editor.putString("video_favorite", string2);
            editor.apply();
            editor.commit();
            // Every bound row is rebound, because any visible row's path may have changed
            // membership.
            adapter.notifyDataSetChanged();
        }
    }
}
