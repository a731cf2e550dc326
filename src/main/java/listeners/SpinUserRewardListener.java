package listeners;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * User reward callback invoked when rewarded ad is completed successfully
 */
public class SpinUserRewardListener implements OnUserEarnedRewardListener {
    public final SpinAdClickListener owner;
    /**
     * Sets prizeCounter to 100; RewardAdDismissCallback grants the spin reward only when it sees
     * this value.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        // Handle the reward callback
        owner.activity.prizeCounter = 100;
    }

    public SpinUserRewardListener(SpinAdClickListener spinAdClickListener) {
        owner = spinAdClickListener;
    }
}
