/*
 * Toggles one video's path in the owning adapter's favourites list, saves the list as JSON under
 * "video_favorite" in the "Video_Fav" preferences, and asks the adapter to redraw.
 * VideoListAdapter3's constructor reads the same key, so favourites set here appear there.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import model.VideoItem;

import java.util.ArrayList;

public class FavoriteClickListener2 implements View.OnClickListener {

    public final VideoListAdapter2 owner;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final VideoItem video;
    public final AppCompatActivity activity;

    public FavoriteClickListener2(@NonNull VideoListAdapter2 owner,
                                  @NonNull com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                                  @NonNull VideoItem video,
                                  @NonNull AppCompatActivity activity) {
        this.owner = owner;
        this.bottomSheet = bottomSheet;
        this.video = video;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // close the bottom sheet first
        bottomSheet.dismiss();

        // Because video is declared as VideoItem, this check returns early only when video is
        // null.
        if (!(video instanceof VideoItem)) return;

        String filePath = video.path;

        // ensure owner.favoriteIds exists and toggle favorite
        if (owner.favoriteIds == null) {
            owner.favoriteIds = new ArrayList<>();
        }

        // A path is added only when absent, which keeps paths unique in the list, so a second
        // click removes the single entry again.
        if (owner.favoriteIds.contains(filePath)) {
            owner.favoriteIds.remove(filePath);
        } else {
            owner.favoriteIds.add(filePath);
        }

        // persist the favorites list
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Video_Fav", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole list is rewritten on each click, so the stored value matches owner.favoriteIds
        // after the toggle.
        editor.putString("video_favorite", gson.toJson(owner.favoriteIds));
        editor.apply();
        editor.commit();

        // notify refresher to update UI
        owner.notifyDataSetChanged();
    }
}
