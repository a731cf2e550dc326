/*
 * FrameLayout that, while fitWidth is true, passes the width spec for both dimensions. A parent
 * offering exactly 300 px of width therefore yields a 300 × 300 square. Setting fitWidth to false
 * restores normal measuring.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WidthFitSquareLayout extends FrameLayout {

    public boolean fitWidth = true;

    public WidthFitSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthFitSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, fitWidth ? widthMeasureSpec : heightMeasureSpec);
    }
}
