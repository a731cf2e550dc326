/*
 * Configures a SleepTimerSheet's bottom sheet after each layout pass of its view tree. It finds
 * the Material sheet container in the dialog and forces it fully expanded. It sets the peek height
 * to the system navigation bar height when the display appears to have one, and to zero otherwise.
 * It then makes the sheet non-hideable and installs a HideOnCollapseCallback bound to the same
 * fragment. A global layout listener can fire many times, so all of these settings are reapplied
 * on every pass.
 */
package app.sheets;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;


import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;

import java.util.Collection;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SleepTimerSheet fragment;

    public BottomSheetLayoutListener(final SleepTimerSheet bottomSheet) {
        this.fragment = bottomSheet;
    }

    @Override
    public final void onGlobalLayout() {
        SleepTimerSheet fragment = this.fragment;
        int flag = SleepTimerSheet.DEFAULT_FLAG;
        BottomSheetDialog dialog = (BottomSheetDialog) fragment.getDialog();
        // The Material dialog hosts its content in a FrameLayout with this id, and the cast on the
        // next line depends on that.
        View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Activity activity = fragment.requireActivity();
        // getIdentifier returns 0 when the platform has no such dimension, so the height then
        // falls back to 0.
        int navigationBarId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = navigationBarId > 0 ? activity.getResources().getDimensionPixelSize(navigationBarId) : 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics defaultMetrics = new DisplayMetrics();
        display.getRealMetrics(defaultMetrics);
        int defaultRealHeight = defaultMetrics.heightPixels;
        int defaultRealWidth = defaultMetrics.widthPixels;
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int realHeight = metrics.heightPixels;
        int realWidth = metrics.widthPixels;
        // getRealMetrics covers the whole screen while getMetrics excludes system decorations, so
        // any gap in width or height is taken as a navigation bar. Example: a real height of 2340
        // against a usable 2214 leaves a gap of 126, so hasNavigationBar is true and the peek
        // height becomes the navigation bar height.
        boolean hasNavigationBar = (defaultRealWidth - realWidth > 0) || (defaultRealHeight - realHeight > 0);

        int bottomPadding = hasNavigationBar ? navigationBarHeight : 0;
        behavior.setPeekHeight(bottomPadding);
        behavior.setHideable(false);
        HideOnCollapseCallback callback = new HideOnCollapseCallback(fragment);
        behavior.setBottomSheetCallback(callback);
    }
}
