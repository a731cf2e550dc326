/*
 * Handles the spinner's cycle boundaries. At start it zeroes the drawable's rotation counter. On
 * each repeat it commits the finished cycle and prepares the next one.
 */
package app.spinner2;

import android.animation.Animator;

public class SpinnerAnimatorListener implements Animator.AnimatorListener {

    public final SpinnerDrawable drawable;

    public final SpinnerDrawable.Ring ring;

    public SpinnerAnimatorListener(SpinnerDrawable drawable, SpinnerDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        drawable.rotationCounter = 0;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Applies the cycle's end state and snapshots it as the next cycle's starting trims and
        // rotation, then steps to the next color. With a single color the index stays 0.
        drawable.applyProgress(1f, ring, true);
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;
        ring.setColorIndex((ring.colorIndex + 1) % ring.colors.length);

        // After the shortened collapse run that start() sets up, the animator restarts at the full
        // 1024 ms. Otherwise the counter increments, which adds 216 degrees of whole-spinner
        // rotation per cycle.
        if (drawable.restarting) {
            drawable.restarting = false;
            animation.cancel();
            animation.setDuration(1024);
            animation.start();
            if (ring.showArrow) {
                ring.showArrow = false;
            }
        } else {
            drawable.rotationCounter++;
        }
    }

}
