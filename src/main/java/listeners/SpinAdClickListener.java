/*
 * Runs the watch-an-ad spin reward. It resets the reward marker, shows a non-cancelable loading
 * dialog and loads a rewarded ad. The ad is shown with SpinUserRewardListener and
 * RewardAdDismissCallback, which reach this listener's activity to record and pay the reward. With
 * no network, with ads off or with an empty rewarded unit id, it only shows a toast.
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
 * Click listener that loads and shows a rewarded ad for the spin reward
 */
public class SpinAdClickListener implements View.OnClickListener {
    public final SpinActivity activity;

    @Override
    public void onClick(View v) {
        // Reset to 0 so that only this round's SpinUserRewardListener can raise it to 100, the
        // value RewardAdDismissCallback checks before paying out. spinInProgress set true makes
        // the mode and toggle listeners take their hideWinPopup(false) branch.
        activity.prizeCounter = 0;
        activity.spinInProgress = true;

        if (AppUtils.isNetworkAvailable(activity)) {
            // An empty rewarded unit id, as the premium branch of the theme listeners leaves it,
            // skips the ad load entirely.
            if(AppUtils.adsEnabled && !AppUtils.adUnitIdRewarded.equals("")) {
                final Dialog dialog = new Dialog(activity);
                View adLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null);
                dialog.setContentView(adLayout);

                // Not cancelable, so the loading dialog stays up until one of the load callbacks
                // dismisses it.
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, AppUtils.adUnitIdRewarded,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(RewardedAd rewardedAd) {
                                // The flag stays true while the ad is on screen;
                                // RewardAdDismissCallback sets it false again on dismissal or show
                                // failure.
                                AppUtils.interstitialShown = true;
                                dialog.dismiss();
                                rewardedAd.show(activity, new SpinUserRewardListener(SpinAdClickListener.this));

                                rewardedAd.setFullScreenContentCallback(new RewardAdDismissCallback(SpinAdClickListener.this));
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Cleared here on load failure because no full-screen callback
                                // will run for this round.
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

    public SpinAdClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
