package app.lorlelia;

import android.view.View;
import android.widget.ImageView;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * Mirror of CheckToggleListener: clicking the second option sets selectedRef to true, marks this
 * image checked and the first one unchecked. Both listeners must share the same holders to stay in
 * step.
 */
public final class ReverseCheckToggleListener implements View.OnClickListener {
    public final yh.m_2 checkedImage;
    public final yh.m_2 uncheckedImage;
    public final yh.k_2 selectedRef;

    public ReverseCheckToggleListener(yh.k_2 booleanRef, yh.m_2 objectRef, yh.m_2 objectRef2) {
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef, "$img_2");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(objectRef2, "$img_1");
        booleanRef.a = true;
        ((ImageView) objectRef.a).setImageResource(R.drawable.ic_checked);
        ((ImageView) objectRef2.a).setImageResource(R.drawable.ic_circle_unselected_track);
    }
}
