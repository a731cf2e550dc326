/*
 * Draws a gradient ring and 120 radial bars whose lengths follow the latest waveform capture from
 * BaseVisualizer. The ring radius and bar stroke width are computed once on the first draw, and
 * the line endpoint array is reused between frames.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {
  public Paint circlePaint;
  public float[] points;
  public int radius;

  public CircleBarVisualizer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleBarVisualizer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setup() {
    this.paint.setStyle(Paint.Style.STROKE);
    this.circlePaint = new Paint();
    this.radius = -1;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The -1 set in setup marks the size as not yet measured. Example: a 400x600 view gives min
    // 400, radius 0.65*400/2 = 130, circumference about 816.8 and stroke width about 6.8, so 120
    // bars fill the ring edge to edge.
    if (this.radius == -1) {
      this.radius = getHeight() < getWidth() ? getHeight() : getWidth();
      this.radius = (int) ((0.65d * ((double) this.radius)) / 2.0d);
      double circumference = ((double) this.radius) * 6.283185307179586d;
      this.paint.setStrokeWidth((float) (circumference / 120.0d));
      this.circlePaint.setStyle(Paint.Style.STROKE);
      this.circlePaint.setStrokeWidth(4.0f);
    }
    this.circlePaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), -256, -16776961, Shader.TileMode.MIRROR));
    canvas.drawCircle((float) (getWidth() / 2), (float) (getHeight() / 2), (float) this.radius, this.circlePaint);

    if (this.waveform != null) {
      if (this.points == null || this.points.length < this.waveform.length * 4) {
        this.points = new float[(this.waveform.length * 4)];
      }

      double angle = 0.0d;
      // Each bar spans 3 degrees, so 120 bars cover the full circle. The sample index ceil(i*8.5)
      // reaches 1012 at i = 119, so the capture must hold at least 1013 bytes.
      for (int i = 0; i < 120; i++) {
        double angle2 = angle + 3.0d;
        byte abs = (byte) (-Math.abs(this.waveform[(int) Math.ceil(((double) i) * 8.5d)]) + 128);
        // Bar length scales the amplitude value against a quarter of the view height; e.g. a
        // sample of 64 gives 128-64 = 64, so h = height/4 * 64/128 = height/8.
        int h = (getHeight() / 4) * abs / 128;
        this.points[i * 4] = (float) (Math.cos(Math.toRadians(angle)) * ((double) this.radius) + ((double) (getWidth() / 2)));
        this.points[(i * 4) + 1] = (float) (Math.sin(Math.toRadians(angle)) * ((double) this.radius) + ((double) (getHeight() / 2)));
        this.points[(i * 4) + 2] = (float) (Math.cos(Math.toRadians(angle)) * ((double) (this.radius + h)) + ((double) (getWidth() / 2)));
        this.points[(i * 4) + 3] = (float) (Math.sin(Math.toRadians(angle)) * ((double) (this.radius + h)) + ((double) (getHeight() / 2)));
        angle = angle2;
      }
      canvas.drawLines(this.points, this.paint);
    }
    super.onDraw(canvas);
  }
}
