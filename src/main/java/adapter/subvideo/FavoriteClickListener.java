/*
 * Toggles a video's path in SubVideoAdapter's favorite list when the sheet's favorite action is
 * tapped. It saves the whole list as JSON to shared preferences and then refreshes the adapter. If
 * the list is null it is created first.
 */
package adapter.subvideo;

import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;

import model.VideoItem;

import java.util.ArrayList;

public class FavoriteClickListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final SubVideoAdapter adapter;
    public final VideoItem item;
    public final androidx.appcompat.app.AppCompatActivity context;

    public FavoriteClickListener(
            SubVideoAdapter adapter,
            com.google.android.material.bottomsheet.BottomSheetDialog sheet,
            VideoItem item,
            androidx.appcompat.app.AppCompatActivity context
            ) {
        this.adapter = adapter;
        this.sheet = sheet;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
        // instanceof is false for null, so a null item only closes the sheet and changes nothing.
        if (item instanceof VideoItem) {
            VideoItem vid = item;
            String path = vid.path;

            if (adapter.favoritePaths == null) {
                adapter.favoritePaths = new ArrayList<String>();
            }

            // A present path is removed and an absent one appended; with favorites [a], tapping a
            // gives [], tapping b gives [a, b].
            if (adapter.favoritePaths.contains(path)) {
                adapter.favoritePaths.remove(path);
            } else {
                adapter.favoritePaths.add(path);
            }

            // Mode 0 is MODE_PRIVATE. The same file and key are written by
            // FavoriteClickListenerAlt, so both adapters share one stored favorite list.
            SharedPreferences shared = context
                    .getSharedPreferences("Video_Fav", 0);

            Gson gson = new Gson();

            SharedPreferences.Editor editor = shared.edit();
            editor.putString("video_favorite",
                    gson.toJson(adapter.favoritePaths));
            editor.apply();
            editor.commit();

            // Rebinds every row so favorite markers reflect the updated list.
            adapter.notifyDataSetChanged();
        }
    }
}
