package listeners;

import com.jalvivik.activity.SpinActivity;

/**
 * Holder object for the callback passed to wheel view from the activity
 */
public class WheelCallbackHolder implements com.bluehomestudio.luckywheel.OnLuckyWheelReachTheTarget {
    public final SpinActivity activity;

    /**
     * Only stores the spin activity; this class declares no callback methods.
     */
    public WheelCallbackHolder(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    /**
     * Pays out the slice the wheel stopped on. The first commit holds no prize table; this one is
     * the project's: slice 0 gives 50 coins, 1 gives 20, 3 gives 30, 4 the surprise (1000) and 5,
     * the likeliest, 10.
     */
    @Override
    public void onReachTarget() {
        int target = activity.wheelTarget;
        activity.countSpinAndShow(activity, target == 0 ? 50 : target == 1 ? 20 : target == 3 ? 30 : target == 4 ? 1000 : 10);
    }
}
