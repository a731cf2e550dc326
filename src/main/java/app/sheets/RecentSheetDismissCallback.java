/*
 * A bottom-sheet state callback that dismisses the recent-songs sheet once it reaches the
 * collapsed state; sliding is ignored.
 */
package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class RecentSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final RecentSongsSheet sheet;

    public RecentSheetDismissCallback(RecentSongsSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // No-op
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Expanded, dragging and settling states leave the sheet open.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }
}
