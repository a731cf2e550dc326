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

/**
 * One listener class serves several screens. actionId picks the branch, and target's type must
 * match it: 0 AppLockPinActivity, 1 VideoActivity, 2 the dialog holder, 3 VideoGalleryActivity,
 * any other value PurchaseActivity. A mismatch throws ClassCastException.
 */
public final class ActionClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int actionId;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        int i2 = 1;
        if (i == 0) {
            AppLockPinActivity.onNavigationBack((AppLockPinActivity) this.target, view);
            return;
        } else if (i == 1) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            VideoActivity videoActivity2 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            ObjectRef objectRef = new ObjectRef<>();
            // A new unhide dialog is built on every click. Cancel gets an action-2 listener over
            // the same holder, so it dismisses exactly this dialog.
            Dialog dialog = new Dialog(videoActivity, R.style.Theme_Dialog);
            objectRef.value = dialog;
            dialog.setContentView(R.layout.dialog_unhide);
            Window window = ((Dialog) objectRef.value).getWindow();
            if (window != null) {
                // Transparent window background, so only the layout's own content shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            TextView textView = (TextView) ((Dialog) objectRef.value).findViewById(R.id.txt_cancel);
            TextView textView2 = (TextView) ((Dialog) objectRef.value).findViewById(R.id.txt_grant);
            textView.setOnClickListener(new ActionClickListener(objectRef, 2));
            // i2 is fixed at 1 and is passed as GrantClickListener's selector.
            textView2.setOnClickListener(new GrantClickListener(videoActivity, objectRef, i2));
            ((Dialog) objectRef.value).show();
            return;
        } else if (i == 2) {
            ObjectRef objectRef2 = (ObjectRef) this.target;
            VideoActivity videoActivity3 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$dialog");
            ((Dialog) objectRef2.value).dismiss();
            return;
        } else if (i == 3) {
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            int i4 = VideoGalleryActivity.ZERO_FLAG;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            RelativeLayout relativeLayout = videoGalleryActivity.FolderPanel;
            Integer num = null;
            if (relativeLayout != null) {
                num = Integer.valueOf(relativeLayout.getVisibility());
            }
            // A null folderPanel counts as not visible, so the panel is opened and the arrow set
            // to up. Only VISIBLE (0) takes the closing path below.
            if (num == null || num.intValue() != 0) {
                ImageView imageView = videoGalleryActivity.DropdownArrow;
                if (imageView != null) {
                    imageView.setImageResource(R.drawable.up);
                }
                videoGalleryActivity.TopDown(videoGalleryActivity.FolderPanel);
                return;
            }
            videoGalleryActivity.TopUp(videoGalleryActivity.FolderPanel);
            ImageView imageView2 = videoGalleryActivity.DropdownArrow;
            if (imageView2 != null) {
                imageView2.setImageResource(R.drawable.down);
            }
        } else {
            ((PurchaseActivity) this.target).onClick(view);
        }
    }
}
