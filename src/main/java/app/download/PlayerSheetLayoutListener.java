/*
 * Sets up a Twitter video sheet or a ringtone sheet once its view has been laid out. It expands
 * the sheet, sets the peek height to the navigation bar height when the display metrics show a bar
 * and to zero otherwise, and makes it non-hideable. It then attaches the sheet's own state
 * callback. The mode must match the concrete class of target, because each branch casts it.
 */
package app.download;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.R;

import app.sheets.RingtoneSheet;
import app.sheets.SheetStateCallback;

public final class PlayerSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 0 selects the TwitterVideoSheet branch; any other value casts target to RingtoneSheet.
     */
    public final int mode;
    public final Object target;

    public PlayerSheetLayoutListener(BottomSheetDialogFragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // Shared by both branches; it becomes 0 only when neither screen dimension loses pixels to
        // system bars.
        int hasNavigationBar = 1;
        switch (mode) {
            case 0:
                TwitterVideoSheet dialog = (TwitterVideoSheet) target;
                // Looks up the Material behaviour on the sheet's frame, which requires the dialog
                // to exist and be laid out, as it is when this listener fires.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) dialog.getDialog()).findViewById(R.id.design_bottom_sheet));
                // 3 is STATE_EXPANDED, so the sheet starts fully open.
                behavior.setState(3);

                Activity activity = dialog.requireActivity();
                // An id of 0 means the dimension is absent and the peek height stays 0.
                int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

                int navigationBarHeight = 0;

                if (resourceId > 0) {
                    navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                }

                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                // The real metrics include system decorations and the plain metrics do not, so
                // their difference measures space taken by bars.
                display.getRealMetrics(realDisplayMetrics);
                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                display.getMetrics(displayMetrics);
                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;
                int widthDifference = realWidth - displayWidth;
                int heightDifference = realHeight - displayHeight;

                // No navigation bar takes screen space when the real and usable sizes match
                if (widthDifference <= 0 && heightDifference <= 0) {
                    hasNavigationBar = 0;
                }

                if (hasNavigationBar == 0) {
                    navigationBarHeight = 0;
                }

                // The collapsed sheet shows only a strip as tall as the navigation bar, or nothing
                // when there is none.
                behavior.setPeekHeight(navigationBarHeight);
                // A swipe down cannot hide the sheet, so it stops at the collapsed state the
                // callback sees.
                behavior.setHideable(false);
                // SheetHiddenCallback receives the sheet's state changes for this branch.
                SheetHiddenCallback callback = new SheetHiddenCallback(dialog);
                behavior.setBottomSheetCallback(callback);
                break;

            default:
                RingtoneSheet ringtoneSheet = (RingtoneSheet) target;
                // Same lookup for the ringtone sheet; its dialog must already be showing.
                BottomSheetBehavior behavior2 = BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog) ringtoneSheet.getDialog()).findViewById(R.id.design_bottom_sheet));
                behavior2.setState(3);

                Activity activity2 = ringtoneSheet.requireActivity();
                int resourceId2 = activity2.getResources().getIdentifier("navigation_bar_height", "dimen", "android");

                int navigationBarHeight2 = 0;

                if (resourceId2 > 0) {
                    navigationBarHeight2 = activity2.getResources().getDimensionPixelSize(resourceId2);
                }

                Display display2 = activity2.getWindowManager().getDefaultDisplay();
                DisplayMetrics realDisplayMetrics2 = new DisplayMetrics();
                display2.getRealMetrics(realDisplayMetrics2);
                int realHeight2 = realDisplayMetrics2.heightPixels;
                int realWidth2 = realDisplayMetrics2.widthPixels;
                DisplayMetrics displayMetrics2 = new DisplayMetrics();
                display2.getMetrics(displayMetrics2);
                int displayHeight2 = displayMetrics2.heightPixels;
                int displayWidth2 = displayMetrics2.widthPixels;
                int widthDifference2 = realWidth2 - displayWidth2;
                int heightDifference2 = realHeight2 - displayHeight2;

                // Equal sizes mean no bar uses screen space, so the peek height becomes 0.
                if (widthDifference2 <= 0 && heightDifference2 <= 0) {
                    hasNavigationBar = 0;
                }

                if (hasNavigationBar == 0) {
                    navigationBarHeight2 = 0;
                }

                behavior2.setPeekHeight(navigationBarHeight2);
                behavior2.setHideable(false);
                // The ringtone sheet's state changes go to SheetStateCallback.
                SheetStateCallback stateCallback = new SheetStateCallback(ringtoneSheet);
                behavior2.setBottomSheetCallback(stateCallback);
                break;
        }
    }
}
