/*
 * Robolectric checks for the link-grabber activity and the five-page how-to it opens. open()
 * launches the grabber for one source, and the checks then click its buttons. They also type a
 * link with go() and call getVideo directly, then read back the sheet the activity shows through
 * sheet(). waitFor() and started() keep idling the main looper until results posted from
 * background work have arrived.
 */
package com.alrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alletec.urvashi.activity.HowtoDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.download.FacebookDownloadSheet;
import app.download.TwitterVideoSheet;
import app.download.VideoDownloadDialog;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/** The link grabber of the Downloader tab, and the bridge its page scripts call. */
@RunWith(RobolectricTestRunner.class)
public class URLoadActivityTest {
	/**
	 * Builds, starts and resumes the grabber for one source, e.g. "insta" gives the Instagram
	 * title and icon. The theme entry is written with commit, so it is on disk before the activity
	 * is built. The final idle runs whatever its setup posted.
	 */
	public static URLoadActivity open(String source) {
		Context c = RuntimeEnvironment.getApplication();
		c.getSharedPreferences(c.getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
		URLoadActivity a = Robolectric.buildActivity(URLoadActivity.class, new Intent(c, URLoadActivity.class).putExtra("valueCheck", source))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** The sheet the bridge opened last. */
	public static Fragment sheet(URLoadActivity a) {
		// Idles first so a pending fragment transaction has run; returns null when no fragment
		// carries that tag.
		shadowOf(Looper.getMainLooper()).idle();
		return a.getSupportFragmentManager().findFragmentByTag("add_photo_dialog_fragment");
	}

	/** Runs the main looper until the background work has brought about what is asked, for at most 10 s. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 20 ms and then idles, so work posted back to the main looper gets run;
		// after 500 rounds the closing assert fails the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The activity that a starts next, once an interstitial's turn (which fails here: no ad service) has passed. */
	public static Intent started(Activity a) throws InterruptedException {
		// peek leaves the intent queued, so the wait does not consume it; getNextStartedActivity
		// then removes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void theGrabberPastesLoadsOpensTheSourceAppAndTheHowTo() {
		URLoadActivity a = open("insta");
		assertEquals("Instagram", a.activityTitle.getText().toString());
		assertEquals(R.drawable.uinstagram, shadowOf(a.appIcon.getDrawable()).getCreatedFromResId());

		a.clipboardManager.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/reel/abc/"));
		a.findViewById(R.id.btn_paste).performClick();
		assertEquals("https://www.instagram.com/reel/abc/", a.urlField.getText().toString());
		// Go shows the progress dialog and loads the typed link into the web view; the idle lets
		// the dialog's fragment transaction finish before isAdded is read.
		a.findViewById(R.id.btn_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.progressDialog.isAdded());
		assertEquals("https://www.instagram.com/reel/abc/", shadowOf(a.webView).getLastLoadedUrl());

		a.findViewById(R.id.lin_view_man).performClick();
		// Without Instagram installed the open-app button only shows a toast; once the shadow
		// package manager knows com.instagram.android, it starts an intent aimed at that package.
		assertEquals("Please install instagram", ShadowToast.getTextOfLatestToast());
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(a.getPackageManager()).installPackage(instagram);
		a.findViewById(R.id.lin_view_man).performClick();
		assertEquals("com.instagram.android", shadowOf(a).getNextStartedActivity().getPackage());

		a.findViewById(R.id.img_hint).performClick();
		// getNextStartedActivity removed the Instagram intent, so this one is the how-to's.
		assertEquals(HowtoDownloadActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img_back).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void theHowToStepsThroughItsFivePagesAndTheLastCloses() {
		HowtoDownloadActivity h = Robolectric.buildActivity(HowtoDownloadActivity.class).setup().get();
		assertEquals(5, h.viewPager.getAdapter().getCount());
		page(h, 0).findViewById(R.id.relative_update).performClick();
		for (int i = 1; i < 4; i++) {
			assertEquals(i, h.viewPager.getCurrentItem());
			page(h, i).findViewById(R.id.txt_coonect).performClick();
		}
		assertEquals(4, h.viewPager.getCurrentItem());
		// Page 4 is still found while page 3 is current because the pager keeps the page beside
		// the current one; its back button goes to 3, and its connect button finishes the how-to.
		page(h, 4).findViewById(R.id.back).performClick();
		assertEquals(3, h.viewPager.getCurrentItem());
		page(h, 4).findViewById(R.id.txt_coonect).performClick();
		assertTrue(h.isFinishing());
	}

	static View page(HowtoDownloadActivity h, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>";
		// requireView throws if that page has no view yet.
		return h.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).requireView();
	}

	/** Types the link and presses Go, as the user does before the page's script calls the bridge. */
	public static void go(URLoadActivity a, String link) {
		a.urlField.setText(link);
		a.findViewById(R.id.btn_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theBridgeOpensTheSheetOfTheLinksSource() {
		System.setProperty("media.api.url", "http://localhost:9/v2/index.php");
		URLoadActivity a = open("twitter");
		go(a, "https://example.com/");
		// With a link from a site the grabber does not handle, the bridge answers with a toast.
		a.getVideo("verena", "", "");
		assertEquals("Please enter valid link", ShadowToast.getTextOfLatestToast());

		go(a, "https://twitter.com/someone/status/1");
		a.getVideo("video", "https://twitter.com/someone/status/1", "");
		assertTrue(sheet(a) instanceof TwitterVideoSheet);
		// Opening the Twitter sheet also clears the link field.
		assertEquals("", a.urlField.getText().toString());

		go(a, "https://www.instagram.com/reel/abc/");
		a.getVideo("video", "http://localhost:9/v.mp4", "http://localhost:9/t.jpg");
		assertTrue(sheet(a) instanceof VideoDownloadDialog);

		go(a, "https://www.facebook.com/watch?v=1");
		a.getVideo("video/mp4,720,x,http://localhost:9/720.mp4", "A clip", "http\\3a //localhost:9/t.jpg", "http://localhost:9/sd.mp4");
		FacebookDownloadSheet facebook = (FacebookDownloadSheet) sheet(a);
		assertEquals("http://localhost:9/720.mp4", facebook.videoItems.get(0).url);
		assertEquals("http://localhost:9/t.jpg", facebook.thumbnailUrl);
		// The progress dialog that Go showed is gone once a sheet is up.
		assertTrue(!a.progressDialog.isAdded());
	}
}
