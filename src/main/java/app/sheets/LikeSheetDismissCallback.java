/*
 * A bottom-sheet state callback that closes the like sheet as soon as it settles in the collapsed
 * state; slide progress is ignored.
 */
package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class LikeSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final LikeBottomSheet sheet;

    public LikeSheetDismissCallback(LikeBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // No-op
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Other states, such as expanded or dragging, leave the sheet open.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }
}
