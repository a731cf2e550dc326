package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

// DRAFT (not yet compiled or run: the main screen waits for AppUtils, its five pages and the screens it opens).

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.SampleMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class UMainActivityTest {
	@Before
	public void host() throws Exception {
		SampleMedia.install();
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
	}

	static UMainActivity granted() throws Exception {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		for (int i = 0; i < info.requestedPermissions.length; i++) info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
		UMainActivity main = Robolectric.buildActivity(UMainActivity.class).setup().get();
		for (int i = 0; i < 100 && (main.viewPager == null || main.viewPager.getAdapter() == null); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	@Test
	public void theBottomBarSwitchesPagesAndRetitles() throws Exception {
		UMainActivity main = granted();
		main.findViewById(R.id.linear_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.viewPager.getCurrentItem());
		assertEquals("Downloader", ((TextView) main.findViewById(R.id.txt_app_name)).getText().toString());
		main.findViewById(R.id.linear_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Setting", main.appNameText.getText().toString());
	}

	@Test
	public void searchOpensVideoSearchOnTheVideoPage() throws Exception {
		UMainActivity main = granted();
		main.findViewById(R.id.img_sq).performClick();
		assertEquals("destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDrawerRowOpensItsTabAndClosesTheDrawer() throws Exception {
		UMainActivity main = granted();
		main.drawer.openMenu(false);
		RecyclerView rows = main.findViewById(R.id.list);
		rows.measure(0, 0);
		rows.layout(0, 0, 800, 2000);
		rows.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.viewPager.getCurrentItem());
		assertEquals(false, main.drawer.isMenuOpened());
	}
}
