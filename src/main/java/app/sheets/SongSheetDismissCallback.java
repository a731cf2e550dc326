/*
 * A bottom-sheet state callback that dismisses the song-details sheet once it reaches the
 * collapsed state; sliding is ignored.
 */
package app.sheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SongSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final SongDetailsBottomSheet sheet;

    public SongSheetDismissCallback(SongDetailsBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        // No-op
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Expanded, dragging and settling states keep the sheet showing.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }
}
