/*
 * Draws a password entry as a row of seven circles instead of text: one filled circle per entered
 * character, then hollow circles for the remaining slots. onSizeChanged derives the circle
 * diameter and vertical centre from the view width and a 1 dp padding, and onDraw lays out the
 * circles with those values and the two paints. The filled paint's colour is mutable from outside,
 * so callers can recolour the dots and invalidate.
 */
package com.fenvivel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockPasswordEditText extends AppCompatEditText {
  public float circleAxisY;
  public float circleDiameter;
  public final Paint filledPaint;
  public final Paint hollowPaint;
  public final float padding;

  public AppLockPasswordEditText(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AppLockPasswordEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    padding = dpToPx(context, 1.0f);
    Paint paint = new Paint();
    paint.setColor(ContextCompat.getColor(context, R.color.app_lock_pattern_normal));
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(dpToPx(context, 1.0f));
    // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges; the same is done for the
    // hollow paint below.
    paint.setFlags(paint.getFlags() | 1);
    filledPaint = paint;
    Paint paint2 = new Paint();
    paint2.setColor(ContextCompat.getColor(context, R.color.app_lock_pattern_normal));
    paint2.setStyle(Paint.Style.STROKE);
    paint2.setStrokeWidth(dpToPx(context, 1.0f));
    paint2.setFlags(paint2.getFlags() | 1);
    hollowPaint = paint2;
  }

  public static int dpToPx(Context context, float dp) {
    Resources resources = context.getResources();
    // Adding 0.5 before truncation rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25,
    // stored as 3.
    return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
  }

  // Filled circles for entered characters, hollow ones for the remaining slots
  @Override
  public void onDraw(Canvas canvas) {
    // super.onDraw is not called, so the characters and cursor themselves are never painted, only
    // the circles.
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    Editable editable = getText();
    int textLength = editable != null ? editable.length() : 0;
    float cx = padding + (circleDiameter / 2.0f);
    for (int i = 0; i < textLength; i++) {
      canvas.drawCircle(cx, circleAxisY, circleDiameter / 2.0f, filledPaint);
      // Centres advance by 4*padding plus two diameters; with padding 3 and diameter 94 the step
      // is 200 px.
      cx += (4.0f * padding) + (2.0f * circleDiameter);
    }
    // If the text has seven or more characters this loop is skipped and only filled circles are
    // drawn.
    for (int i2 = textLength; i2 < 7; i2++) {
      canvas.drawCircle(cx, circleAxisY, circleDiameter / 2.0f, hollowPaint);
      cx += (4.0f * padding) + (2.0f * circleDiameter);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The seven slots share the width after 2*padding per slot: width 700 with padding 3 gives
    // (700-42)/7 = 94, and the centre line sits at 6 + 47 = 53.
    float d = ((w - ((2.0f * padding) * 7.0f)) / 7.0f);
    circleDiameter = d;
    float f = 2.0f * padding;
    circleAxisY = f + (d / 2.0f);
  }
}
