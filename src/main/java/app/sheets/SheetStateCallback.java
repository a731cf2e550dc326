/*
 * Bottom sheet callback that closes a RingtoneSheet as soon as its sheet settles in the collapsed
 * state. Sliding is ignored, and other states leave the sheet open.
 */
package app.sheets;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final RingtoneSheet sheet;

    public SheetStateCallback(final RingtoneSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }

    @Override
    public void onStateChanged(@NonNull final View bottomSheet, final int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            sheet.dismiss();
        }
    }
}
