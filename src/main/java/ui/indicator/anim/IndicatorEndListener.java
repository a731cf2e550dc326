/*
 * When the animation it listens to ends, resets the InkPageIndicator's state and then clears its
 * pageChanging flag, in that order.
 */
package ui.indicator.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

public class IndicatorEndListener extends AnimatorListenerAdapter {
    public final InkPageIndicator indicator;

    public IndicatorEndListener(InkPageIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.indicator.resetState();
        this.indicator.pageChanging = false;
    }
}
