/*
 * Closes out a rewarded ad started from the win popup's close button. On dismissal it clears the
 * shared interstitialShown flag and closes the popup only if the reward was earned.
 */
package listeners;

import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppUtils;

public class ToggleRewardAdDismissCallback extends FullScreenContentCallback {
    public final SpinToggleClickListener owner;
    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown = false;
        // ToggleUserRewardListener sets 100 when the reward is earned. Any other value means the
        // ad was closed early, so the popup stays open and a toast asks for a full watch.
        if(owner.activity.prizeCounter == 100) {
            owner.activity.hideWinPopup(false);
        } else {
            Toast.makeText(owner.activity, "Please watch full video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public ToggleRewardAdDismissCallback(SpinToggleClickListener spinToggleClickListener) {
        owner = spinToggleClickListener;
    }
}
