package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

// DRAFT (not yet compiled or run: Startpage waits for AppUtils and the screens it opens to come into the build).

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class StartpageTest {
	@Before
	public void theme() {
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
	}

	static Intent opened(Startpage hub) throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(hub).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void videoPlayerOpensTheMainScreen() throws Exception {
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
		shadowOf((ConnectivityManager) hub.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		hub.setup();
		assertEquals("Connect", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok)).getText().toString());
	}
}
