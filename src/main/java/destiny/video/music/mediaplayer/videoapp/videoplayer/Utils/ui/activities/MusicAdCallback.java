/*
 * Finishes the music search screen's back navigation once a full-screen ad is dismissed or fails
 * to show, and closes the loading dialog held in the host. Only dismissal resets the shared
 * AppUtils flag and sets the ad counter to 1.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppUtils;

public class MusicAdCallback extends FullScreenContentCallback {
    public final MusicSearchActivity.LoadingAdHolder host;
    
    public MusicAdCallback(MusicSearchActivity.LoadingAdHolder host) {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown=false;
        AppUtils.adCounter=1;
        MusicSearchActivity.superBackPressedAfterAd(host.activity);

        if(host.dialog.isShowing()) {
            host.dialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // On failure the counter and interstitialShown flag are left as they were, unlike on
        // dismissal.
        MusicSearchActivity.superBackPressedOnExit(host.activity);

        if(host.dialog.isShowing()) {
            host.dialog.dismiss();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
