/*
 * Drives the more-apps screen, TrandingActivity. Before each test, AppService.start() launches a
 * local HTTP server and points the "app.service.url" system property at it. After each test the
 * server stops and the property is cleared, so no test sees another's URL. The tests check that
 * the list fills with three rows and that a row click opens a Play Store link. They also check
 * that a failed request ends with the spinner gone and the empty view shown. Finally, after an
 * offline start, a header tap must retry and list each app only once, even when tapped twice.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import app.ads.AppUtils;
import appservice.AppService;

@RunWith(RobolectricTestRunner.class)
public class TrandingActivityTest {
	HttpServer server;

	@Before
	public void start() throws Exception {
		// Stores a theme as JSON under ThemeSetForAndroid in the package-named preferences before
		// any activity is built. commit() writes at once, so the value is there when setup() runs.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		// Resets the static theme list, so nothing left from an earlier test carries over.
		AppUtils.themeItems = new ArrayList<>();
		server = AppService.start();
	}

	@After
	public void stop() {
		server.stop(0);
		System.clearProperty("app.service.url");
	}

	/**
	 * Polls up to 250 times with 20 ms of real sleep each, about 5 s in all. The sleep lets a
	 * request on another thread progress, and idle() runs what it posted to the main looper. When
	 * time runs out it returns quietly and leaves the caller's count assertion to fail.
	 */
	static void waitForRows(RecyclerView list) throws Exception {
		for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void listsTheServiceAppsAndARowOpensItsLink() throws Exception {
		TrandingActivity more = Robolectric.buildActivity(TrandingActivity.class).setup().get();
		waitForRows(more.recyclerView);
		assertEquals(3, more.recyclerView.getAdapter().getItemCount());
		// Measures and lays out the list by hand at 1000 by 2000 pixels, so the RecyclerView
		// creates child views and getChildAt(0) has a row to click.
		more.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		more.recyclerView.layout(0, 0, 1000, 2000);
		more.recyclerView.getChildAt(0).performClick();
		Intent open = shadowOf(more).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.photoeditor", open.getDataString());
	}

	@Test
	public void aFailedRequestShowsTheEmptyViewInsteadOfSpinning() throws Exception {
		// Nothing is expected to answer on port 9 of localhost, so the request fails instead of
		// returning the list.
		System.setProperty("app.service.url", "http://localhost:9/app_service.php");
		TrandingActivity more = Robolectric.buildActivity(TrandingActivity.class).setup().get();
		// Waits up to about 5 s while the spinner is still showing.
		for (int i = 0; i < 250 && more.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, more.progressBar.getVisibility());
		assertEquals(View.VISIBLE, more.emptyLayout.getVisibility());
	}

	@Test
	public void aDoubleTapOnTheHeaderListsEachAppOnce() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network when it is created, the activity starts offline. The network is
		// restored before the header taps, so each tap can start a load.
		shadowOf(cm).setActiveNetworkInfo(null);
		TrandingActivity more = Robolectric.buildActivity(TrandingActivity.class).setup().get();
		shadowOf(cm).setActiveNetworkInfo(online);
		more.viewsHeader.performClick();
		// Two taps in a row: the count below must be 3, not 6, so each app is listed once.
		more.viewsHeader.performClick();
		waitForRows(more.recyclerView);
		// A further 300 ms of real time and a looper run give a late second reply the chance to
		// arrive and be counted.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, more.recyclerView.getAdapter().getItemCount());
	}

	@Test
	public void offlineShowsItsViewAndTheHeaderRetries() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Starting offline must show the empty view and hide the list.
		shadowOf(cm).setActiveNetworkInfo(null);
		TrandingActivity more = Robolectric.buildActivity(TrandingActivity.class).setup().get();
		assertEquals(View.VISIBLE, more.emptyLayout.getVisibility());
		assertEquals(View.GONE, more.recyclerView.getVisibility());
		shadowOf(cm).setActiveNetworkInfo(online);
		// Once the network is back, a header tap retries and the list returns, visible and holding
		// three rows.
		more.viewsHeader.performClick();
		waitForRows(more.recyclerView);
		assertEquals(View.VISIBLE, more.recyclerView.getVisibility());
		assertEquals(3, more.recyclerView.getAdapter().getItemCount());
	}
}
