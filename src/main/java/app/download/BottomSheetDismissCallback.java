/*
 * Bottom-sheet callback that dismisses its owning DownloadOptionsDialog once the sheet settles in
 * the collapsed state and ignores slide events.
 */
package app.download;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final DownloadOptionsDialog owner;

    public BottomSheetDismissCallback(DownloadOptionsDialog X){
        owner=X;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        // Collapsing counts as closing, so dragging the sheet down to its peek height closes the
        // dialog.
        if (newState == BottomSheetBehavior.STATE_COLLAPSED)
            owner.dismiss();
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
