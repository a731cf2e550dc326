package app.lorlelia;

import android.view.View;
import android.widget.ImageView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * Clicking the first option sets selectedRef to false, marks that option's image checked and the
 * other unchecked. ReverseCheckToggleListener mirrors this with true, so both must be built over
 * the same three holders.
 */
public final class CheckToggleListener implements View.OnClickListener {
    public final yh.m_2 checkedImage;
    public final yh.m_2 uncheckedImage;
    public final yh.k_2 selectedRef;

    public CheckToggleListener(yh.k_2 booleanRef, yh.m_2 objectRef, yh.m_2 objectRef2) {
        this.checkedImage = objectRef;
        this.uncheckedImage = objectRef2;
        this.selectedRef = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        yh.k_2 booleanRef = this.selectedRef;
        yh.m_2 objectRef = this.checkedImage;
        yh.m_2 objectRef2 = this.uncheckedImage;
        VideoActivity videoActivity = VideoActivity.INSTANCE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanRef, "$boolean");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$img_1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$img_2");
        booleanRef.a = false;
        ((ImageView) objectRef.a).setImageResource(R.drawable.ic_checked);
        ((ImageView) objectRef2.a).setImageResource(R.drawable.ic_circle_unselected_track);
    }
}
