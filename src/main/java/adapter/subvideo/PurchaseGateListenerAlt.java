/*
 * Gates VideoListAdapter's audio extraction using mp3count and two purchase flags from the
 * spinner_app preferences. Below the limit, extraction runs directly. At or above it, a user with
 * neither flag set is redirected to PurchaseActivity, and a user with either flag has the counter
 * reset before extraction.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import model.VideoItem;

public class PurchaseGateListenerAlt implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final VideoListAdapter adapter;
    public final VideoItem item;

    public PurchaseGateListenerAlt(VideoListAdapter adapterFrame,
                                   com.google.android.material.bottomsheet.BottomSheetDialog sheet,
                                   androidx.appcompat.app.AppCompatActivity context,
                                   VideoItem item) {
        this.adapter = adapterFrame;
        this.sheet = sheet;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();

        SharedPreferences data = context.getSharedPreferences("spinner_app",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = data.edit();
        // Falls back to 0 when the key is absent, so no stored count means no gate.
        int mp3count = data.contains("mp3count") ? data.getInt("mp3count",
                0) : 0;
        // Once the counter reaches 3, users without either purchase flag are sent to the purchase screen.
        if (mp3count >= 3) {
            if (((!data.contains("user_one_day_iop") )|| !data.getBoolean("user_one_day_iop", false)) &&
                    (!data.contains("user_mp3") || !data.getBoolean("user_mp3", false)))
            {
                // The early return skips both the reset and extractAudio, so the count is left as
                // it was; a count of 5 with no flags keeps reopening this screen.
                context.startActivity(new Intent(context, PurchaseActivity.class));
                return;
            }
            // Both the one-day and the mp3 flag unlock this path; the reset is committed
            // synchronously before extraction.
            editor.putInt("mp3count", 0);
            editor.commit();
        }

        // Starts extraction for the sheet's item through the adapter.
        adapter.extractAudio(item);
    }
}
