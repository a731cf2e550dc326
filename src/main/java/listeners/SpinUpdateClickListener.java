package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

public class SpinUpdateClickListener  implements View.OnClickListener {
    public final SpinActivity activity;

    public SpinUpdateClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    /**
     * awardDailyBonus is called on each click, including repeated ones.
     */
    @Override
    public void onClick(View v) {
        activity.awardDailyBonus();
    }
}
