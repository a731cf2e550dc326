/*
 * Exercises the spin screen against the "spinner_app" preferences. It covers the daily refill of
 * spins, rewards that are paid only after the video step, closing or refusing a reward, the
 * offline and no-spins dialogs, the daily streak and the shop button. A reward reaches the screen
 * either by a spin with a forced slice or by a direct call to showReward. Every payout is checked
 * in both the stored balance and the on-screen texts.
 */
package com.jalvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/** The spin screen as the user reaches it from the main screen's spin icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpinActivityTest {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("spinner_app", 0);
	}

	static SpinActivity open() {
		return Robolectric.buildActivity(SpinActivity.class).setup().get();
	}

	static String text(SpinActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the start button and lets the wheel turn to the given slice. */
	static void spin(SpinActivity a, int slice) {
		a.findViewById(R.id.btn_start).performClick();
		// The slice is set after the tap that starts the turn. Twenty seconds of looper time lets
		// the wheel stop and the reward popup appear.
		a.wheelTarget = slice;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
	}

	/** The rewarded ad has no fill here, so a claim goes through the video flow's second tap. */
	static void claim(SpinActivity a) {
		a.findViewById(R.id.linear_watch_video).performClick();
		// Lets the video step's posted work run before the second tap pays out.
		shadowOf(Looper.getMainLooper()).idle();
		a.findViewById(R.id.txt_addcoint).performClick();
	}

	@Test
	public void aNewDayRefillsFifteenSpinsAndAWinIsClaimedIntoTheBalance() {
		// A stored date of "01-01-2000" is not today, so the saved count of 2 spins is replaced by
		// a full 15. The balance of 40 is kept.
		prefs().edit().putString("CurrentDate", "01-01-2000").putInt("user_spin", 2).putInt("user_coin", 40).commit();
		SpinActivity a = open();
		assertEquals("15/15", text(a, R.id.txt_counter));
		assertEquals("40", text(a, R.id.txt_coin));
		spin(a, 0);
		assertEquals(View.VISIBLE, a.winLayout.getVisibility());
		int prize = 50;
		assertEquals("+50", text(a, R.id.txt_coin_win));
		// Tapping add directly, without the video step, only shows a toast and leaves the popup
		// open.
		a.findViewById(R.id.txt_addcoint).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Batter luck next time", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.winLayout.getVisibility());
		claim(a);
		assertEquals(View.GONE, a.winLayout.getVisibility());
		// Slice 0 pays 50, so 40 + 50 = 90 lands in the store and in both coin texts.
		assertEquals(40 + prize, prefs().getInt("user_coin", 0));
		assertEquals("+" + prize, text(a, R.id.txt_coin_1));
		assertEquals(String.valueOf(40 + prize), text(a, R.id.txt_coin));
	}

	@Test
	public void closingTheWinUnclaimedUsesTheSpinAndPaysNothing() {
		SpinActivity a = open();
		// A reward of 30 shows the ordinary win popup.
		a.showReward(a, 30);
		a.findViewById(R.id.img_cloase).performClick();
		assertEquals(View.GONE, a.winLayout.getVisibility());
		// Closing still uses up a spin, so 15 becomes 14, while the balance stays at 0.
		assertEquals("14/15", text(a, R.id.txt_counter));
		assertEquals(0, prefs().getInt("user_coin", 0));
	}

	@Test
	public void theSurprisePopupOpensToTheAmountItShows() {
		SpinActivity a = open();
		spin(a, 4);
		assertEquals(View.VISIBLE, a.surpriseWinLayout.getVisibility());
		a.findViewById(R.id.linear_open).performClick();
		assertEquals(View.VISIBLE, a.winLayout.getVisibility());
		// The surprise amount is read from pendingReward rather than fixed, so the test holds for
		// whatever value the screen picked.
		assertEquals("+" + a.pendingReward, text(a, R.id.txt_coin_win));
		claim(a);
		assertEquals(a.pendingReward, prefs().getInt("user_coin", 0));
	}

	@Test
	public void theSurpriseRefusedUsesTheSpinAndFreesTheWheel() {
		SpinActivity a = open();
		// A reward of 1000 shows the surprise popup instead of the win popup.
		a.showReward(a, 1000);
		// With exit not allowed, the first back press closes the popup rather than the screen.
		a.exitAllowed = false;
		a.onBackPressed();
		assertEquals(View.GONE, a.surpriseWinLayout.getVisibility());
		assertEquals("14/15", text(a, R.id.txt_counter));
		// Once the popup is gone the wheel is free again, so back now finishes the screen.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineShowsTheInternetDialogAndNoSpinLeftTheLimitDialog() {
		SpinActivity a = open();
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the connection can be restored for the second half of the test.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		a.findViewById(R.id.btn_start).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok));
		// The internet dialog is closed before the network changes, so the next getLatestDialog
		// lookup finds the limit dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
		shadowOf(cm).setActiveNetworkInfo(online);
		// With zero spins left, the next start shows the limit dialog and no reward.
		prefs().edit().putInt("user_spin", 0).commit();
		a.findViewById(R.id.btn_start).performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.linear_ok));
		assertEquals(View.GONE, a.winLayout.getVisibility());
	}

	@Test
	public void theSixthDayOfTheStreakPaysAndAdvancesOncePerDay() {
		// Five days done, last counted on an old date, makes day 6 the one to collect today.
		prefs().edit().putInt("dailyBons", 5).putString("datecount", "01-01-2000").commit();
		SpinActivity a = open();
		assertEquals("Day 6", text(a, R.id.t_6));
		a.findViewById(R.id.i_6).performClick();
		assertEquals("+120", text(a, R.id.txt_coin_win));
		claim(a);
		assertEquals(120, prefs().getInt("user_coin", 0));
		assertEquals(6, prefs().getInt("dailyBons", 0));
		assertEquals("Done", text(a, R.id.t_6));
		// The streak already advanced today, so tapping day 7 shows no reward.
		a.findViewById(R.id.i_7).performClick();
		assertEquals(View.GONE, a.winLayout.getVisibility());
	}

	@Test
	public void theCoinButtonOpensTheShop() {
		SpinActivity a = open();
		a.findViewById(R.id.rel_shop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShopActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
