/*
 * Gates MP3 conversion of a video behind a usage count. After the dialog closes, it reads a
 * counter from the spinner_app preferences. Below three, the conversion runs right away. At three
 * or more, one of two purchase flags must be set: if one is, the counter is reset and the
 * conversion runs, otherwise the purchase screen opens instead.
 */
package app.sheets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import model.VideoItem;

public class PurchaseCheckClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final BottomSheetDialog dialog;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public PurchaseCheckClickListener(VideoAdapter adapter,
                                      BottomSheetDialog dialog,
                                      AppCompatActivity activity,
                                      VideoItem video) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        VideoAdapter videoAdapter = adapter;
        Context context = activity;
        VideoItem item = video;
        SharedPreferences prefs = context.getSharedPreferences("spinner_app", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // After three uses, users without a purchase are sent to the purchase screen
        if ((prefs.contains("mp3count") ? prefs.getInt("mp3count", 0) : 0) >= 3) {
            boolean oneDayPurchased = prefs.contains("user_one_day_iop")
                    && prefs.getBoolean("user_one_day_iop", false);
            boolean mp3Purchased = prefs.contains("user_mp3")
                    && prefs.getBoolean("user_mp3", false);
            // Either flag being true is enough to continue.
            if (!oneDayPurchased && !mp3Purchased) {
                context.startActivity(new Intent(context, PurchaseActivity.class));
                return;
            }
            // Resetting to 0 means later taps skip the purchase check until the stored count
            // reaches three again.
            editor.putInt("mp3count", 0);
            // commit writes to disk before the conversion starts.
            editor.commit();
        }
        videoAdapter.convertToMp3(item);
    }
}
