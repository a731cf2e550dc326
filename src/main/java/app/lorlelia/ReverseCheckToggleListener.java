/*
 * Handles a tap on the second of two radio-style images: it sets the shared flag to true, shows
 * the checked icon on its own image and the unselected icon on the other. It mirrors
 * CheckToggleListener, which sets the flag to false. DeleteDialogListener builds it with the
 * second image as checkedImage and the first as uncheckedImage, so the two listeners keep opposite
 * icons on the pair.
 */
package app.lorlelia;

import app.reflect.BooleanRef;
import app.reflect.ObjectRef;

import android.view.View;
import android.widget.ImageView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public final class ReverseCheckToggleListener implements View.OnClickListener {
    public final ObjectRef checkedImage;
    public final ObjectRef uncheckedImage;
    public final BooleanRef selectedRef;

    /**
     * Arguments are flag, the image to check, then the image to clear.
     */
    public ReverseCheckToggleListener(BooleanRef booleanRef, ObjectRef objectRef, ObjectRef objectRef2) {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$img_2");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$img_1");
        // True marks the second option as chosen, and it stays true until the first image is
        // tapped.
        booleanRef.value = true;
        ((ImageView) objectRef.value).setImageResource(R.drawable.ic_checked);
        ((ImageView) objectRef2.value).setImageResource(R.drawable.ic_circle_unselected_track);
    }
}
