/*
 * An indeterminate circular progress spinner drawn as a single arc. A ValueAnimator runs linearly
 * from 0 to 1 and repeats forever. On each frame SpinnerUpdateListener calls updateArcColor and
 * applyProgress and then invalidates; on each repeat SpinnerAnimatorListener commits the cycle's
 * end state as the next cycle's start values. Ring holds the arc as fractions of a turn, and the
 * drawable holds the whole-spinner rotation and the restarting flag. The constructor only builds
 * the animator, so nothing moves until start() is called.
 */
package app.spinner2;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
*The Spinner Loader
*/

public class SpinnerDrawable extends Drawable implements Animatable {

    /**
     * The linear interpolator drives the raw 0 to 1 progress, and the fast-out-slow-in curve
     * shapes how each end of the arc moves within its half of the cycle.
     */
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator materialInterpolator = new FastOutSlowInInterpolator();

    /**
     * The palette is stepped once per cycle, and Ring holds a reference to this same array.
     */
    public static final int[] colors = new int[]{
            0xFF000000
    };

    public final Ring ring;

    public Animator animator;

    /**
     * start() sets this when the arc was still visible, and the next cycle then collapses the arc
     * instead of running the normal sweep.
     */
    public boolean restarting;

    public float rotation;

    /**
     * Counts completed cycles so that the whole-spinner rotation keeps growing across repeats
     * instead of jumping back to 0.
     */
    public float rotationCounter;

