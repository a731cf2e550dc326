/*
 * Gates audio extraction, started from a bottom-sheet menu of VideoListAdapter2, on a counter and
 * two purchase flags stored in the "spinner_app" preferences. When the gate passes,
 * owner.extractAudio runs for the video.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import model.VideoItem;

public class PurchaseCheckClickListener implements View.OnClickListener {

    public final VideoListAdapter2 owner;
    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public PurchaseCheckClickListener(@NonNull VideoListAdapter2 owner,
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

        // after three free conversions, non-purchasing users are sent to the purchase screen
        SharedPreferences preferences = activity.getSharedPreferences("spinner_app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        int mp3count = 0;
        // A missing count reads as 0, so the gate stays open until mp3count is saved as 3 or more.
        if (preferences.contains("mp3count")) mp3count = preferences.getInt("mp3count", 0);
        if (mp3count >= 3) {
            boolean notOneDayUser = true;
            if (preferences.contains("user_one_day_iop")) {
                notOneDayUser = !preferences.getBoolean("user_one_day_iop", false);
            }
            boolean notMp3User = true;
            if (preferences.contains("user_mp3")) {
                notMp3User = !preferences.getBoolean("user_mp3", false);
            }
            // Either flag being true lets the user through; for example, with mp3count 3 and
            // user_mp3 true, the count is reset to 0 and extraction proceeds.
            if (notOneDayUser && notMp3User) {
                Intent purchaseIntent = new Intent(activity, PurchaseActivity.class);
                activity.startActivity(purchaseIntent);
                // Returning here skips extraction and leaves the count unchanged.
                return;
            } else {
                editor.putInt("mp3count", 0);
                // commit writes synchronously, so the reset is stored before extraction starts.
                editor.commit();
            }
        }
        owner.extractAudio(video);
    }
}
