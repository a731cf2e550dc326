/*
 * Closes the win popup. After an ad spin it clears spinInProgress and calls hideWinPopup(false);
 * otherwise it clears awaitingDailyBonus and calls hideWinPopup(true).
 */
package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class SpinModeClickListener implements View.OnClickListener {
    public final SpinActivity activity;

    @Override
    public void onClick(View v) {
        if(activity.spinInProgress) {
            activity.spinInProgress = false;
            activity.hideWinPopup(false);
        } else {

            activity.awaitingDailyBonus = false;
            activity.hideWinPopup(true);
        }
    }

    public SpinModeClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
