/*
 * Closes an AddTaskDialog as soon as its sheet reaches the collapsed state. Because the sheet is
 * made non-hideable, that is where a downward drag ends. Slide offsets are ignored.
 */
package app.download;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final AddTaskDialog dialog;

    public SheetStateCallback(AddTaskDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int state) {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            this.dialog.dismiss();
        }
    }
}
