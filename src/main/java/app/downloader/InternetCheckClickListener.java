/*
 * Retry handler for the no-connection dialog. When the network check fails it only shows a toast
 * and leaves the dialog open; otherwise it dismisses the static error dialog and runs
 * setupPointClick again.
 */
package app.downloader;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

public class InternetCheckClickListener implements View.OnClickListener {
    public final UMainActivity activity;
    public final Activity context;

    public InternetCheckClickListener(UMainActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isNetworkAvailable(context)) {
            Toast.makeText(context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            // errorDialog is static on UMainActivity, so this closes whichever dialog is stored
            // there at click time.
            UMainActivity.errorDialog.dismiss();
            UMainActivity.setupPointClick(activity);
        }

    }
}
