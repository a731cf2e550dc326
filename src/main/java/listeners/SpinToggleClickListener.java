/*
 * Handles the win popup's close button. If an ad spin is in progress it just closes the popup;
 * otherwise it requires a fully watched rewarded ad first. The ad path mirrors
 * SpinAdClickListener, but it hands this listener to ToggleUserRewardListener and
 * ToggleRewardAdDismissCallback. A completed ad therefore ends in hideWinPopup(false) instead of a
 * coin payout.
 */
package listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalvivik.activity.SpinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.ads.AppUtils;

/**
 * Click listener that closes the win popup, or first shows a rewarded ad when no spin is in progress
 */
public class SpinToggleClickListener implements View.OnClickListener {
    public final SpinActivity activity;



    @Override
    public void onClick(View v) {
        // SpinAdClickListener sets this flag true; clearing it here means the next tap takes the
        // ad path.
        if(activity.spinInProgress) {
            activity.spinInProgress = false;
            activity.hideWinPopup(false);
        } else {
            // When offline, only a toast is shown and the popup stays open.
            if (AppUtils.isNetworkAvailable(activity)) {
                // With ads off, or with the rewarded id emptied by the premium purchase, the popup
                // cannot be closed this way and a toast is shown instead.
                if (AppUtils.adsEnabled && !AppUtils.adUnitIdRewarded.equals("")) {
                    final Dialog dialog = new Dialog(activity);
                    View adLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(adLayout);

                    // Not cancelable, so the loading dialog blocks the screen until the ad load
                    // succeeds or fails.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(activity, AppUtils.adUnitIdRewarded,
                            adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    // Marks a full-screen ad as showing;
                                    // ToggleRewardAdDismissCallback clears the flag when the ad is
                                    // dismissed.
                                    AppUtils.interstitialShown = true;
                                    dialog.dismiss();
                                    rewardedAd.show(activity, new ToggleUserRewardListener(SpinToggleClickListener.this));

                                    rewardedAd.setFullScreenContentCallback(new ToggleRewardAdDismissCallback(SpinToggleClickListener.this));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Cleared here on load failure, since no full-screen callback
                                    // is attached in that case.
                                    AppUtils.interstitialShown = false;
                                    dialog.dismiss();
                                    Toast.makeText(activity, "Batter luck next time", Toast.LENGTH_SHORT).show();
                                }
                            });

                } else {
                    Toast.makeText(activity, "Batter luck next time", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(activity, "Please Connect Internet Connection...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public SpinToggleClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
