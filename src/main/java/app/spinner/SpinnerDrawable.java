/*
 * Paints one five-point polygon four times, rotated 0, 90, 180 and 270 degrees about the centre,
 * each copy in its own colour, and turns the whole figure by rotationAngle. The constructor builds
 * the four paints and starts an ObjectAnimator that drives setRotationAngle from 0 to 180. A
 * DownloadDialog instance is attached to that animator as its listener. onBoundsChange computes
 * the polygon's points and must run before draw, since the points are null until then. Alpha and
 * colour-filter changes go to all four paints, and Callback calls are passed on to this drawable's
 * own callback.
 */
package app.spinner;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SpinnerDrawable extends Drawable implements Drawable.Callback {

    public static final Interpolator ROTATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * Used as both the x and y of the pivot and start point, so the figure is centred only when
     * the vertical centre equals the horizontal one, as with square bounds at the origin.
     */
    public int centerX;
    /**
     * Degrees of whole-figure rotation; the animator moves it between 0 and 180.
     */
    public int rotationAngle;

    /**
     * Filled in onBoundsChange; drawing before bounds are set dereferences null entries.
     */
    public Point[] points = new Point[5];
    public Path path = new Path();

    public Paint firstPaint;
    public Paint secondPaint;
    public Paint thirdPaint;
    public Paint fourthPaint;

    /**
     * The array must hold at least four colours, since indexes 0 to 3 are read.
     */
    public SpinnerDrawable(int[] colors) {
        firstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        firstPaint.setColor(colors[0]);
        secondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondPaint.setColor(colors[1]);
        thirdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thirdPaint.setColor(colors[2]);
        fourthPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fourthPaint.setColor(colors[3]);

        // ObjectAnimator finds setRotationAngle by reflection from this property name, so renaming
        // that setter stops the animation.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofInt(this, "rotationAngle", new int[]{0, 180});
        rotationAnimator.setInterpolator(ROTATION_INTERPOLATOR);
        // A half turn every 150 ms at constant speed.
        rotationAnimator.setDuration(150);
        rotationAnimator.addListener(new DownloadDialog(this, rotationAnimator));
        rotationAnimator.start();
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
        // Requests a redraw so every animator step becomes visible.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // restoreToCount at the end undoes this outer rotation together with any inner saves.
        int saveCount = canvas.save();
        canvas.rotate(rotationAngle, centerX, centerX);
        // draw the shape with the first color
        path.reset();
        path.moveTo(points[0].x, points[0].y);
        for (int i = 1; i < points.length; i++) {
            path.lineTo(points[i].x, points[i].y);
        }
        // Returning to the first point closes the outline before filling.
        path.lineTo(points[0].x, points[0].y);

        canvas.save();
        canvas.drawPath(path, firstPaint);
        canvas.restore();

        // rotate the same shape 90 degree
        canvas.save();
        canvas.rotate(90, centerX, centerX);
        canvas.drawPath(path, secondPaint);
        canvas.restore();

        // rotate the same shape 180 degree
        canvas.save();
        canvas.rotate(180, centerX, centerX);
        canvas.drawPath(path, thirdPaint);
        canvas.restore();

        // rotate the same shape 270 degree
        canvas.save();
        canvas.rotate(270, centerX, centerX);
        canvas.drawPath(path, fourthPaint);
        canvas.restore();
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        firstPaint.setAlpha(alpha);
        secondPaint.setAlpha(alpha);
        thirdPaint.setAlpha(alpha);
        fourthPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        firstPaint.setColorFilter(colorFilter);
        secondPaint.setColorFilter(colorFilter);
        thirdPaint.setColorFilter(colorFilter);
        fourthPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the paints can carry partial alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        centerX = bounds.centerX();
        // Example for bounds 0,0 to 300,300: centerX 150, radius 6, sideLine 20, triTopPoint 150 −
        // 106 = 44, giving points (144,144), (144,124), (64,44), (44,64), (124,144).
        int radius = bounds.width() / 50;
        int sideLine = bounds.width() / 15;
        // An offset of centerX/√2 on both axes puts this point centerX away from the centre along
        // the top-left diagonal, so the polygon's tip reaches the edge of the inscribed circle.
        int triTopPoint = centerX - (int) (centerX / Math.sqrt(2));

        // start point of the shape
        int startX = centerX - radius;
        int startY = centerX - radius;
        points[0] = new Point(startX, startY);
        points[1] = new Point(points[0].x, points[0].y - sideLine);
        points[2] = new Point(triTopPoint + sideLine, triTopPoint);
        points[3] = new Point(triTopPoint, triTopPoint + sideLine);
        points[4] = new Point(points[0].x - sideLine, points[0].y);
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Passes this drawable, not the child, so the host invalidates the SpinnerDrawable it
        // knows about.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.invalidateDrawable(this);
        }
    }

    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        // Forwards scheduling to the host the same way, substituting this drawable for the child.
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.scheduleDrawable(this, runnable, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        Drawable.Callback callback = getCallback();
        if (callback != null) {
            callback.unscheduleDrawable(this, runnable);
        }
    }
}
