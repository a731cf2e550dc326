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
}
