/*
 * FrameLayout that, while fitHeight is true, passes the height spec for both dimensions. A parent
 * offering exactly 200 px of height therefore yields a 200 × 200 square. Setting fitHeight to
 * false restores normal measuring.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HeightFitSquareLayout extends FrameLayout {

    public boolean fitHeight = true;

    public HeightFitSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightFitSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fitHeight ? heightMeasureSpec : widthMeasureSpec, heightMeasureSpec);
    }
}
