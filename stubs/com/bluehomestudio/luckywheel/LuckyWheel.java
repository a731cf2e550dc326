// Stand-in for LuckyWheel (com.bluehomestudio:luckywheel fork, not served): a wheel of coloured slices under a
// pointer at the top. rotateWheelTo(target) turns it clockwise for several whole turns and stops with slice
// `target` (0-based, counted clockwise from the pointer) centred under the pointer, then calls the listener.
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheel extends FrameLayout {
	private static final int TURNS = 8;
	private static final long DURATION_MS = 6000;
	private final List<WheelItem> items = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLuckyWheelReachTheTarget listener;
	private int target;
	private boolean rotating;
	private float angle;

	public LuckyWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void addWheelItems(List<WheelItem> wheelItems) {
		items.addAll(wheelItems);
		invalidate();
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
		this.listener = listener;
	}

	/** The fork's switch for the wheel's touch input. */
	public void setaction(boolean enabled) {
		setEnabled(enabled);
	}

	public void rotateWheelTo(int number) {
		if (rotating || items.isEmpty())
			return;
		rotating = true;
		target = number;
		float sweep = 360f / items.size();
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f * TURNS + 360f - (number + 0.5f) * sweep);
		animator.setDuration(DURATION_MS);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.addUpdateListener(a -> {
			angle = (float) a.getAnimatedValue();
			invalidate();
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				rotating = false;
				if (listener != null)
					listener.onReachTarget();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
		RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
		float sweep = items.isEmpty() ? 360f : 360f / items.size();
		canvas.save();
		canvas.rotate(angle, cx, cy);
		for (int i = 0; i < items.size(); i++) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(items.get(i).color);
			canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.GRAY);
			canvas.drawArc(oval, -90 + i * sweep, sweep, true, paint);
		}
		canvas.restore();
		Path pointer = new Path();
		pointer.moveTo(cx - r * 0.08f, cy - r - r * 0.08f);
		pointer.lineTo(cx + r * 0.08f, cy - r - r * 0.08f);
		pointer.lineTo(cx, cy - r + r * 0.1f);
		pointer.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		canvas.drawPath(pointer, paint);
	}
}
