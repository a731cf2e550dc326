/*
 * Gates an audio download behind a purchase check when the user taps the download option in a
 * bottom sheet. It reads a counter from the "spinner_app" preferences. Below 3 the download
 * proceeds with the counter unchanged. At 3 or more, a user with neither purchase flag set is sent
 * to the purchase screen and nothing is downloaded. Otherwise the counter is reset to 0 and the
 * download proceeds.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import model.VideoItem;

public class PurchaseGateListener implements View.OnClickListener
{
    public final  VideoListAdapter3 fragment;
    public final   com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final   AppCompatActivity activity;
    public final   VideoItem video;
    public PurchaseGateListener(VideoListAdapter3 fragment, com.google.android.material.bottomsheet.BottomSheetDialog sheet, AppCompatActivity activity, VideoItem video)
        {
            this.fragment = fragment;
            this.sheet = sheet;
            this.activity = activity;
            this.video = video;
        }

        @Override
        public void onClick(View v)
        {
            // The sheet is closed first so it goes away on every path, including the early return
            // to the purchase screen.
            sheet.dismiss();

                Context con = activity;

                VideoItem file=video;
                {
                    {
                        SharedPreferences prefs = con.getSharedPreferences("spinner_app", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = prefs.edit();
                        // Creating an Editor object to edit(write to the file)
                        int launched = 0;
                        if (prefs.contains("mp3count"))
                        {
                            launched = prefs.getInt("mp3count", 0); // 0 is the default value
                        }
                        // Example: counter 3 with neither flag set opens the purchase screen;
                        // counter 3 with user_mp3 true resets to 0 and downloads; counter 2
                        // downloads directly.
                        if (launched >= 3)
                        {
                            // without an active purchase the user is sent to the purchase screen
                            if (!prefs.contains("user_one_day_iop") || !prefs.getBoolean("user_one_day_iop", false))
                            {
                                if (!prefs.contains("user_mp3") || !prefs.getBoolean("user_mp3", false))
                                {
                                    con.startActivity(new Intent(con, PurchaseActivity.class));
                                    return;
                                }

                            }

                            // Writing 0 means the next check starts again below the threshold;
                            // commit writes synchronously before the download starts.
                            editor.putInt("mp3count", 0);    // reset the counter
                            editor.commit();
                        }

                    }
                    // Reached when the counter is below 3 or after the reset; the early return is
                    // the only path that skips the download.
                    fragment.downloadAudio(file);
                }

        }

}
