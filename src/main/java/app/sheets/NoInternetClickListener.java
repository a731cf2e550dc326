/*
 * Click handler for a no-connection prompt. While AppUtils reports no network it shows a short
 * toast and keeps the dialog open. Once a network is available it dismisses the static
 * Startpage.internetDialog.
 */
package app.sheets;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

public class NoInternetClickListener implements View.OnClickListener {
    public final Activity activity;
    public NoInternetClickListener(final Startpage startpage, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        } else {
            Startpage.internetDialog.dismiss();
        }
    }
}
