/*
 * Closes the download sheet when it reaches the collapsed state; installed by the layout listener,
 * which sets the peek height and makes the sheet non-hideable.
 */
package app.download;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class DismissOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final VideoDownloadDialog dialog;

    public DismissOnCollapseCallback(VideoDownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSlide(View view, float slideOffset) {
    }

    @Override
    public void onStateChanged(View view, int newState) {
        // 4 is BottomSheetBehavior.STATE_COLLAPSED, so dragging the sheet down to its peek height
        // dismisses the dialog, and no other state does.
        if (newState == 4) {
            dialog.dismiss();
        }
    }
}
