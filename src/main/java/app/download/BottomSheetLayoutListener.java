/*
 * On each global layout pass, this listener finds the material bottom sheet frame inside a dialog
 * fragment and expands it. It sets the peek height to the system navigation bar height, or to zero
 * when no bar takes screen space, makes the sheet non-hideable and installs a state callback. The
 * mode value picks the branch. Mode 0 treats the target as a FacebookDownloadSheet with
 * SheetStateCallback2; any other value treats it as a SongDetailsBottomSheet with
 * SongSheetDismissCallback. The fragment's dialog must already exist, because getDialog is cast
 * and searched directly.
 */
package app.download;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import app.sheets.SongDetailsBottomSheet;
import app.sheets.SongSheetDismissCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.R;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * 0 selects the download-sheet branch; every other value selects the song-details branch.
     */
    public final int mode;
    /**
     * Stored as Object and cast in each branch, so it must be the fragment type that mode expects
     * or a ClassCastException follows.
     */
    public final Object target;


    public BottomSheetLayoutListener(BottomSheetDialogFragment x, int type) {
        this.mode = type;
        this.target = x;
    }

    @Override
    public final void onGlobalLayout() {
        int type = mode;
        switch (type) {
            case 0: {
                    final FacebookDownloadSheet sheet = (FacebookDownloadSheet) this.target;

                // BottomSheetBehavior.from needs the design_bottom_sheet frame the material dialog
                // wraps content in, not the fragment's own root view.
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) sheet.getDialog()).findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                Activity activity = sheet.requireActivity();
                int margin = 0;
                // getIdentifier returns 0 when the platform defines no such dimen, which leaves
                // margin at 0.
                int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    margin = activity.getResources().getDimensionPixelSize(resourceId);
                }
                // the real display is larger than the usable one when a navigation bar is shown
                Display mDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                mDisplay.getRealMetrics(mDisplayMetrics);
                int mRealHeight = mDisplayMetrics.heightPixels;
                int mRealWidth = mDisplayMetrics.widthPixels;

                mDisplayMetrics = new DisplayMetrics();
                mDisplay.getMetrics(mDisplayMetrics);
                int mDisplayHeight = mDisplayMetrics.heightPixels;
                int mDisplayWidth = mDisplayMetrics.widthPixels;

                // For example, a real height of 2340 and a usable height of 2214 leave a 126-pixel
                // gap, so the bar margin is kept; equal sizes reset it to 0.
                boolean hasNavigationBar = mRealWidth - mDisplayWidth > 0 || mRealHeight - mDisplayHeight > 0;
                margin = hasNavigationBar ? margin : 0;

                // With the peek height equal to the bar height, a collapsed sheet sits just above
                // the bar; with no bar, it collapses to zero height.
                bottomSheetBehavior.setPeekHeight(margin);

                // Because the sheet is not hideable, a downward drag stops at the collapsed state,
                // and that state change reaches the callback installed below.
                bottomSheetBehavior.setHideable(false);

                SheetStateCallback2 stateCallback = new SheetStateCallback2(sheet);
                BottomSheetBehavior<FrameLayout> behavior = bottomSheetBehavior;

                // The listener never removes itself, so each layout pass re-expands the sheet and
                // reapplies these settings; setBottomSheetCallback replaces the previous callback
                // rather than adding another.
                behavior.setBottomSheetCallback(stateCallback);
                return;
            }

            default: {
                final SongDetailsBottomSheet sheet = (SongDetailsBottomSheet) this.target;
                int defaultValue = SongDetailsBottomSheet.defaultValue;
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) sheet.getDialog()).findViewById(R.id.design_bottom_sheet));
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                Activity activity = sheet.requireActivity();
                int margin = 0;
                int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    margin = activity.getResources().getDimensionPixelSize(resourceId);
                }
                // the real display is larger than the usable one when a navigation bar is shown
                Display mDisplay = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                mDisplay.getRealMetrics(mDisplayMetrics);
                int mRealHeight = mDisplayMetrics.heightPixels;
                int mRealWidth = mDisplayMetrics.widthPixels;

                mDisplayMetrics = new DisplayMetrics();
                mDisplay.getMetrics(mDisplayMetrics);
                int mDisplayHeight = mDisplayMetrics.heightPixels;
                int mDisplayWidth = mDisplayMetrics.widthPixels;

                boolean hasNavigationBar = mRealWidth - mDisplayWidth > 0 || mRealHeight - mDisplayHeight > 0;
                margin = hasNavigationBar ? margin : 0;

                bottomSheetBehavior.setPeekHeight(margin);

                bottomSheetBehavior.setHideable(false);

                SongSheetDismissCallback stateCallback = new SongSheetDismissCallback(sheet);
                BottomSheetBehavior<FrameLayout> behavior = bottomSheetBehavior;

                behavior.setBottomSheetCallback(stateCallback);
            }
        }
    }
}
