/*
 * Passes each click straight to the spin activity's awardDailyBonus, using the activity given to
 * the constructor, and keeps no other state.
 */
package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class SpinRefreshClickListener  implements View.OnClickListener {
    public final SpinActivity activity;

    public SpinRefreshClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public void onClick(View v) {
        activity.awardDailyBonus();
    }
}