    public SpinnerDrawable(Context context) {
        context.getResources();
        ring = new Ring();
        ring.colors = colors;
        ring.setColorIndex(0);
        final float width = 2.5f;
        ring.strokeWidth = width;
        ring.strokePaint.setStrokeWidth(width);
        invalidateSelf();

        // Setup the animator
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new SpinnerUpdateListener(this, ring));
        // RESTART makes each cycle run from 0 to 1 again and fires onAnimationRepeat between
        // cycles. The duration is set in start().
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(linearInterpolator);
        animator.addListener(new SpinnerAnimatorListener(this, ring));
        this.animator = animator;
    }

    /**
     * Sets the ring's trims and rotation for a progress in [0, 1]. While restarting, the arc
     * closes toward its end and turns to the next whole turn; otherwise it runs the normal
     * grow-then-shrink sweep. A progress of exactly 1 is skipped unless fastAnimation is true, so
     * the end state is applied once, from onAnimationRepeat.
     */
    public void applyProgress(float progress, Ring ring, boolean fastAnimation) {
        if (restarting) {
            updateArcColor(progress, ring);
            // This is the next whole turn above rotationStart / 0.8. Example: rotationStart 0.42
            // gives floor(0.525) + 1 = 1, so rotation moves from 0.42 to 1.0 while startTrim
            // closes to 0.01 behind endTrim.
            float minProgressArc = (float) (Math.floor(ring.rotationStart / (0.75f + 0.05f)) + 1);
            ring.startTrim = (ring.endTrimStart - 0.01f - ring.startTrimStart) * progress + ring.startTrimStart;
            ring.endTrim = ring.endTrimStart;
            ring.rotation = (minProgressArc - ring.rotationStart) * progress + ring.rotationStart;
        } else if (progress != 1.0f || fastAnimation) {
            float startingRotation = ring.rotationStart;
            float startTrim;
            float endTrim;
            // In the first half the tail holds while the head grows from 0.01 to 0.80 of a turn
            // ahead of it. In the second half the head holds while the tail closes to 0.01 behind
            // it. Over one cycle the head advances 0.79 of a turn and the tail 0.78.
            if (progress < 0.5f) {
                float scaledTime = progress / 0.5f;
                final float interpolatedRelativeTime = materialInterpolator.getInterpolation(scaledTime);
                startTrim = ring.startTrimStart;
                endTrim = startTrim + (0.79f * interpolatedRelativeTime + 0.01f);
            } else {
                float scaledTime = (progress - 0.5f) / 0.5f;
                final float interpolatedRelativeTime = materialInterpolator.getInterpolation(scaledTime);
                endTrim = ring.startTrimStart + 0.79f;
                startTrim = endTrim - (0.79f * (1.0f - interpolatedRelativeTime) + 0.01f);
            }
            // The ring itself turns 0.21 of a turn per cycle, while groupRotation adds 216 degrees
            // per cycle. Example: progress 0.5 with rotationCounter 2 gives 216 × 2.5 = 540
            // degrees.
            float rotation = startingRotation + (0.20999998f * progress);
            float groupRotation = 216.0f * (progress + rotationCounter);
            ring.startTrim = startTrim;
            ring.endTrim = endTrim;
            ring.rotation = rotation;
            this.rotation = groupRotation;
        }
    }

    /**
     * Holds the current color for the first three quarters of a cycle, then blends each ARGB
     * channel linearly toward the next color. Example: time 0.875 gives colorProgress 0.5, halfway
     * between the two colors. Each channel is masked with 0xFF after shifting, so sign extension
     * from the top byte stays out of the result.
     */
    public void updateArcColor(float interpolatedTime, Ring ring) {
        if (interpolatedTime > 0.75f) {
            float colorProgress = (interpolatedTime - 0.75f) / (1.0f - 0.75f);
            int startColor = ring.colors[ring.colorIndex];
            int endColor = ring.colors[(ring.colorIndex + 1) % ring.colors.length];
            int currentA = ((startColor >> 24) & 0xFF);
            int currentR = ((startColor >> 16) & 0xFF);
            int currentG = ((startColor >> 8) & 0xFF);
            int currentB = ((startColor) & 0xFF);
            currentA = (currentA + (int) ((((endColor >> 24) & 0xFF) - currentA) * colorProgress)) << 24;
            currentR = (currentR + (int) ((((endColor >> 16) & 0xFF) - currentR) * colorProgress)) << 16;
            currentG = (currentG + (int) ((((endColor >> 8) & 0xFF) - currentG) * colorProgress)) << 8;
            currentB = currentB + (int) ((((endColor >> 0) & 0xFF) - currentB) * colorProgress);
            ring.currentColor = currentA | currentR | currentG | currentB;
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // restoreToCount with this count undoes the spinner rotation and any nested saves before
        // returning.
        final int saveCount = canvas.save();

        // Rotate the whole spinner around the bounds' center
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        final Ring ring = this.ring;
        RectF arcBounds = ring.arcBounds;
        float outerRadius = Math.min(bounds.width(), bounds.height()) / 2.0f;
        // The arrow term is multiplied by 0, so the arc is inset by half the stroke. Example:
        // 100×100 bounds with a 2.5 stroke give an outer radius of 50 and an arc radius of 48.75.
        float innerRadius = outerRadius - Math.max((0 * ring.arrowScale) / 2.0f, ring.strokeWidth / 2.0f);
        arcBounds.set(bounds.centerX() - innerRadius, bounds.centerY() - innerRadius, bounds.centerX() + innerRadius, bounds.centerY() + innerRadius);

        final float startAngle = (ring.startTrim + ring.rotation) * 360;
        final float endAngle = (ring.endTrim + ring.rotation) * 360;
        final float sweepAngle = endAngle - startAngle;
        ring.strokePaint.setColor(ring.currentColor);
        ring.strokePaint.setAlpha(ring.alpha);

        // The transparent circle is drawn half a stroke further in, and the inset is then undone
        // so the arc uses the original bounds.
        final float inset = ring.strokeWidth / 2.0f;
        arcBounds.inset(inset, inset);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, ring.circlePaint);
        arcBounds.inset(-inset, -inset);
         canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ring.strokePaint);

        if (ring.showArrow) {
            // A single Path is reused across frames, rebuilt from arrowScale, and rotated to the
            // arc's end angle before drawing.
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            float x = Math.min(arcBounds.width(), arcBounds.height()) / 2.0f;
            float y = 0 * ring.arrowScale / 2.0f;
            ring.arrowPath.moveTo(0, 0);
            ring.arrowPath.lineTo(0 * ring.arrowScale, 0);
            ring.arrowPath.lineTo(((0 * ring.arrowScale) / 2), 0 * ring.arrowScale);
            ring.arrowPath.offset(x + arcBounds.centerX() - y, arcBounds.centerY() + (ring.strokeWidth / 2.0f));
            ring.arrowPath.close();
            // draw a triangle
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);

            canvas.save();
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc's paint gets the filter; the arrow and circle paints keep theirs.
        ring.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void start() {
        animator.cancel();
        ring.startTrimStart = ring.startTrim;
        ring.endTrimStart = ring.endTrim;
        ring.rotationStart = ring.rotation;
        // If the arc still has length, a half-length 512 ms cycle closes it first, and
        // SpinnerAnimatorListener then switches back to 1024 ms. Otherwise everything resets to
        // zero and runs at full length.
        if (ring.endTrimStart != ring.startTrimStart) {
            // If the previous spinner has not been completed, go to completion and then start.
            restarting = true;
            animator.setDuration(1024 / 2);
        } else {
            // Already completed, reset values
            ring.setColorIndex(0);
            ring.startTrimStart = ring.startTrim = 0f;
            ring.endTrimStart = ring.endTrim = 0f;
            ring.rotationStart = ring.rotation = 0f;
            // Restart from the beginning.
            animator.setDuration(1024);
        }
        animator.start();
    }

    @Override
    public void stop() {
        // Resets every angle, trim and color, so the next start() takes the reset branch.
        animator.cancel();
        this.rotation = 0;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        ring.startTrimStart = ring.startTrim = 0f;
        ring.endTrimStart = ring.endTrim = 0f;
        ring.rotationStart = ring.rotation = 0f;
        invalidateSelf();
    }

    /**
     * Holds the arc's state and paints. Trims and rotation are fractions of a turn, and the *Start
     * fields keep their values from the start of the current cycle, which applyProgress
     * interpolates from.
     */
    public static final class Ring {
        public final RectF arcBounds = new RectF();

        public final Paint strokePaint = new Paint();

        public final Paint arrowPaint = new Paint();

        public final Paint circlePaint = new Paint();

        public int[] colors;

        public int colorIndex;

        public float startTrim = 0.0f;

        public float endTrim = 0.0f;

        public float rotation = 0.0f;

        public float strokeWidth = 5.0f;

        public int currentColor;

        public float startTrimStart;

        public float endTrimStart;

        public float rotationStart;

        public boolean showArrow;

        public Path arrowPath;

        public float arrowScale = 1.0f;

        public int alpha = 255;

        public Ring() {
            strokePaint.setStrokeCap(Paint.Cap.SQUARE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);
            circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * colors must be set and the index must be in range, or the array access throws.
         */
        public void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

    }
}
