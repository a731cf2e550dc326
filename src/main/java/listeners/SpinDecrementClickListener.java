/*
 * Closes the surprise popup and spends one spin. It lets the wheel accept a new tap and keeps the
 * wheel enabled only if a spin remains afterwards.
 */
package listeners;

import android.view.View;

import com.jalvivik.activity.SpinActivity;

/**
 * Convenience click listener that hides surprise win popup and decrement spin amount
 */
public class SpinDecrementClickListener implements View.OnClickListener {
    public final SpinActivity activity;
    @Override
    public void onClick(View view) {
        activity.surpriseWinLayout.setVisibility(View.GONE);
        activity.exitAllowed = true;
        // Checked against the count before the decrement: with user_spin at 1 the wheel is
        // disabled and 0 is stored; at 3 it stays enabled and 2 is stored.
        activity.luckyWheel.setaction(activity.preferences.getInt("user_spin") > 1);
        com.jalvivik.activity.SpinPreferences preferences = activity.preferences;
        int spinsLeft = preferences.getInt("user_spin") - 1;
        preferences.editor.putInt("user_spin", spinsLeft);
        preferences.editor.commit();
    }

    public SpinDecrementClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }
}
