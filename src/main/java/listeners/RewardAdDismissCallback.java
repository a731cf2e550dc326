/*
 * Ends a rewarded-ad round started by SpinAdClickListener. It clears the shared interstitialShown
 * flag when the ad is dismissed or fails to show, and it pays out only if the reward listener
 * marked the round complete.
 */
package listeners;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppUtils;

/**
 * Full screen callback of the rewarded ad shown by the spin ad button
 */
public class RewardAdDismissCallback extends FullScreenContentCallback {
    public final SpinAdClickListener owner;

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown = false;
        // SpinUserRewardListener sets prizeCounter to 100 when the reward is earned, and the click
        // listener resets it to 0 beforehand. Closing the ad early therefore leaves 0, which gets
        // the toast instead of showReward(activity, 100).
        if(owner.activity.prizeCounter == 100) {
            owner.activity.showReward(owner.activity, owner.activity.prizeCounter);
        } else {
            Toast.makeText(owner.activity, "Please watch full video", Toast.LENGTH_SHORT).show();
        }
    }

    public RewardAdDismissCallback(SpinAdClickListener spinAdClickListener) {
        owner = spinAdClickListener;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppUtils.interstitialShown = false;
        Toast.makeText(owner.activity, "Video could not be shown, please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
