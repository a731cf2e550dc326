/*
 * Keeps InkPageIndicator.selectedDotInPosition false while the animation it listens to runs, and
 * sets it back to true when the animation ends. A cancelled animator also calls onAnimationEnd, so
 * the flag is restored then too.
 */
package ui.indicator.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

public class IndicatorStateListener extends AnimatorListenerAdapter {
    public final InkPageIndicator indicator;

    public IndicatorStateListener(InkPageIndicator indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.indicator.selectedDotInPosition = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.indicator.selectedDotInPosition = true;
    }
}
