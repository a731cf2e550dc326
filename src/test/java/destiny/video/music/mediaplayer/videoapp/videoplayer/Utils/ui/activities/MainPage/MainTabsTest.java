/*
 * These tests get a fully permitted UMainActivity from UMainActivityTest.granted, switch to one
 * page with tab, and click its rows with tap. tap reuses UMainActivityTest.until to poll for the
 * started intent. Before each test, SampleMedia.install runs and the classic theme record is
 * written. Tiles that share one target screen are told apart by their extras. The how-to test
 * works on HowtoDownloadActivity's page fragments, looked up by their pager tags.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alletec.urvashi.activity.HowtoDownloadActivity;
import com.alrilio.activity.MyFileActivity;
import com.alrilio.activity.StatusShowActivity;
import com.alrilio.activity.URLoadActivity;
import com.android.providers.media.SampleMedia;
import com.fenvivel.activity.AppLockPinActivity;
import com.valritia.activity.Mp3ConverterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.FeedBackActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.HistoryActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ThemeActivity;

/** The Downloader (page 2) and Me (page 4) tabs of the main screen, and the how-to pager. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	@Before
	public void host() throws Exception {
		SampleMedia.install();
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
	}

	/**
	 * setCurrentItem with false jumps straight to the page without animating, and the idle lets
	 * the pager attach that page's fragment. fragments is indexed by page position. requireView
	 * throws IllegalStateException if the fragment has no view yet.
	 */
	static View tab(UMainActivity main, int page) {
		main.viewPager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		return main.fragments.get(page).requireView();
	}

	/**
	 * A one-element array carries the intent out of the lambda, which can only capture effectively
	 * final locals. The result is null if nothing starts within until's 150 rounds.
	 */
	static Intent tap(UMainActivity main, View row) throws Exception {
		row.performClick();
		Intent[] next = new Intent[1];
		UMainActivityTest.until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void theDownloaderTilesOpenTheirScreens() throws Exception {
		UMainActivity main = UMainActivityTest.granted();
		View tab = tab(main, 2);
		assertEquals(StatusShowActivity.class.getName(), tap(main, tab.findViewById(R.id.linear_wp)).getComponent().getClassName());
		// tiles and sources are parallel arrays. Tile i must open the URL loader with valueCheck
		// equal to sources[i]; for example, linear_twitter must send "twitter".
		int[] tiles = {R.id.linear_facebook, R.id.linear_insta, R.id.linear_twitter, R.id.linear_dailymotion};
		String[] sources = {"fb", "insta", "twitter", "dm"};
		for (int i = 0; i < tiles.length; i++) {
			Intent grabber = tap(main, tab.findViewById(tiles[i]));
			assertEquals(URLoadActivity.class.getName(), grabber.getComponent().getClassName());
			assertEquals(sources[i], grabber.getStringExtra("valueCheck"));
		}
		// The remaining two controls each open their own screen with no extra to check.
		assertEquals(MyFileActivity.class.getName(), tap(main, tab.findViewById(R.id.img_more)).getComponent().getClassName());
		assertEquals(HowtoDownloadActivity.class.getName(), tap(main, tab.findViewById(R.id.txt_download)).getComponent().getClassName());
	}

	@Test
	public void theHowToPagerGoesThroughItsFivePages() {
		HowtoDownloadActivity howto = Robolectric.setupActivity(HowtoDownloadActivity.class);
		// The adapter must report 5 pages, numbered 0 to 4.
		assertEquals(5, howto.viewPager.getAdapter().getCount());
		// Going forward, page 0 uses relative_update and pages 1 to 3 use txt_coonect. Each click
		// moves the pager exactly one step, from 0→1 through to 3→4.
		for (int i = 0; i < 4; i++) {
			page(howto, i).findViewById(i == 0 ? R.id.relative_update : R.id.txt_coonect).performClick();
			assertEquals(i + 1, howto.viewPager.getCurrentItem());
		}
		// back steps down from 4→3 to 1→0, so after this loop the pager is on page 0 again.
		for (int i = 4; i > 0; i--) {
			page(howto, i).findViewById(R.id.back).performClick();
			assertEquals(i - 1, howto.viewPager.getCurrentItem());
		}
		// On the last page, txt_coonect finishes the activity instead of moving the pager.
		page(howto, 4).findViewById(R.id.txt_coonect).performClick();
		assertEquals(true, howto.isFinishing());
		// A fresh activity is used, because the first one is already finishing when l_close on
		// page 2 is tested.
		HowtoDownloadActivity closed = Robolectric.setupActivity(HowtoDownloadActivity.class);
		page(closed, 2).findViewById(R.id.l_close).performClick();
		assertEquals(true, closed.isFinishing());
	}

	/**
	 * Fragments added by a FragmentPagerAdapter are tagged "android:switcher:<pager view
	 * id>:<position>". If no fragment has that tag, the call throws a NullPointerException.
	 */
	static View page(HowtoDownloadActivity howto, int i) {
		return howto.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).requireView();
	}

	@Test
	public void theMeTabRowsOpenTheirScreensAndLinks() throws Exception {
		UMainActivity main = UMainActivityTest.granted();
		View tab = tab(main, 4);
		assertEquals("Version 7.6", ((TextView) tab.findViewById(R.id.verstion_app)).getText().toString());
		// rows and screens are parallel arrays. Each row must open the activity class at the same
		// index.
		int[] rows = {R.id.linear_feedback, R.id.img_history, R.id.linear_mp3_convotor, R.id.linear_private_lock, R.id.linear_theme};
		Class<?>[] screens = {FeedBackActivity.class, HistoryActivity.class, Mp3ConverterActivity.class, AppLockPinActivity.class, ThemeActivity.class};
		for (int i = 0; i < rows.length; i++) assertEquals(screens[i].getName(), tap(main, tab.findViewById(rows[i])).getComponent().getClassName());
		// The invite row opens a chooser. Its title and the text of the wrapped intent are both
		// checked.
		Intent invite = tap(main, tab.findViewById(R.id.linear_inviterd));
		assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
		assertEquals("Video Player", invite.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals("Hey Please Check Our Video Player App: http://play.google.com/store/apps/details?id=com.example.videoplayer",
				((Intent) invite.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// The rate row opens a market: URI built from the app's package name, so the expected
		// value depends on the package under test.
		assertEquals("market://details?id=" + main.getPackageName(), tap(main, tab.findViewById(R.id.lin_rate)).getDataString());
		assertEquals("https://privacy.example/policy", tap(main, tab.findViewById(R.id.linear_privacy)).getDataString());
		// The like row shows a dialog fragment, not an activity. The idle lets the fragment
		// transaction, which commits asynchronously, finish before the fragment is looked up by
		// its tag.
		tab.findViewById(R.id.linear_like).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment"));
	}
}
