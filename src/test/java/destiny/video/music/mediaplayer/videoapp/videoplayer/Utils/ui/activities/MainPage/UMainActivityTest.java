/*
 * Shared helpers and tests for UMainActivity, the tabbed main screen. granted marks every
 * permission the manifest requests as granted and builds the activity. It keeps the controller in
 * a static field, so tests can pause and resume the activity, then waits until the pager has an
 * adapter. until is a bounded polling loop over the main looper, and opened reports the next
 * started intent as text. MainTabsTest and StartpageTest reuse granted, until and
 * permissionGroups. The tests cover page switching, header and drawer actions, theme reloads, the
 * review prompt counter, the permission gate, and the music sort dialog.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.graphics.Rect;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.ads.AppUtils;
import app.library.SongsFragment;
import app.ui.library.LibraryFragment;
import com.jalvivik.activity.SpinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MusicSearchActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class UMainActivityTest {
	@Before
	public void host() throws Exception {
		SampleMedia.install();
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":0,\"themeName\":\"Classic\",\"textColor\":-1,\"hoverColor\":-16776961}").commit();
	}

	public static UMainActivity granted() throws Exception {
		// getInternalMutablePackageInfo returns the package manager's own record for the app, so
		// flag changes made here affect the later permission checks.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// requestedPermissionsFlags runs in parallel with requestedPermissions. OR-ing in
		// REQUESTED_PERMISSION_GRANTED at each index marks every requested permission as granted.
		for (int i = 0; i < info.requestedPermissions.length; i++) info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
		controller = Robolectric.buildActivity(UMainActivity.class).setup();
		UMainActivity main = controller.get();
		// The pager and its adapter may be set up after setup returns, so this waits until both
		// exist before any test touches a page.
		until(() -> main.viewPager != null && main.viewPager.getAdapter() != null);
		return main;
	}

	/**
	 * Overwritten by every call to granted. Tests that pause or resume through it must call
	 * granted first.
	 */
	static ActivityController<UMainActivity> controller;

	/**
	 * Checks the condition, then sleeps 20 ms and idles, for up to 150 rounds, about 3 seconds. It
	 * never fails on timeout; the caller's assertion does. The final idle always runs, so tasks
	 * queued by the last round are flushed.
	 */
	public static void until(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String opened(UMainActivity main) throws Exception {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
		return next[0].getComponent() != null ? next[0].getComponent().getClassName() : next[0].getAction() + " " + next[0].getData();
	}

	/** The device's permission groups, which PermissionX's dialogs list. */
	public static void permissionGroups() {
		// Each group gets a generic label and icon from the platform's own resources, so a dialog
		// listing the group has something to show.
		for (String group : new String[]{"android.permission-group.MICROPHONE", "android.permission-group.STORAGE"}) {
			PermissionGroupInfo info = new PermissionGroupInfo();
			info.name = group;
			info.labelRes = android.R.string.unknownName;
			info.icon = android.R.drawable.ic_menu_info_details;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionGroupInfo(info);
		}
	}

	@Test
	public void theBottomBarSwitchesPagesAndRetitles() throws Exception {
		UMainActivity main = granted();
		// The download button must select page 2 and set the title to "Downloader". The settings
		// button then changes the same title view, reached here through the appNameText field.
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
		// There is no polling here: on the default video page, the search click must start
		// VideoSearchActivity synchronously.
		assertEquals("destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDrawerRowOpensItsTabAndClosesTheDrawer() throws Exception {
		UMainActivity main = granted();
		// openMenu(false) opens the drawer without animating.
		main.drawer.openMenu(false);
		RecyclerView rows = main.findViewById(R.id.list);
		// The RecyclerView is measured and laid out by hand, so it creates its row views. Child 1
		// is the second row, which must select page 1.
		rows.measure(0, 0);
		rows.layout(0, 0, 800, 2000);
		rows.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, main.viewPager.getCurrentItem());
		assertEquals(false, main.drawer.isMenuOpened());
	}

	@Test
	public void theHeaderIconsOpenMusicSearchTheShopAndTheSpinWheel() throws Exception {
		// adUnitIdFallback is "spin" only while the activity is built and is cleared right after.
		// The spin icon's visibility is checked later, against the state set up at creation.
		AppUtils.loadingDialogShown = false;
		AppUtils.adUnitIdFallback = "spin";
		UMainActivity main = granted();
		AppUtils.adUnitIdFallback = "";
		// Switching to the music page first makes the same img_sq icon open music search instead
		// of the video search expected on the default page.
		main.findViewById(R.id.linear_music).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.img_sq).performClick();
		assertEquals(MusicSearchActivity.class.getName(), opened(main));
		main.findViewById(R.id.img_tr).performClick();
		assertEquals(PurchaseActivity.class.getName(), opened(main));
		assertEquals(View.VISIBLE, main.spinIcon.getVisibility());
		main.spinIcon.performClick();
		assertEquals(SpinActivity.class.getName(), opened(main));
	}

	@Test
	public void aNewThemeShowsOnResume() throws Exception {
		UMainActivity main = granted();
		// The new theme's textColor, -16777216, is 0xFF000000 as a signed int (opaque black).
		// After pause and resume, the title must show that color, proving the theme is reloaded on
		// resume.
		RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), 0).edit()
				.putString("ThemeSetForAndroid", "{\"index\":1,\"themeName\":\"Dark\",\"textColor\":-16777216,\"hoverColor\":-65536}").commit();
		controller.pause().resume();
		assertEquals(0xFF000000, main.appNameText.getCurrentTextColor());
	}

	@Test
	public void theThemePictureFillsThePageBehindThePager() throws Exception {
		UMainActivity main = granted();
		Rect picture = new Rect(), pager = new Rect();
		// The picture's on-screen rectangle must contain the pager's, which must have a height
		// above 0. The picture must also be child 0 of a shared parent that is the pager's
		// grandparent, so it is drawn beneath the pager.
		main.viewsIcon.getGlobalVisibleRect(picture);
		main.viewPager.getGlobalVisibleRect(pager);
		assertTrue(pager.height() > 0 && picture.contains(pager));
		assertEquals(ImageView.ScaleType.CENTER_CROP, main.viewsIcon.getScaleType());
		ViewGroup parent = (ViewGroup) main.viewsIcon.getParent();
		assertEquals(0, parent.indexOfChild(main.viewsIcon));
		assertTrue(main.viewPager.getParent().getParent() == parent);
	}

	@Test
	public void theSixthResumeAsksForAReview() throws Exception {
		UMainActivity main = granted();
		// The resume inside granted counts as 1. Four more pause/resume cycles bring "opend" in
		// "RatingApps" to 5 with no toast yet. The sixth resume must show the "Error" toast and
		// reset the counter to 0.
		for (int i = 0; i < 4; i++) controller.pause().resume();
		assertEquals(5, main.getSharedPreferences("RatingApps", 0).getInt("opend", 0));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Error", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.getSharedPreferences("RatingApps", 0).getInt("opend", -1));
	}

	@Test
	public void withoutPermissionsTheGateAsksAndADenialLeadsToSettings() throws Exception {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Robolectric grants every permission the app's own manifest requests; unlisted ones are denied.
		info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
		permissionGroups();
		UMainActivity main = Robolectric.buildActivity(UMainActivity.class).setup().get();
		until(() -> ShadowDialog.getLatestDialog() != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageViwe_allow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
		// The exact permissions requested, and their order, are checked as the pair of storage
		// permissions plus audio recording.
		assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
		int[] denied = new int[request.requestedPermissions.length];
		Arrays.fill(denied, -1);
		// The request is consumed as a started intent with null data before the denial is fed
		// back, so the next opened call sees only the settings launch.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS null", opened(main));
		main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> cancel = new ArrayList<>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(cancel, "Cancel", View.FIND_VIEWS_WITH_TEXT);
		cancel.get(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After Cancel, an AlertDialog whose positive button reads "GOTO SETTINGS" opens the
		// app-details settings screen for the package: URI of this app.
		AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("GOTO SETTINGS", settings.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + main.getPackageName(), opened(main));
		// The pager is never created, because the gate was not passed.
		assertEquals(null, main.viewPager);
	}

	@Test
	public void theHeaderMenuSortsTheMusicTabAndElsewhereLinksRateAndPrivacy() throws Exception {
		UMainActivity main = granted();
		// On the default page, pointIcon shows a popup menu. Its listener is called directly for
		// the rate and privacy items, and each one opens a VIEW intent.
		main.pointIcon.performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.rate));
		assertEquals("android.intent.action.VIEW market://details?id=" + main.getPackageName(), opened(main));
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.privacy));
		assertEquals("android.intent.action.VIEW https://sites.google.com/view/company-privacypolicy", opened(main));

		main.findViewById(R.id.linear_music).performClick();
		LibraryFragment music = (LibraryFragment) main.fragments.get(1);
		// Waits until the music tab's inner pager has added its first entry, the songs list, and
		// then until that list holds 3 songs.
		until(() -> music.pagerAdapter != null && music.pagerAdapter.entries.get(0).fragment.isAdded());
		SongsFragment songs = (SongsFragment) music.pagerAdapter.entries.get(0).fragment;
		until(() -> songs.songs.size() == 3);
		// Comparing the first and third titles, ignoring case, shows the list starts out
		// ascending.
		assertEquals(true, songs.songs.get(0).title.compareToIgnoreCase(songs.songs.get(2).title) < 0);
		// On the music page, the same pointIcon opens a sort dialog instead of the popup. Checking
		// r_dss and pressing OK must reverse the order so the first title sorts after the third,
		// and must close the dialog.
		main.pointIcon.performClick();
		AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
		((RadioButton) sort.findViewById(R.id.r_dss)).setChecked(true);
		sort.findViewById(R.id.txt_ok).performClick();
		until(() -> songs.songs.get(0).title.compareToIgnoreCase(songs.songs.get(2).title) > 0);
		assertEquals(true, songs.songs.get(0).title.compareToIgnoreCase(songs.songs.get(2).title) > 0);
		assertEquals(false, sort.isShowing());
	}
}
