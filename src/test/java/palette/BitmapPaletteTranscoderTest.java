/*
 * Checks that BitmapPaletteTranscoder turns a Glide BitmapResource into a PaletteBitmap holding
 * the same bitmap and a Palette. A solid 300x200 red bitmap makes the dominant swatch known, and a
 * resource that yields no bitmap must give a null palette.
 */
package palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.palette.graphics.Palette;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapPaletteTranscoderTest {

	@Test
	public void transcodeFindsTheDominantColor() {
		Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(Color.rgb(200, 30, 30));
		BitmapPaletteTranscoder transcoder = new BitmapPaletteTranscoder(RuntimeEnvironment.getApplication());
		Resource<PaletteBitmap> result = transcoder.transcode(new BitmapResource(bitmap, new BitmapPoolAdapter()));
		assertSame(bitmap, result.get().bitmap);
		Palette.Swatch dominant = result.get().palette.getDominantSwatch();
		// Channels are compared within 8, since the palette quantizes colours.
		assertEquals(200, Color.red(dominant.getRgb()), 8);
		assertEquals(30, Color.green(dominant.getRgb()), 8);
		// The population is 138*92 = 12696 rather than 300*200 = 60000, which shows the palette
		// counted a scaled-down copy.
		assertEquals(138 * 92, dominant.getPopulation());
		// At 4 bytes per ARGB_8888 pixel, the size is 300*200*4 = 240000.
		assertEquals(300 * 200 * 4, result.getSize());
		assertNull(transcoder.transcode(new BitmapResource(bitmap, new BitmapPoolAdapter()) {
			public Bitmap get() {
				return null;
			}
		}).get().palette);
	}
}
