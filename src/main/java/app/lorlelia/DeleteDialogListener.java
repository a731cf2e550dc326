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

/**
 * actionId 0 dismisses the held dialog, 1 opens the delete-attention dialog, 2 calls onBackPressed
 * on VideoGalleryActivity, and any other value forwards to PurchaseActivity.
 */
public final class DeleteDialogListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DeleteDialogListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        if (i == 0) {
            ObjectRef objectRef = (ObjectRef) this.target;
            VideoActivity videoActivity = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$dialog");
            ((Dialog) objectRef.value).dismiss();
        } else if (i == 1) {
            VideoActivity videoActivity2 = (VideoActivity) this.target;
            VideoActivity videoActivity3 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity2, "this$0");
            // One booleanRef is shared by both option toggles and the grant listener, so whatever
            // the img_1/img_2 clicks set is what the grant click sees.
            BooleanRef booleanRef = new BooleanRef();
            ObjectRef objectRef2 = new ObjectRef<>();
            Dialog dialog = new Dialog(videoActivity2, R.style.Theme_Dialog);
            objectRef2.value = dialog;
            dialog.setContentView(R.layout.dialog_delete_attention);
            Window window = ((Dialog) objectRef2.value).getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            TextView textView = (TextView) ((Dialog) objectRef2.value).findViewById(R.id.txt_cancel);
            ObjectRef objectRef3 = new ObjectRef<>();
            // Both option images sit in holders so each toggle listener can update both of them.
            objectRef3.value = ((Dialog) objectRef2.value).findViewById(R.id.img_1);
            ObjectRef objectRef4 = new ObjectRef<>();
            objectRef4.value = ((Dialog) objectRef2.value).findViewById(R.id.img_2);
            TextView textView2 = (TextView) ((Dialog) objectRef2.value).findViewById(R.id.txt_grant);
            // Cancel dismisses through DialogActionListener action 1 on the same dialog holder.
            textView.setOnClickListener(new DialogActionListener(objectRef2, 1));
            // img_1 sets the shared value to false and img_2 sets it to true, each marking itself
            // checked.
            textView2.setOnClickListener(new DeleteClickListener(booleanRef, videoActivity2, objectRef2));
            ((ImageView) objectRef3.value).setOnClickListener(new CheckToggleListener(booleanRef, objectRef3, objectRef4));
            ((ImageView) objectRef4.value).setOnClickListener(new ReverseCheckToggleListener(booleanRef, objectRef4, objectRef3));
            ((Dialog) objectRef2.value).show();
        } else if (i != 2) {
            ((PurchaseActivity) this.target).onClick(view);
        } else {
            VideoGalleryActivity videoGalleryActivity = (VideoGalleryActivity) this.target;
            int i2 = VideoGalleryActivity.ZERO_FLAG;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoGalleryActivity, "this$0");
            videoGalleryActivity.onBackPressed();
        }
    }
}
