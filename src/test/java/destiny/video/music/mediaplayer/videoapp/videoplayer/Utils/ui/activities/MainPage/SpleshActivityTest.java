/*
 * These tests check the splash activity. One test checks that creating the splash writes a theme
 * record and resets the daily counters in the "spinner_app" preferences when the stored date is
 * stale. The other two check that the splash moves on to Startpage: after its config request
 * fails, and when offline, only once between 2000 and 3100 ms of looper time has passed.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

// DRAFT (not yet compiled or run: the splash waits for Startpage and AppUtils to come into the build).

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {
	@Test
	public void seedsTheThemeAndResetsTheDay() {
		SharedPreferences spin = RuntimeEnvironment.getApplication().getSharedPreferences("spinner_app", 0);
		// "01-01-2000" is a past date, so it differs from today and the reset path runs. mp3count
		// 3 and user_spin 2 are chosen so that the values 0 and 15 after creation can only come
		// from the reset.
		spin.edit().putString("CurrentDate", "01-01-2000").putInt("mp3count", 3).putInt("user_spin", 2).commit();
		SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
		assertTrue(splash.getSharedPreferences(splash.getPackageName(), 0).getString("ThemeSetForAndroid", "").contains("themeName"));
		// Today's date is formatted with the same dd-MM-yyyy pattern and default locale, so the
		// strings match exactly.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), spin.getString("CurrentDate", ""));
		assertEquals(0, spin.getInt("mp3count", -1));
		assertEquals(15, spin.getInt("user_spin", -1));
	}

	@Test
	public void theFailedConfigRequestGoesOnToTheHub() throws Exception {
		SpleshActivity splash = Robolectric.buildActivity(SpleshActivity.class).setup().get();
		Intent next = null;
		// Polls up to 200 rounds of 20 ms, about 4 seconds, for the next started activity. If
		// nothing starts, next stays null and the assertion below throws a NullPointerException.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(Startpage.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void offlineOpensTheHubAfterThreeSeconds() {
		ActivityController<SpleshActivity> controller = Robolectric.buildActivity(SpleshActivity.class);
		// The active network is cleared before setup, so the splash takes its offline path while
		// it is being created.
		shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		SpleshActivity splash = controller.setup().get();
		// idleFor moves the looper clock forward and runs only the tasks due within that time.
		// Nothing has started after 2000 ms, but after another 1100 ms, 3100 ms in total, the hub
		// has opened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(Startpage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
