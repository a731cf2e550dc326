/*
 * Toggles one video's path in the adapter's favorites list when tapped, then saves the whole list
 * as JSON and redraws the adapter. The dialog closes first. The adapter creates no list itself
 * here, so this listener creates it when it is null. That list is the only favorite state both
 * sides share.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import model.VideoItem;

import java.util.ArrayList;

public class FavoriteClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final BottomSheetDialog dialog;
    public final VideoItem video;
    public final AppCompatActivity activity;

    public FavoriteClickListener(VideoAdapter adapter,
                                 BottomSheetDialog dialog,
                                 VideoItem video,
                                 AppCompatActivity activity) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Object obj = video;
        // The declared type is already VideoItem, so this test fails only for a null video, and
        // then nothing is changed or saved.
        if (obj instanceof VideoItem) {
            String path = ((VideoItem) obj).path;
            if (adapter.favoritePaths == null) {
                adapter.favoritePaths = new ArrayList<>();
            }
            // A path that is present is removed and an absent one is appended, so this path never
            // adds a duplicate; remove(Object) drops only the first match.
            if (adapter.favoritePaths.contains(path)) {
                adapter.favoritePaths.remove(path);
            } else {
                adapter.favoritePaths.add(path);
            }
            SharedPreferences prefs = activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            SharedPreferences.Editor editor = prefs.edit();
            // The full list is written each time, e.g. ["/a.mp4","/b.mp4"], replacing the earlier
            // value under the same key.
            editor.putString("video_favorite", gson.toJson(adapter.favoritePaths));
            editor.apply();
            editor.commit();
            // Redraws every row so favorite markers match the new list.
            adapter.notifyDataSetChanged();
        }
    }
}
