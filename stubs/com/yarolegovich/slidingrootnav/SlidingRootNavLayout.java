// Stand-in for SlidingRootNav's root layout: the menu (first child) lies under the content (second child), which
// is dragged or animated aside to show it, scaling down and rising as it goes.
package com.yarolegovich.slidingrootnav;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class SlidingRootNavLayout extends FrameLayout implements SlidingRootNav {
	final List<Consumer<Float>> dragListeners = new ArrayList<>();
	boolean contentClickableWhenMenuOpened = true;
	private final ViewDragHelper dragHelper;
	private final float endScale;
	private final float endElevation;
	private final int maxDragDistance;
	private float dragProgress;

	SlidingRootNavLayout(Context context, float endScale, float endElevation, int maxDragDistance) {
		super(context);
		this.endScale = endScale;
		this.endElevation = endElevation;
		this.maxDragDistance = maxDragDistance;
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				return child == root();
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
				boolean open = xvel > 0 || xvel == 0 && dragProgress > 0.5f;
				dragHelper.settleCapturedViewAt(open ? SlidingRootNavLayout.this.maxDragDistance : 0, child.getTop());
				invalidate();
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
		View root = root();
		if (animated && dragHelper.smoothSlideViewTo(root, (int) (progress * maxDragDistance), root.getTop())) {
			ViewCompat.postInvalidateOnAnimation(this);
		} else {
			ViewCompat.offsetLeftAndRight(root, (int) (progress * maxDragDistance) - root.getLeft());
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
		dragHelper.processTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && isMenuOpened() && ev.getX() >= root().getLeft())
			closeMenu(true);
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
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
