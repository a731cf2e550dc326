/*
 * Checks the exit screen's rating flow and the application's start-up wiring under the manifest's
 * own application class. The theme the screen reads is stored before each test. Five stars
 * followed by Yes opens this package's store listing. A lower rating, or No, just finishes the
 * screen.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
	@Before
	public void theme() {
		// Set in @Before because the exit screen reads the theme while building its views.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961,\"adBackgroundColor\":-7829368}").commit();
	}

	@Test
	public void applicationStartsItsServices() {
		// No application override is configured here, so Robolectric creates the manifest's
		// application class. Its start-up sets both statics to that instance.
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
		assertSame(MyApplication.instance, AppUtils.appContext);
	}

	@Test
	public void fiveStarsThenYesOpensTheStoreListingAndCloses() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		exit.findViewById(R.id.star_5).performClick();
		exit.findViewById(R.id.btn_yes).performClick();
		Intent store = shadowOf(exit).getNextStartedActivity();
		assertEquals("market://details?id=" + exit.getPackageName(), store.getDataString());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void fewerStarsThenYesClosesWithoutTheStore() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		exit.findViewById(R.id.star_5).performClick();
		// Tapping star 4 after star 5 lowers the rating to four stars.
		exit.findViewById(R.id.star_4).performClick();
		exit.findViewById(R.id.btn_yes).performClick();
		assertNull(shadowOf(exit).getNextStartedActivity());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void noReturnsAndTheUnfilledAdSlotStaysEmpty() {
		ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
		// Lets the ad request settle; with no fill, the slot gets no child view.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ViewGroup) exit.findViewById(R.id.relative_view_ads)).getChildCount());
		exit.findViewById(R.id.btn_no).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());
	}
}
