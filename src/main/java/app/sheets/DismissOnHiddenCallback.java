/*
 * A bottom sheet callback that dismisses its SongDetailsDialog once the sheet reaches the
 * collapsed state. Sliding is ignored, and every other state leaves the dialog open.
 */
package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissOnHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SongDetailsDialog sheet;

    public DismissOnHiddenCallback(final SongDetailsDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(final View view, final float slideOffset) {

    }

    @Override
    public void onStateChanged(final View bottomSheet, final int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            this.sheet.dismiss();
        }
    }
}
