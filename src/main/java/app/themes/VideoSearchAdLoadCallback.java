/*
 * Handles the interstitial load started from video search. The loading dialog is dismissed in
 * every case. A loaded ad is shown over ownerActivity only while the app process is at least
 * STARTED; otherwise the search screen's back action runs at once. A failed load increments
 * AppUtils.adCounter and then runs the back action.
 */
package app.themes;

import android.app.Activity;
import android.app.Dialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;

import java.util.Objects;

public class VideoSearchAdLoadCallback extends InterstitialAdLoadCallback {
    public final VideoSearchActivity activity;
    public final Dialog dialog;
    /**
     * Activity the ad is shown over; it is kept apart from the search activity that receives the
     * back action.
     */
    public final Activity ownerActivity;

    public VideoSearchAdLoadCallback(VideoSearchActivity videoSearchActivity, Dialog dialog2, Activity activity2) {
        this.activity = videoSearchActivity;
        this.dialog = dialog2;
        this.ownerActivity = activity2;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Show the ad only while the lifecycle state is at least STARTED
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            // Set true before showing. VideoInterstitialCallback sets it false again when the ad
            // is dismissed.
            AppUtils.interstitialShown = true;
            interstitialAd.show(this.ownerActivity);
        } else {
            VideoSearchActivity.superBackPressedOnAdFailed(this.activity);
        }
        // Attached in both branches. It refers back to this load so it can reach the activity and
        // dialog.
        interstitialAd.setFullScreenContentCallback(new VideoInterstitialCallback(this));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        AdView bannerAdView = AppUtils.bannerAdView;
        // Counts failed loads, for example 1 becomes 2. A dismissed ad resets it to 1.
        AppUtils.adCounter++;
        VideoSearchActivity.superBackPressedOnAdFailed(this.activity);
        Objects.toString(loadAdError);
    }
}
