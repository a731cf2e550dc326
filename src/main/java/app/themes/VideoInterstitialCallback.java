/*
 * Full-screen callbacks for the interstitial shown when leaving video search. After the ad is
 * dismissed, it clears AppUtils.interstitialShown, resets adCounter to 1 and runs the search
 * activity's back step. If the ad cannot be shown, it runs the back step through a different
 * helper. Either way, the loading dialog is closed if still open.
 */
package app.themes;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;

public class VideoInterstitialCallback extends FullScreenContentCallback {
    /**
     * Gives access to the search activity and loading dialog of the load that created this
     * callback.
     */
    public final VideoSearchAdLoadCallback loadCallback;

    public VideoInterstitialCallback(VideoSearchAdLoadCallback loadCallback2) {
        this.loadCallback = loadCallback2;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown = false;
        // Reset to 1 after a shown ad. Failed loads in VideoSearchAdLoadCallback increment it
        // instead, for example from 1 to 2.
        AppUtils.adCounter = 1;
        VideoSearchActivity.superBackPressedFromSearch(this.loadCallback.activity);
        if (this.loadCallback.dialog.isShowing()) {
            this.loadCallback.dialog.dismiss();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        VideoSearchActivity.superBackPressedOnDismiss(this.loadCallback.activity);
        if (this.loadCallback.dialog.isShowing()) {
            this.loadCallback.dialog.dismiss();
        }
    }
}
