/*
 * Draws the PIN box with two digits entered onto a bitmap and checks single pixels at the dot
 * centres.
 */
package com.fenvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * Native graphics mode makes the canvas really render, so pixels read back from the bitmap show
 * what onDraw drew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLockPasswordEditTextTest {

	@Test
	public void enteredDigitsShowAsFilledDotsInThePinColour() {
		Context context = RuntimeEnvironment.getApplication();
		AppLockPasswordEditText box = new AppLockPasswordEditText(context, null);
		box.setText("12");
		// Gives the view its 700 × 100 bounds by hand, since no parent lays it out.
		box.layout(0, 0, 700, 100);
		Bitmap bitmap = Bitmap.createBitmap(700, 100, Bitmap.Config.ARGB_8888);
		box.onDraw(new Canvas(bitmap));
		int pin = context.getColor(R.color.app_lock_pattern_normal);
		// A transparent PIN colour would make the filled and hollow checks below
		// indistinguishable.
		assertNotEquals(Color.TRANSPARENT, pin);
		// Dots are 98 px wide and 200 px apart: the first two are filled, the third is hollow
		assertEquals(pin, bitmap.getPixel(50, 51));
		assertEquals(pin, bitmap.getPixel(250, 51));
		assertEquals(Color.TRANSPARENT, bitmap.getPixel(450, 51));
	}
}
