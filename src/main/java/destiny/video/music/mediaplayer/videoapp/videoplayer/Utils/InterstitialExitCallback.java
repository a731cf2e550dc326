/*
 * Opens ExitActivity once an exit interstitial is over, after clearing AppUtils.interstitialShown
 * and setting AppUtils.adCounter to 1. Startpage.exitApp attaches it to the interstitial it loads.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialExitCallback extends FullScreenContentCallback {
    public final AppCompatActivity activity;

    public InterstitialExitCallback(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown = false;
        AppUtils.adCounter = 1;
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Failure goes through the dismiss path, so the exit screen still opens when the ad cannot
        // display.
        onAdDismissedFullScreenContent();
    }
}
