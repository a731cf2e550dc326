package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

/**
 * Click listener for the back button of the spin activity
 */
public class BackPressClickListener implements View.OnClickListener {
    public final SpinActivity activity;
    @Override
    public void onClick(View view) {
        // Calls the activity's own onBackPressed, so any override in SpinActivity applies here
        // too.
        activity.onBackPressed();
    }

    public BackPressClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
