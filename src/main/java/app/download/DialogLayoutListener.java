/*
 * Sizes and locks the DownloadOptionsDialog bottom sheet each time its view tree finishes a layout
 * pass. It expands the sheet and sets the peek height to the navigation-bar height when the screen
 * appears to have one. It also makes the sheet non-hideable and installs a
 * BottomSheetDismissCallback. The listener is never removed, so all of this is applied again after
 * every layout.
 */
package app.download;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;

public final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DownloadOptionsDialog dialog;

    public DialogLayoutListener(DownloadOptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onGlobalLayout() {
        BottomSheetBehavior bsb = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) this.dialog.getDialog()).findViewById(R.id.design_bottom_sheet));
        bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
        Activity activity = dialog.requireActivity();
        // getIdentifier returns 0 when the platform has no such dimension, so nav falls back to 0.
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int nav = resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);
        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // A navigation bar is assumed when the real display is larger than the usable area in
        // either direction. For example, a real height of 2400 px against a usable height of 2274
        // px sets hasNav; equal sizes give a peek height of 0.
        boolean hasNav = realWidth - displayWidth > 0 || realHeight - displayHeight > 0 ? true : false;
        bsb.setPeekHeight(hasNav ? nav : 0);
        // With hiding off, a downward drag ends in the collapsed state instead of hidden, and the
        // callback installed next receives that state change.
        bsb.setHideable(false);
        BottomSheetDismissCallback sheetStateCallback = new BottomSheetDismissCallback(dialog);
        bsb.setBottomSheetCallback(sheetStateCallback);
    }
}
