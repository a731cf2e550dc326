/*
 * A click listener dispatching on actionId. Selector 0 dismisses a dialog held in an ObjectRef, 1
 * builds and shows the delete-attention dialog, 2 calls the gallery's onBackPressed, and anything
 * else forwards to PurchaseActivity.onClick. Branch 1 wires the dialog's controls to sibling
 * listeners that share one dialog holder and one BooleanRef. Cancel dismisses, the two images set
 * the flag through CheckToggleListener and ReverseCheckToggleListener, and the grant button's
 * DeleteClickListener receives the same flag.
 */
package app.lorlelia;

import app.reflect.BooleanRef;
import app.reflect.ObjectRef;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivel.activity.VideoActivity;
import com.fenvivel.activity.VideoGalleryActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

public final class DeleteDialogListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DeleteDialogListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionId == 0) {
            ObjectRef dialogHolder = (ObjectRef) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
            ((Dialog) dialogHolder.value).dismiss();
        } else if (this.actionId == 1) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            // Shared by both option images and the grant button, so the grant handler sees
            // whichever option was tapped last.
            BooleanRef booleanRef = new BooleanRef();
            ObjectRef dialogHolder = new ObjectRef<>();
            Dialog dialog = new Dialog(videoActivity, R.style.Theme_Dialog);
            dialogHolder.value = dialog;
            dialog.setContentView(R.layout.dialog_delete_attention);
            Window window = ((Dialog) dialogHolder.value).getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            TextView cancelButton = (TextView) ((Dialog) dialogHolder.value).findViewById(R.id.txt_cancel);
            // Each image is wrapped in an ObjectRef so each toggle listener can repaint the other
            // image as well as its own.
            ObjectRef firstOption = new ObjectRef<>();
            firstOption.value = ((Dialog) dialogHolder.value).findViewById(R.id.img_1);
            ObjectRef secondOption = new ObjectRef<>();
            secondOption.value = ((Dialog) dialogHolder.value).findViewById(R.id.img_2);
            TextView grantButton = (TextView) ((Dialog) dialogHolder.value).findViewById(R.id.txt_grant);
            // The non-zero selector of DialogActionListener dismisses the dialog from this holder.
            cancelButton.setOnClickListener(new DialogActionListener(dialogHolder, 1));
            grantButton.setOnClickListener(new DeleteClickListener(booleanRef, videoActivity, dialogHolder));
            ((ImageView) firstOption.value).setOnClickListener(new CheckToggleListener(booleanRef, firstOption, secondOption));
            ((ImageView) secondOption.value).setOnClickListener(new ReverseCheckToggleListener(booleanRef, secondOption, firstOption));
            ((Dialog) dialogHolder.value).show();
        } else if (this.actionId != 2) {
            ((PurchaseActivity) this.target).onClick(view);
        } else {
            // Reached only when actionId is exactly 2.
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            videoGalleryActivity.onBackPressed();
        }
    }
}
