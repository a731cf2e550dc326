/*
 * Passes each click straight to the spin activity's awardDailyBonus, using the activity given to
 * the constructor, and keeps no other state.
 */
package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class SpinResetClickListener  implements View.OnClickListener {
    public final SpinActivity activity;

    public SpinResetClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public void onClick(View v) {
        activity.awardDailyBonus();
    }
}
