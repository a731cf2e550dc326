package app.spinner;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Keeps the spinner turning: each time the rotation run ends it starts again, unless it was
 * cancelled (as it is once the drawable is gone).
 */
public class DownloadDialog implements Animator.AnimatorListener {
	public final SpinnerDrawable drawable;
	public final ObjectAnimator animator;
	public boolean cancelled;

	public DownloadDialog(SpinnerDrawable drawable, ObjectAnimator animator) {
		this.drawable = drawable;
		this.animator = animator;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) animator.start();
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}
}
