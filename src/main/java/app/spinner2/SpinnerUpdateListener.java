/*
 * Per-frame update for SpinnerDrawable. It reads the animator's 0 to 1 value, updates the arc
 * color and trims, then invalidates so that draw runs with the new state.
 */
package app.spinner2;

import android.animation.ValueAnimator;

public class SpinnerUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpinnerDrawable drawable;

    public final SpinnerDrawable.Ring ring;

    public SpinnerUpdateListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        drawable.updateArcColor(progress, ring);
        // Passing false here means the final value of 1 is skipped, and onAnimationRepeat applies
        // it instead.
        drawable.applyProgress(progress, ring, false);
        drawable.invalidateSelf();
    }

}
