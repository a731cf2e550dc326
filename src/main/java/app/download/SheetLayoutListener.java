/*
 * Global-layout listener shared by two bottom sheets and selected by kind. Kind 0 casts owner to
 * AddTaskDialog and installs a SheetStateCallback; any other value casts it to LikeBottomSheet and
 * installs a LikeSheetDismissCallback. Both branches expand the sheet and make it non-hideable.
 * When the usable area is smaller than the real display, they also set the peek height to the
 * navigation-bar height. The listener is never removed, so this runs after every layout pass of
 * the owner's view.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.R;

import app.sheets.LikeBottomSheet;
import app.sheets.LikeSheetDismissCallback;

public final class SheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Selects the branch in onGlobalLayout. The owner must be an AddTaskDialog for 0 and a
     * LikeBottomSheet for any other value, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object owner;

    public SheetLayoutListener(BottomSheetDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 0: {
                AddTaskDialog dialog = (AddTaskDialog) owner;
                // The design_bottom_sheet frame inside the dialog is the view that
                // BottomSheetBehavior is attached to, so state and peek height are set on it.
                BottomSheetBehavior bsb = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog.getDialog()).findViewById(R.id.design_bottom_sheet));
                bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                Activity activity = dialog.requireActivity();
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
                // For example, a real height of 2400 px against a usable 2274 px counts as a
                // navigation bar, so the peek height becomes that bar's height; equal sizes give
                // 0.
                boolean hasNav = realWidth - displayWidth > 0 || realHeight - displayHeight > 0 ? true : false;
                bsb.setPeekHeight(hasNav ? nav : 0);
                // With hiding off, a downward drag stops at the collapsed state, which
                // SheetStateCallback turns into a dismiss.
                bsb.setHideable(false);
                SheetStateCallback sheetStateCallback = new SheetStateCallback(dialog);
                bsb.setBottomSheetCallback(sheetStateCallback);
            }
            break;
            // Same steps as case 0, applied to LikeBottomSheet; only the state callback it
            // installs differs.
            default: {
                LikeBottomSheet dialog = (LikeBottomSheet) owner;
                int value = LikeBottomSheet.defaultValue;
                BottomSheetBehavior bsb = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog.getDialog()).findViewById(R.id.design_bottom_sheet));
                bsb.setState(BottomSheetBehavior.STATE_EXPANDED);
                Activity activity = dialog.requireActivity();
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
                boolean hasNav = realWidth - displayWidth > 0 || realHeight - displayHeight > 0 ? true : false;
                bsb.setPeekHeight(hasNav ? nav : 0);
                bsb.setHideable(false);
                LikeSheetDismissCallback sheetStateCallback = new LikeSheetDismissCallback(dialog);
                bsb.setBottomSheetCallback(sheetStateCallback);
            }
        }
    }
}
