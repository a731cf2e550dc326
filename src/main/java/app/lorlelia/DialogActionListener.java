/*
 * A click listener with two behaviours. Selector 0 casts the target to VideoActivity and calls its
 * handleBack. Every other value treats the target as an ObjectRef holding a Dialog and dismisses
 * that dialog.
 */
package app.lorlelia;

import app.reflect.ObjectRef;

import android.app.Dialog;
import android.view.View;

import com.fenvivel.activity.VideoActivity;

public final class DialogActionListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public DialogActionListener(Object obj, int i) {
        this.actionId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionId == 0) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            VideoActivity videoActivity2 = VideoActivity.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            videoActivity.handleBack();
            return;
        }
        // Any non-zero selector lands here, so the target must be an ObjectRef whose value is a
        // Dialog.
        ObjectRef objectRef = (ObjectRef) this.target;
        VideoActivity videoActivity = VideoActivity.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$dialog");
        ((Dialog) objectRef.value).dismiss();
    }
}
