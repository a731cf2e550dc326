/*
 * Handles a tap on the first of two radio-style images: it sets the shared flag to false, shows
 * the checked icon on its own image and the unselected icon on the other.
 * ReverseCheckToggleListener mirrors it and sets the flag to true. Both write the same BooleanRef,
 * so after any sequence of taps the flag records which image was tapped last.
 */
package app.lorlelia;

import app.reflect.BooleanRef;
import app.reflect.ObjectRef;

import android.view.View;
import android.widget.ImageView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public final class CheckToggleListener implements View.OnClickListener {
    public final ObjectRef checkedImage;
    public final ObjectRef uncheckedImage;
    public final BooleanRef selectedRef;

    /**
     * Arguments are flag, the image to check, then the image to clear, which differs from the
     * field order.
     */
    public CheckToggleListener(BooleanRef booleanRef, ObjectRef objectRef, ObjectRef objectRef2) {
        this.checkedImage = objectRef;
        this.uncheckedImage = objectRef2;
        this.selectedRef = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        BooleanRef booleanRef = this.selectedRef;
        ObjectRef objectRef = this.checkedImage;
        ObjectRef objectRef2 = this.uncheckedImage;
        VideoActivity videoActivity = VideoActivity.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanRef, "$boolean");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$img_1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$img_2");
        // False here and true in the reverse listener tell the two options apart; tapping twice
        // leaves the value unchanged.
        booleanRef.value = false;
        ((ImageView) objectRef.value).setImageResource(R.drawable.ic_checked);
        ((ImageView) objectRef2.value).setImageResource(R.drawable.ic_circle_unselected_track);
    }
}
