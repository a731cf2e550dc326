/*
 * FrameLayout that sets its top margin to the top system-window inset each time insets are
 * applied, so its content starts below the status bar. Its layout params must be
 * MarginLayoutParams, or the cast throws. The insets are then passed on to the superclass.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class StatusBarMarginFrameLayout extends FrameLayout {

    public StatusBarMarginFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarMarginFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = insets.getSystemWindowInsetTop();
        setLayoutParams(layoutParams);
        return super.onApplyWindowInsets(insets);
    }
}
