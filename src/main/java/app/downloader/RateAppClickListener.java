/*
 * Rate button handler for a dialog. It closes the dialog, then opens the app's store web page,
 * built from the package name, with a view intent. If starting that intent throws, a toast asks
 * the user to install a browser.
 */
package app.downloader;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final UMainActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(UMainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before launching, so the dialog is gone even when no app can open the page.
        dialog.dismiss();
        String id = ("http://play.google.com/store/apps/details?id=") + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(id)));
        } catch (Exception e) {
            Toast.makeText(activity, "Please Install Browser",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
