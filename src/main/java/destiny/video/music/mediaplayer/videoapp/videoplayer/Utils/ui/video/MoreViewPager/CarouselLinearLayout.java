/*
 * A LinearLayout that scales its canvas by the factor last given to setScaleBoth, 1 by default,
 * before its own drawing.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A carousel page's root: draws its content scaled about its centre. */
public class CarouselLinearLayout extends LinearLayout {
	private float scale = 1.0f;

	public CarouselLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleBoth(float scale) {
		this.scale = scale;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Pivoting on the centre keeps a shrunk page centred: at 0.8 a 500-wide view draws 400
		// wide, from x 50 to 450.
		canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
	}
}
