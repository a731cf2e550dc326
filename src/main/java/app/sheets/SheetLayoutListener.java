/*
 * Layout callback that runs once the song details dialog is laid out. It expands the dialog's
 * bottom sheet and forbids hiding it. It sets the peek height to the navigation bar height when a
 * navigation bar takes screen space, and otherwise to zero. It also installs a
 * DismissOnHiddenCallback built with the dialog.
 */
package app.sheets;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.R;


public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final SongDetailsDialog host;

  public SheetLayoutListener(final SongDetailsDialog dialog) {
    host = dialog;
  }

  @Override
  public final void onGlobalLayout() {
    final SongDetailsDialog dialog = host;
    final BottomSheetBehavior behavior = BottomSheetBehavior.from(
        (FrameLayout) ((BottomSheetDialog) dialog.getDialog()).findViewById(R.id.design_bottom_sheet));
    // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully.
    behavior.setState(3);
    final Activity activity = dialog.requireActivity();
    final int identifier =
        activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    final int navigationBarHeight =
        identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
    final Display display = activity.getWindowManager().getDefaultDisplay();
    final DisplayMetrics realMetrics = new DisplayMetrics();
    display.getRealMetrics(realMetrics);
    final int realHeight = realMetrics.heightPixels;
    final int realWidth = realMetrics.widthPixels;
    final DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    final int height = metrics.heightPixels;
    // A navigation bar is shown when the real display is larger than the usable one
    final boolean hasNavigationBar = realWidth - metrics.widthPixels > 0 || realHeight - height > 0;
    behavior.setPeekHeight(hasNavigationBar ? navigationBarHeight : 0);
    behavior.setHideable(false);
    final DismissOnHiddenCallback callback = new DismissOnHiddenCallback(dialog);
    behavior.setBottomSheetCallback(callback);
  }
}
