/*
 * Records an earned reward for the close-button ad by setting the shared activity's prizeCounter
 * to 100, the value ToggleRewardAdDismissCallback checks on dismissal.
 */
package listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

public class ToggleUserRewardListener implements OnUserEarnedRewardListener {
    public final SpinToggleClickListener owner;
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward callback
        owner.activity.prizeCounter = 100;
    }

    public ToggleUserRewardListener(SpinToggleClickListener spinToggleClickListener) {
        owner =  spinToggleClickListener;
    }
}
