/*
 * These tests drive the Startpage hub activity under Robolectric. Most tests build it through
 * setup, click one tile or press back, and check the intent it starts next. The offline tests
 * instead check the connect dialog, its toast, and how it reacts to later network changes. Before
 * every test, the @Before method resets the static ad flag and writes a theme record, so each
 * activity is built from the same state. The opened helper polls the main looper, so it also
 * catches launches that happen only after queued or background work finishes. The converter test
 * covers both the denied-permission path and the granted path.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.net.NetworkInfo;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import android.view.View;

import com.valritia.activity.Mp3ConverterActivity;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class StartpageTest {
	@Before
	public void theme() {
		AppUtils.adsDisabled = false; // other tests run as paid users
		// The theme is stored under ThemeSetForAndroid in the preferences file named after the
		// package, with mode 0 (private). commit writes synchronously, so the value is in place
		// before any test calls setup.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
	}

	/**
	 * Polls for up to 100 rounds. Each round runs pending main-looper tasks, takes the next
	 * started intent, and sleeps 20 ms if there is none, so the wait is capped at about 2 seconds
	 * plus task time. If nothing is started it returns null, and the caller's getComponent then
	 * throws a NullPointerException instead of failing an assertion.
	 */
	static Intent opened(Startpage hub) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// getNextStartedActivity removes the intent it returns from the shadow's queue, so a
			// later call sees only later launches.
			Intent next = shadowOf(hub).getNextStartedActivity();
			if (next != null) return next;
			// The sleep lets work on other threads move forward between looper flushes.
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void videoPlayerOpensTheMainScreen() throws Exception {
		// setup takes the activity through create, start, postCreate and resume, and makes it
		// visible, so its views can be clicked.
		Startpage hub = Robolectric.buildActivity(Startpage.class).setup().get();
		hub.findViewById(R.id.video_player).performClick();
		assertEquals("destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity", opened(hub).getComponent().getClassName());
	}

	@Test
	public void videoHideOpensThePinScreen() throws Exception {
		Startpage hub = Robolectric.buildActivity(Startpage.class).setup().get();
		hub.findViewById(R.id.video_hide).performClick();
		assertEquals("com.fenvivel.activity.AppLockPinActivity", opened(hub).getComponent().getClassName());
	}

	@Test
	public void themeVideoOpensThePreviewAtTheFirstTheme() throws Exception {
		Startpage hub = Robolectric.buildActivity(Startpage.class).setup().get();
		hub.findViewById(R.id.theme_video).performClick();
		Intent preview = opened(hub);
		// The preview must open at position 0 with a count of 20. The default of -1 makes a
		// missing extra fail the check.
		assertEquals(0, preview.getIntExtra("pos", -1));
		assertEquals(20, preview.getIntExtra("count", -1));
	}

	@Test
	public void backOpensTheExitScreen() throws Exception {
		Startpage hub = Robolectric.buildActivity(Startpage.class).setup().get();
		hub.onBackPressed();
		assertEquals(ExitActivity.class.getName(), opened(hub).getComponent().getClassName());
	}

	@Test
	public void offlineBlocksWithTheConnectDialog() {
		ActivityController<Startpage> hub = Robolectric.buildActivity(Startpage.class);
		// The active network is cleared before setup, so the connectivity check made while the
		// activity is created already sees the device as offline.
		shadowOf((ConnectivityManager) hub.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		hub.setup();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.TextView connect = dialog.findViewById(R.id.txt_ok);
		assertEquals("Connect", connect.getText().toString());
		// A click while still offline only shows the toast and leaves the dialog open.
		connect.performClick();
		assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// Once a connected Wi-Fi network is active, the same Connect button dismisses the dialog.
		shadowOf((ConnectivityManager) hub.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		connect.performClick();
		assertFalse(dialog.isShowing());
	}

	// A device without a mobile radio has no mobile network info: Wi-Fi changes still reach the dialog.
	@Test
	public void wifiChangesReachTheConnectDialogWithoutAMobileRadio() {
		ActivityController<Startpage> hub = Robolectric.buildActivity(Startpage.class);
		ConnectivityManager cm = (ConnectivityManager) hub.get().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		hub.setup();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// Setting the mobile entry to null models a device with no mobile radio. Wi-Fi is set to
		// disconnected, so the first broadcast must leave the dialog showing.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		// The broadcast is delivered through the main looper, which is why each send is followed
		// by an idle before the dialog is checked.
		hub.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.isShowing());
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The per-type Wi-Fi entry and the active network both get the same connected info, so
		// either lookup reports a connection.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		hub.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void mp3ConverterAsksForPermissionsAndOpensOnlyWhenGranted() throws Exception {
		// Registers the microphone and storage permission groups before the activity asks for
		// permissions.
		UMainActivityTest.permissionGroups();
		Startpage hub = Robolectric.buildActivity(Startpage.class).setup().get();
		hub.findViewById(R.id.mp3_converter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(hub).getLastRequestedPermission();
		// -1 is the value of PackageManager.PERMISSION_DENIED. Every requested permission is
		// answered as denied.
		int[] denied = new int[request.requestedPermissions.length];
		Arrays.fill(denied, -1);
		// Robolectric does not answer permission requests itself, so the result is fed back by
		// hand using the recorded request code and names.
		hub.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> cancel = new ArrayList<>();
		// findViewsWithText with FIND_VIEWS_WITH_TEXT matches text that contains "Cancel",
		// ignoring case. The first match is clicked.
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
		cancel.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("These permissions are denied", ShadowToast.getTextOfLatestToast());
		// The permission request itself was recorded as a started activity with this action.
		// Consuming it here lets the next line prove that the converter did not open after the
		// denial.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", opened(hub).getAction());
		assertEquals(null, shadowOf(hub).getNextStartedActivity());

		// After the app is granted the recorded permissions, a second click skips the request and
		// opens the converter directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
		hub.findViewById(R.id.mp3_converter).performClick();
		assertEquals(Mp3ConverterActivity.class.getName(), opened(hub).getComponent().getClassName());
	}
}
