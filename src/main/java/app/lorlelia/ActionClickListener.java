/*
 * A click listener whose behaviour is picked by an integer fixed at construction. Selector 0 sends
 * back navigation to the PIN activity, 1 builds and shows an unhide dialog over a video activity,
 * 2 dismisses a dialog held in an ObjectRef, 3 opens or closes the gallery's folder panel, and any
 * other value forwards the click to a purchase activity. Each branch casts the target without
 * checking, so the target's type must match the selector. Branch 1 creates a selector-2 instance
 * of this class for the dialog's cancel button, and both share one dialog holder.
 */
package app.lorlelia;

import app.reflect.ObjectRef;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.GrantClickListener;

import com.fenvivel.activity.AppLockPinActivity;
import com.fenvivel.activity.VideoActivity;
import com.fenvivel.activity.VideoGalleryActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

public final class ActionClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int actionId;
    /**
     * Cast to a different type per selector, so a mismatched target and selector throws
     * ClassCastException on the first click.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionId == 0) {
            AppLockPinActivity.onNavigationBack((AppLockPinActivity) this.target, view);
            return;
        } else if (this.actionId == 1) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            // The dialog sits in an ObjectRef so the cancel and grant listeners created below
            // reach this same Dialog.
            ObjectRef dialogHolder = new ObjectRef<>();
            Dialog dialog = new Dialog(videoActivity, R.style.Theme_Dialog);
            dialogHolder.value = dialog;
            dialog.setContentView(R.layout.dialog_unhide);
            Window window = ((Dialog) dialogHolder.value).getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the dialog layout's own shapes show, not a
                // window-filling background.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            TextView cancelButton = (TextView) ((Dialog) dialogHolder.value).findViewById(R.id.txt_cancel);
            TextView grantButton = (TextView) ((Dialog) dialogHolder.value).findViewById(R.id.txt_grant);
            // Selector 2 of this class dismisses whatever Dialog the shared holder contains.
            cancelButton.setOnClickListener(new ActionClickListener(dialogHolder, 2));
            // 1 is passed as GrantClickListener's selector.
            grantButton.setOnClickListener(new GrantClickListener(videoActivity, dialogHolder, 1));
            ((Dialog) dialogHolder.value).show();
            return;
        } else if (this.actionId == 2) {
            ObjectRef dialogHolder = (ObjectRef) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
            ((Dialog) dialogHolder.value).dismiss();
            return;
        } else if (this.actionId == 3) {
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            RelativeLayout folderPanel = videoGalleryActivity.FolderPanel;
            Integer panelVisibility = null;
            if (folderPanel != null) {
                panelVisibility = Integer.valueOf(folderPanel.getVisibility());
            }
            // Visibility 0 is View.VISIBLE. A null panel, INVISIBLE or GONE opens it with the
            // arrow pointing up; only a visible panel falls through to close.
            if (panelVisibility == null || panelVisibility.intValue() != 0) {
                ImageView dropdownArrow = videoGalleryActivity.DropdownArrow;
                if (dropdownArrow != null) {
                    dropdownArrow.setImageResource(R.drawable.up);
                }
                videoGalleryActivity.TopDown(videoGalleryActivity.FolderPanel);
                return;
            }
            // Close path: the panel goes up and the arrow is set back to the down icon.
            videoGalleryActivity.TopUp(videoGalleryActivity.FolderPanel);
            ImageView dropdownArrow = videoGalleryActivity.DropdownArrow;
            if (dropdownArrow != null) {
                dropdownArrow.setImageResource(R.drawable.down);
            }
        } else {
            ((PurchaseActivity) this.target).onClick(view);
        }
    }
}
