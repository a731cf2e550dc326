/*
 * Applies a composite of a scale transformer and an elevation transformer to one view at -0.5 and
 * then at 0.5. It expects the same scale of 0.825 and the same elevation of 4 on both sides. The
 * elevation of 4 equals the 8 given times the half-page offset.
 */
package app.transform;

import static org.junit.Assert.assertEquals;

import android.view.View;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PageTransformerTest {

	@Test
	public void pagesOnEitherSideShrinkAndRiseAlike() {
		View page = new View(RuntimeEnvironment.getApplication());
		PageTransformer t = new CompositePageTransformer(Arrays.asList(new ScalePageTransformer(1f), new ElevationPageTransformer(8f)));
		t.transformPage(-0.5f, page);
		assertEquals(0.825f, page.getScaleX(), 1e-4f);
		assertEquals(0.825f, page.getScaleY(), 1e-4f);
		assertEquals(4f, page.getElevation(), 1e-4f);
		t.transformPage(0.5f, page);
		assertEquals(0.825f, page.getScaleX(), 1e-4f);
		assertEquals(4f, page.getElevation(), 1e-4f);
	}
}
