/*
 * Closes the download sheet when its bottom sheet settles collapsed; sliding is ignored.
 */
package app.download;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetStateCallback2 extends BottomSheetBehavior.BottomSheetCallback {
    public final FacebookDownloadSheet sheet;

    @Override
    public void onSlide(@NonNull View view, float v) {
        // called when sliding the bottom sheet
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        // called when the bottom sheet changes state
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            // Going through the sheet's dismiss means a pending follow-up dialog is still shown.
            sheet.dismiss();
        }
    }

    public SheetStateCallback2(FacebookDownloadSheet facebookDownloadSheet) {
        sheet = facebookDownloadSheet;
    }
}
