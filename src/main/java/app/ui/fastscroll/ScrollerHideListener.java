/*
 * Sets the field p of a fast scroller back to false once an animation finishes, whether it ends
 * normally or is cancelled, so both outcomes leave the scroller in the same state.
 */
package app.ui.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.simplecityapps.recyclerview_fastscroll.views.FastScroller;

public class ScrollerHideListener extends AnimatorListenerAdapter {

    public final FastScroller scroller;

    public ScrollerHideListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        scroller.p = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        scroller.p = false;
    }
}
