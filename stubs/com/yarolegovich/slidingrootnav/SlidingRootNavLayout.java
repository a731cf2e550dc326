// Stand-in for SlidingRootNav's root layout: the menu (first child) lies under the content (second child), which
// is dragged from the left edge or animated aside to show it, scaling down and rising as it goes.
package com.yarolegovich.slidingrootnav;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Shifts the second child (the content) right by progress × maxDragDistance over the first (the
 * menu), and scales it by 1 − (1 − endScale) × progress: with endScale 0.8 at half progress, the
 * scale is 0.9. It also raises the content's elevation and notifies dragListeners. While the menu
 * is closed, only a left-edge drag captures the content. On release it animates open when flung
 * right or when it is dropped past half with no velocity. A tap on open content closes it.
 */
public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
	final List<Consumer<Float>> dragListeners = new ArrayList<>();
	boolean contentClickableWhenMenuOpened = true;
	private final ViewDragHelper dragHelper;
	private final float endScale;
	private final float endElevation;
	private final int maxDragDistance;
	private float dragProgress;
	private float downX;
	private ValueAnimator animator;

	SlidingRootNavLayout(Context context, float endScale, float endElevation, int maxDragDistance) {
		super(context);
		this.endScale = endScale;
		this.endElevation = endElevation;
		this.maxDragDistance = maxDragDistance;
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				return child == root() && dragProgress > 0;
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				return Math.max(0, Math.min(left, SlidingRootNavLayout.this.maxDragDistance));
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return child == root() ? SlidingRootNavLayout.this.maxDragDistance : 0;
			}

			@Override
			public void onEdgeDragStarted(int edgeFlags, int pointerId) {
				dragHelper.captureChildView(root(), pointerId);
			}

			@Override
			public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
				setProgress(left / (float) SlidingRootNavLayout.this.maxDragDistance);
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				changeMenuVisibility(true, xvel > 0 || xvel == 0 && dragProgress > 0.5f ? 1f : 0f);
			}
		});
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	private View root() {
		return getChildAt(1);
	}

	private void setProgress(float progress) {
		dragProgress = progress;
		View root = root();
		float scale = 1 - (1 - endScale) * progress;
		root.setScaleX(scale);
		root.setScaleY(scale);
		ViewCompat.setElevation(root, endElevation * progress);
		getChildAt(0).setVisibility(progress > 0 ? VISIBLE : INVISIBLE);
		for (Consumer<Float> l : dragListeners)
			l.accept(progress);
	}

	private void changeMenuVisibility(boolean animated, float progress) {
		if (animated) {
			if (animator != null)
				animator.cancel();
			animator = ValueAnimator.ofFloat(dragProgress, progress);
			animator.addUpdateListener(a -> changeMenuVisibility(false, (float) a.getAnimatedValue()));
			animator.start();
		} else {
			ViewCompat.offsetLeftAndRight(root(), (int) (progress * maxDragDistance) - root().getLeft());
			setProgress(progress);
		}
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (getChildCount() == 2)
			setProgress(0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		ViewCompat.offsetLeftAndRight(root(), (int) (dragProgress * maxDragDistance));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean onClosableContent = isMenuOpened() && !contentClickableWhenMenuOpened && ev.getX() >= root().getLeft();
		return dragHelper.shouldInterceptTouchEvent(ev) || onClosableContent;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
			downX = ev.getX();
		dragHelper.processTouchEvent(ev);
		boolean tap = Math.abs(ev.getX() - downX) < dragHelper.getTouchSlop();
		if (ev.getAction() == MotionEvent.ACTION_UP && tap && isMenuOpened() && ev.getX() >= root().getLeft())
			closeMenu(true);
		return true;
	}

	@Override
	public boolean isMenuOpened() {
		return dragProgress == 1f;
	}

	@Override
	public void openMenu(boolean animated) {
		changeMenuVisibility(animated, 1f);
	}

	@Override
	public void closeMenu(boolean animated) {
		changeMenuVisibility(animated, 0f);
	}

	@Override
	public SlidingRootNavLayout getLayout() {
		return this;
	}
}
