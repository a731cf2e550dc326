/*
 * Bottom-sheet callback that dismisses its TwitterVideoSheet once the behavior reports state 4.
 */
package app.download;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetHiddenCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final TwitterVideoSheet sheet;

    public SheetHiddenCallback(TwitterVideoSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(View view, float slideOffset) {

    }
    @Override
    public void onStateChanged(View view, int newState) {
        // Only state 4 closes the sheet; every other state, and any sliding, is ignored.
        if (newState == 4) {
            this.sheet.dismiss();
        }
    }

}
