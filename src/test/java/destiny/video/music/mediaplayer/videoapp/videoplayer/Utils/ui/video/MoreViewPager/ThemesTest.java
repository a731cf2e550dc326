/*
 * Checks the theme list screen, the Theme tab fragment and the ThemeShowActivity preview against
 * the theme stored under "ThemeSetForAndroid" in the package-named preferences. Before each test
 * the index-0 "Dark Mode" JSON is written and the static ad-free flag cleared, so item 0 is in use
 * and paid themes show locked. Lists are laid out in a very tall frame so all 20 items get bound
 * view holders. Previews open through preview(), which passes a position and a count of 20 and
 * idles the looper before returning.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import app.ads.AppUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adapter.subvideo.ThemeAdapter;
import app.themes.ThemeFragment;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ThemeActivity;

/** The theme list (from the Me tab), the main screen's Theme tab and the preview carousel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThemesTest {
	Application app = RuntimeEnvironment.getApplication();

	/** The theme the splash screen stores on the first run. */
	@Before
	public void firstRunTheme() {
		AppUtils.adsDisabled = false; // other tests run as paid users
		// Written before every test so a theme chosen in one test does not carry into the next.
		app.getSharedPreferences(app.getPackageName(), 0).edit().putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Dark Mode\"}").commit();
	}

	String savedTheme() {
		// Returns an empty string when no theme is stored.
		return app.getSharedPreferences(app.getPackageName(), 0).getString("ThemeSetForAndroid", "");
	}

	static ThemeShowActivity preview(int pos) {
		// The count of 20 matches the number of themes the list screens show.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeShowActivity.class).putExtra("pos", pos).putExtra("count", 20);
		ThemeShowActivity a = Robolectric.buildActivity(ThemeShowActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void theGridMarksTheThemeInUseAndLocksThePaidOnesAndOpensThePreview() {
		ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().visible().get();
		RecyclerView list = a.findViewById(R.id.recycler_view);
		list.measure(0, 0);
		// A 40000-pixel-high frame lets every item be laid out, so the holder at position 3 is not
		// null.
		list.layout(0, 0, 1080, 40000);
		assertEquals(20, list.getAdapter().getItemCount());
		ThemeAdapter.ThemeViewHolder inUse = (ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(0);
		// Position 3 is expected to be a paid theme: its lock icon shows and its in-use card does
		// not.
		ThemeAdapter.ThemeViewHolder city = (ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(3);
		assertEquals(View.VISIBLE, inUse.card.getVisibility());
		assertEquals(View.GONE, inUse.vipIcon.getVisibility());
		assertEquals(View.GONE, city.card.getVisibility());
		assertEquals(View.VISIBLE, city.vipIcon.getVisibility());
		// Tapping the image opens the preview at that theme's position.
		city.image.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ThemeShowActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("pos", -1));
	}

	@Test
	public void theThemeTabListsTheThemesWithTheOneInUseMarked() {
		AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().visible().get();
		// commitNow attaches the fragment at once, so its list can be found on the host right
		// after.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ThemeFragment()).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = host.findViewById(R.id.recycler_view);
		list.measure(0, 0);
		list.layout(0, 0, 1080, 40000);
		assertEquals(20, list.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, ((ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(0)).card.getVisibility());
		// Only the stored index 0 is marked; item 1 is not.
		assertEquals(View.GONE, ((ThemeAdapter.ThemeViewHolder) list.findViewHolderForAdapterPosition(1)).card.getVisibility());
	}

	@Test
	public void aFreeThemeIsUsedAndALockedOneLeadsToPurchase() {
		ThemeShowActivity a = preview(0);
		TextView use = a.findViewById(R.id.txt_use_btn);
		assertEquals("In use", use.getText().toString());
		// Page 2 is a free theme. Using it stores the theme named "Classic" and flips the label to
		// "In use".
		a.topViewPager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Use", use.getText().toString());
		use.performClick();
		assertTrue(savedTheme(), savedTheme().contains("\"themeName\":\"Classic\""));
		assertEquals("In use", use.getText().toString());
		// Page 3 is locked, so the button reads "Purchase theme" and opens PurchaseActivity,
		// leaving the stored theme as Classic.
		a.topViewPager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Purchase theme", use.getText().toString());
		use.performClick();
		assertEquals(PurchaseActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(savedTheme().contains("Classic"));
	}

	@Test
	public void backGoesThroughTheInterstitialThatNeverFills() {
		// The interstitial never fills here; back still finishes the screen.
		ThemeShowActivity a = preview(5);
		a.findViewById(R.id.img_back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
