/*
 * Dismisses the sleep-timer sheet once its bottom sheet reaches state 4, BottomSheetBehavior's
 * STATE_COLLAPSED; slide progress is ignored.
 */
package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SleepTimerSheet sheet;

    public HideOnCollapseCallback(SleepTimerSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View view, float f2) {
    }

    @Override
    public void onStateChanged(View view, int i) {
        if (i == 4) {
            sheet.dismiss();
        }
    }
}
