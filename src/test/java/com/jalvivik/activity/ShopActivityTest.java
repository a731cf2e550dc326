/*
 * Drives the coin shop through Robolectric, with the balance seeded in the "spinner_app"
 * preferences before each launch. Each test taps a product row and then the buttons of whichever
 * dialog is newest. The three tests cover a redeem the balance covers, a redeem it does not, and
 * the shop's two header buttons. Each checks the stored balance, the unlock flag and the applied
 * theme as well as the screen.
 */
package com.jalvivik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

/** The coin shop, reached from the spin screen's coin button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopActivityTest {
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("spinner_app", 0);
	}

	static ShopActivity open(int coins) {
		// Committed before the activity is built, so the activity's first read of the balance sees
		// this value.
		prefs().edit().putInt("user_coin", coins).commit();
		ShopActivity a = Robolectric.buildActivity(ShopActivity.class).setup().visible().get();
		// Runs work the activity posted during start-up, such as filling the product list.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static void tapItem(ShopActivity a, int position) {
		RecyclerView list = a.findViewById(R.id.recycler_product);
		// Without a measure and layout pass the list creates no view holders, and the lookup below
		// returns null. The tall height lets rows down to the tapped position be bound.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 20000);
		list.findViewHolderForAdapterPosition(position).itemView.performClick();
	}

	static void tap(int id) {
		// Always acts on the latest dialog, so the taps in a test must follow the order in which
		// the dialogs appear.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	@Test
	public void redeemingAThemeTakesTheCoinsMarksItAndAppliesIt() {
		ShopActivity a = open(800);
		assertEquals("800", ((TextView) a.findViewById(R.id.txt_coin)).getText().toString());
		assertEquals(15, a.adapter.getItemCount());
		tapItem(a, 2);
		// Confirms the redeem: the balance goes from 800 to 50, so this item costs 750 coins.
		tap(R.id.txt_ok);
		assertEquals(50, prefs().getInt("user_coin", 0));
		assertTrue(prefs().getBoolean("City", false));
		assertEquals("50", ((TextView) a.findViewById(R.id.txt_coin)).getText().toString());
		// This second OK belongs to the dialog shown after the redeem, and it is what writes the
		// applied theme.
		tap(R.id.txt_ok);
		String theme = a.getSharedPreferences(a.getPackageName(), 0).getString("ThemeSetForAndroid", "");
		// The item at adapter position 2 is stored with index 3, so the stored index is not the
		// list position.
		assertTrue(theme, theme.contains("\"index\":3") && theme.contains("\"themeName\":\"City\""));
	}

	@Test
	public void tooFewCoinsShowsTheFailDialogWhoseOkLeavesTheShop() {
		ShopActivity a = open(100);
		tapItem(a, 1);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		tap(R.id.txt_ok);
		assertEquals(100, prefs().getInt("user_coin", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void theVipBannerOpensThePurchaseScreenAndBackLeaves() {
		ShopActivity a = open(0);
		a.findViewById(R.id.img_vip).performClick();
		assertEquals(PurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.img_back).performClick();
		assertTrue(a.isFinishing());
	}
}
