/*
 * Holds app-wide static state for ads, themes, audio effects and plan id strings, plus helpers for
 * snackbars, number formatting, network checks and reflection-based translucency. The two
 * interstitial helpers share adCounter, adInterval, adsEnabled and interstitialAdId. Each call
 * bumps the counter, and only when the device is online, ads are enabled and the counter exceeds
 * the interval does it show a non-cancelable loading dialog, load an interstitial, and then either
 * show it or go straight on with the navigation. In every other case the navigation (start an
 * activity, or set a result and finish) happens at once. loadNativeAd fills the static nativeAd
 * field and tries a second unit id when the first load fails.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.downloads.DownloadAdapter;
import model.DownloadItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

public class AppUtils {
    public static String sixMonthPlanId = "six_month";
    public static String yearPlanId = "one_year";
    public static String lifetimePlanId = "life_time";

    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Ad unit ids for the Mobile Ads SDK; within this class only nativeAdUnitIdMain,
     * nativeAdUnitIdSecondary and interstitialAdId are passed to loaders.
     */
    public static String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000002";
    public static String splashAdUnitId = "ca-app-pub-0000000000000000/0000000003";
    public static String nativeAdUnitIdMain = "ca-app-pub-0000000000000000/0000000004";
    public static String nativeAdUnitIdSecondary = "ca-app-pub-0000000000000000/0000000004";
    public static AdView bannerAdView;
    /**
     * Shared by both interstitial helpers, which compare it against adInterval. With these
     * defaults (10 and 3) the very first call raises it to 11, which is already above 3, so the ad
     * path is taken at once.
     */
    public static int adCounter = 10;
    public static Application purchaseManager;
    public static Context appContext;
    public static DownloadAdapter trackingClient;
    public static ArrayList<MediaItem> themeItems = new ArrayList<>();
    public static int currentThemeIndex = -2;
    public static BassBoost bassBoost;
    /**
     * Both interstitial helpers skip the ad path when this is false and navigate immediately.
     */
    public static boolean adsEnabled = true;
    public static int adInterval = 3;
    /**
     * The interstitial helpers load this id; when it equals the empty string they skip the ad path
     * entirely.
     */
    public static String interstitialAdId = "ca-app-pub-0000000000000000/0000000005";
    public static boolean isInitialized = false;
    public static String adUnitIdOverride = "";
    public static String adUnitIdFallback = "";
    public static String adUnitIdCommon = "ca-app-pub-0000000000000000/0000000006";
    public static String adUnitIdRewarded = "ca-app-pub-0000000000000000/0000000007";
    public static String adUnitIdExit = "ca-app-pub-0000000000000000/0000000008";
    public static ArrayList<DownloadItem> menuItems = new ArrayList<>();
    public static NativeAd nativeAd;
    public static AdView adView;
    /**
     * Set to true just before an interstitial's show() call; nothing in this class sets it back to
     * false.
     */
    public static boolean interstitialShown;

    public static boolean adsDisabled = false;
    public static boolean loadingDialogShown = false;
    public static boolean isLoading = false;
    public static PresetReverb presetReverb;
    public static boolean isPremium = false;
    public static boolean isDarkMode = false;
    public static String monthlyPlanId = "one_month";
    public static String currentTitle = "";
    public static String currentSubtitle = "";
    public static String loadingMessage = "";
    public static boolean isAdLoading = false;
    /**
     * Column list for MediaStore audio queries; a cursor built with this projection returns the
     * eleven columns in exactly this order.
     */
    public static String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.AudioColumns.TITLE, MediaStore.Audio.AudioColumns.TRACK, MediaStore.Audio.AudioColumns.YEAR,
            MediaStore.Audio.AudioColumns.DURATION, MediaStore.Audio.AudioColumns.DATA, MediaStore.Audio.AudioColumns.DATE_MODIFIED,
            MediaStore.Audio.AudioColumns.ALBUM_ID, MediaStore.Audio.AudioColumns.ALBUM, MediaStore.Audio.AudioColumns.ARTIST_ID, MediaStore.Audio.AudioColumns.ARTIST};

    // Theme Data
    public static int selectedTheme = 0;
    /**
     * This and the following theme arrays are parallel: index i in each one describes the same
     * theme, and each holds 20 entries, so a theme index must stay within 0 to 19.
     */
    public static int[] themeDrawables = {
            R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4, R.drawable.theme_5,
            R.drawable.theme_6, R.drawable.theme_7, R.drawable.theme_8, R.drawable.theme_9, R.drawable.theme_10,
            R.drawable.theme_11, R.drawable.theme_12, R.drawable.theme_13, R.drawable.theme_14, R.drawable.theme_15,
            R.drawable.theme_16, R.drawable.theme_17, R.drawable.theme_18, R.drawable.theme_19, R.drawable.theme_20
    };

    /**
     * Display names by theme index, e.g. index 0 is "Dark Mode" and index 1 is "Light Mode".
     */
    public static String[] themeNames = {
            "Dark Mode", "Light Mode", "Classic", "City", "Sunshine", "London Will", "Nature Feel",
            "Mountain", "Full Moon", "Sun Rise", "New World", "Violate", "Night Watch", "Galaxy", "Oil Paint",
            "Journey", "Sky Pink", "Lighting", "Cloudy", "River Front"
    };

    public static int[] themeHoverColors = {
            R.color.T1HowerColor, R.color.T2HowerColor, R.color.T3HowerColor, R.color.T4HowerColor, R.color.T5HowerColor,
            R.color.T6HowerColor, R.color.T7HowerColor, R.color.T8HowerColor, R.color.T9HowerColor, R.color.T10HowerColor,
            R.color.T11HowerColor, R.color.T12HowerColor, R.color.T13HowerColor, R.color.T14HowerColor, R.color.T15HowerColor,
            R.color.T16HowerColor, R.color.T17HowerColor, R.color.T18HowerColor, R.color.T19HowerColor, R.color.T20HowerColor
    };

    /**
     * Only index 1 maps to black text; every other theme uses white.
     */
    public static int[] themeTextColors = {
            R.color.white, R.color.black, R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white, R.color.white, R.color.white,
            R.color.white, R.color.white, R.color.white, R.color.white, R.color.white
    };

    public static int[] mainBgSubColors = {
            R.color.Mainbg1SubColor, R.color.Mainbg2SubColor, R.color.Mainbg3SubColor, R.color.Mainbg4SubColor, R.color.Mainbg5SubColor,
            R.color.Mainbg6SubColor, R.color.Mainbg7SubColor, R.color.Mainbg8SubColor, R.color.Mainbg9SubColor, R.color.Mainbg10SubColor,
            R.color.Mainbg11SubColor, R.color.Mainbg12SubColor, R.color.Mainbg13SubColor, R.color.Mainbg14SubColor, R.color.Mainbg15SubColor,
            R.color.Mainbg16SubColor, R.color.Mainbg17SubColor, R.color.Mainbg18SubColor, R.color.Mainbg19SubColor, R.color.Mainbg20SubColor
    };

    public static int[] themeDrawerColors = {
            R.color.T1DrawerColor, R.color.T2DrawerColor, R.color.T3DrawerColor, R.color.T4DrawerColor, R.color.T5DrawerColor,
            R.color.T6DrawerColor, R.color.T7DrawerColor, R.color.T8DrawerColor, R.color.T9DrawerColor, R.color.T10DrawerColor,
            R.color.T11DrawerColor, R.color.T12DrawerColor, R.color.T13DrawerColor, R.color.T14DrawerColor, R.color.T15DrawerColor,
            R.color.T16DrawerColor, R.color.T17DrawerColor, R.color.T18DrawerColor, R.color.T19DrawerColor, R.color.T20DrawerColor
    };

    public static int[] themeMiniColors = {
            R.color.T1MiniColor, R.color.T2MiniColor, R.color.T3MiniColor, R.color.T4MiniColor, R.color.T5MiniColor,
            R.color.T6MiniColor, R.color.T7MiniColor, R.color.T8MiniColor, R.color.T9MiniColor, R.color.T10MiniColor,
            R.color.T11MiniColor, R.color.T12MiniColor, R.color.T13MiniColor, R.color.T14MiniColor, R.color.T15MiniColor,
            R.color.T16MiniColor, R.color.T17MiniColor, R.color.T18MiniColor, R.color.T19MiniColor, R.color.T20MiniColor
    };

    /**
     * Every entry is the same color, so the lookup gives MainWhite whatever the theme index.
     */
    public static int[] mainWhiteColors = {
            R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite,
            R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite,
            R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite,
            R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite, R.color.MainWhite
    };

    public static int[] purpleSubOffColors = {
            R.color.MainPurpalSub1OffColor, R.color.MainPurpalSub2OffColor, R.color.MainPurpalSub3OffColor, R.color.MainPurpalSub4OffColor, R.color.MainPurpalSub5OffColor,
            R.color.MainPurpalSub6OffColor, R.color.MainPurpalSub7OffColor, R.color.MainPurpalSub8OffColor, R.color.MainPurpalSub9OffColor, R.color.MainPurpalSub10OffColor,
            R.color.MainPurpalSub11OffColor, R.color.MainPurpalSub12OffColor, R.color.MainPurpalSub13OffColor, R.color.MainPurpalSub14OffColor, R.color.MainPurpalSub15OffColor,
            R.color.MainPurpalSub16OffColor, R.color.MainPurpalSub17OffColor, R.color.MainPurpalSub18OffColor, R.color.MainPurpalSub19OffColor, R.color.MainPurpalSub20OffColor
    };

    /**
     * Likewise a single repeated color, the same for all 20 themes.
     */
    public static int[] backSelectColors = {
            R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor,
            R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor,
            R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor,
            R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor, R.color.BG2backSelectColor
    };

    public static int[] adBackgroundColors = {
            R.color.ADS1BG, R.color.ADS2BG, R.color.ADS3BG, R.color.ADS4BG, R.color.ADS5BG,
            R.color.ADS6BG, R.color.ADS7BG, R.color.ADS8BG, R.color.ADS9BG, R.color.ADS10BG,
            R.color.ADS11BG, R.color.ADS12BG, R.color.ADS13BG, R.color.ADS14BG, R.color.ADS15BG,
            R.color.ADS16BG, R.color.ADS17BG, R.color.ADS18BG, R.color.ADS19BG, R.color.ADS20BG
    };

    /**
     * Boxed Boolean flags per theme index; entries are literals, so none is null.
     */
    public static Boolean[] themeIsDark = {
            true, true, true, false, false,
            true, false, true, false, false,
            false, false, false, false, true,
            false, true, false, false, false
    };


    public static float[] equalizerBandLevels;

    public static Equalizer equalizer;
    public static PresetReverb.Settings presetReverbConfig;


    public static boolean isShowingAd = false;

    public static boolean isActivityRunning = false;

    /**
     * ViewCompat reports 1 for right-to-left layout direction, so this is true only for RTL views.
     */
    public static boolean isRtl(View view) {
        return androidx.core.view.ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Logs a Firebase "select_content" event whose single "content_type" parameter is the given
     * type; the analytics instance must not be null.
     */
    public static void logContentSelect(FirebaseAnalytics mFirebaseAnalytics, String type) {
        Bundle params = new Bundle();
        params.putString("content_type", type);
        mFirebaseAnalytics.logEvent("select_content", params);
    }

    /**
     * Formats without thousands separators and with up to two decimals, rounding half up in the
     * default locale. For example, 1234.567 gives "1234.57", 2.0 gives "2", and 1.5 gives "1.5";
     * the decimal separator follows the locale.
     */
    public static String formatNumber(double number) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setGroupingUsed(false);
        nf.setMinimumFractionDigits(0);
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(number);
    }

    /**
     * Resolves the string resource from the view's resources and delegates with selectable text
     * turned off.
     */
    public static void showSnackbar(final View view, final int message,
                                    final int length) {

        showSnackbar(view, view.getResources().getText(message), false, length);

    }

    /**
     * Builds a snackbar on the given view and shows it immediately.
     */
    public static void showSnackbar(View view, CharSequence text, boolean canBeSelectable,
                                            int length) {
        Snackbar snackbar = Snackbar.make(view, text, length);
        // Looks up the Material snackbar's text view by its library id so that its settings can be
        // changed before showing.
        TextView textView = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Removes the line limit so that long messages wrap instead of being cut off.
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setTextIsSelectable(canBeSelectable);
        // The "undo" action does nothing but dismiss the snackbar.
        View.OnClickListener undoListener = v -> snackbar.dismiss();
        snackbar.setAction(snackbar.getContext().getText(R.string.undo), undoListener);
        snackbar.show();
    }

    /**
     * Starts an asynchronous native ad load and returns at once. A successful load replaces the
     * static nativeAd; nothing else is notified.
     */
    public static void loadNativeAd(Context context) {
        AdLoader adLoader = new AdLoader.Builder(context, nativeAdUnitIdMain)
                .forNativeAd(ad -> nativeAd = ad)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // On failure a second loader is built for the secondary unit id; on
                        // success it also stores its ad in nativeAd, and NativeAdFallbackListener
                        // receives its events.
                        AdLoader fallbackLoader = new AdLoader.Builder(context, nativeAdUnitIdSecondary)
                                .forNativeAd(ad -> nativeAd = ad)
                                .withAdListener(new NativeAdFallbackListener())
                                .build();
                        AdView currentAdView = adView;
                        fallbackLoader.loadAd(new AdRequest.Builder().build());
                        loadAdError.getMessage();
                    }

                    // These overrides only call the superclass and add no behavior.
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                })
                .build();


        // The request is sent here; nativeAd is assigned later on the SDK callback, not before
        // this method returns.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Uses reflection to call Activity's non-public convertToTranslucent. Any reflection failure
     * (a missing method, or an exception from an invoked method) propagates to the caller through
     * the throws clause.
     */
    public static void makeActivityTranslucent(Activity activity) throws Exception {
        // getClasses returns the public member classes of Activity, and the listener interface
        // type is found among them by its simple name.
        Class<?>[] declaredClasses = Activity.class.getClasses();
        Class<?> translucentConversionListenerClazz = null;

        for (Class<?> clazz : declaredClasses) {
            if ("TranslucentConversionListener".equals(clazz.getSimpleName())) {
                translucentConversionListenerClazz = clazz;
                break;
            }
        }

        // When no class with that name exists on the running platform, the method returns without
        // doing anything.
        if (translucentConversionListenerClazz != null) {
            // getDeclaredMethod can find a non-public method, and setAccessible is needed before
            // invoking it.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Method convertToTranslucent = Activity.class.getMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            Object options = getActivityOptions.invoke(activity);
            // The listener argument is null, so no conversion callback is delivered; the options
            // come from the activity's own getActivityOptions.
            convertToTranslucent.invoke(activity, null, options);
        }
    }

    /**
     * Returns the text before the first dot: "song.mp3" gives "song", "a.b.c" gives "a", and a
     * value with no dot is returned unchanged. Null or empty input gives null.
     */
    public static String substringBeforeDot(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        int index = value.indexOf('.');
        return index != -1 ? value.substring(0, index) : value;
    }

    /**
     * Maps 1 to 2 and 2 to 1, keeps 3 as 3, and returns -1 for any other code, e.g. 0 or 4.
     */
    public static int convertCode(int code) {
        switch (code) {
            case 1:
                return 2;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * Excludes every direct child of root from the transition except those passed in excluded,
     * which stay as targets. Views are matched by identity. With no views passed, all children are
     * excluded, and grandchildren are never visited.
     */
    public static void excludeChildrenFromTransition(Transition transition, final ViewGroup root,
                                                     final View... excluded) {
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View view = root.getChildAt(i);
            boolean found = false;
            for (View exclude : excluded) {
                if (view == exclude) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                transition.excludeTarget(view, true);
            }
        }
    }


    /**
     * Returns true only when there is an active network and it reports being connected.
     */
    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Yields null when there is no default network, which the next line treats as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Starts the intent, possibly after an interstitial ad. The loading dialog shows adtext while
     * the ad loads, and on a failed load the intent starts right away.
     */
    public static void showInterstitialThenStart(Activity activity, Intent intent, final String adtext) {
        // The counter is raised before any check, so it also grows when the device is offline or
        // ads are off.
        adCounter++;
        if (isNetworkAvailable(activity) && adsEnabled && !interstitialAdId.equals("")) {
            int counter = adCounter;
            // Below the interval the counter is raised a second time. Starting from 0 with an
            // interval of 3: the first call leaves 2, the second leaves 4, and the third reaches
            // 5, which is greater than 3 and triggers the ad.
            if (counter > adInterval) {
                // The dialog cannot be cancelled, so it stays up until a load callback dismisses
                // it.
                Dialog dialog = new Dialog(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                // A transparent window background lets the dialog_ad layout define the visible
                // shape.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView loadingTextView = dialog.findViewById(R.id.loadtxt);
                loadingTextView.setText(adtext);

                if (!dialog.isShowing()) dialog.show();

                AdRequest adRequest = new AdRequest.Builder().build();
                // The load is asynchronous; exactly one of the callbacks below dismisses the
                // dialog and decides how the intent is started.
                InterstitialAd.load(activity, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (dialog.isShowing()) dialog.dismiss();

                        // only show the ad while the app is in the foreground
                        boolean isStarted = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                        if (isStarted) {
                            // This flag is set only when show() is actually called. If the process
                            // is not started, the loaded ad is dropped here and the intent starts
                            // without it.
                            interstitialShown = true;
                            interstitialAd.show(activity);
                        } else {
                            activity.startActivity(intent);
                        }

                        interstitialAd.setFullScreenContentCallback(new ActivityStartCallback(activity, intent));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load dismisses the dialog, raises the counter once more and
                        // starts the intent without an ad.
                        if (dialog.isShowing()) dialog.dismiss();
                        AdView currentAdView = adView;
                        adCounter++;
                        activity.startActivity(intent);
                        Objects.toString(loadAdError);
                    }
                });
                // Returning here keeps the intent from starting before the ad callbacks run; they
                // take over navigation.
                return;
            }
            // Below-interval path: the local copy is raised and written back, so together with the
            // first increment the counter grows by two per call.
            counter++;
            adCounter = counter;
        }
        // Reached when offline, when ads are disabled, when interstitialAdId is empty, or when
        // below the interval; the intent starts immediately.
        activity.startActivity(intent);
    }


    /**
     * Same counter and ad logic as showInterstitialThenStart, but navigation means setting
     * resultCode with the intent as result data and finishing the activity.
     */
    public static void showInterstitialThenFinish(final Activity activity, final Intent intent, final String adtext, final int resultCode) {
        adCounter++;
        if (isNetworkAvailable(activity) && adsEnabled && !interstitialAdId.equals("")) {
            int counter = adCounter;
            if (counter > adInterval) {
                final Dialog dialog = new Dialog(activity);
                // The title bar is removed before setContentView, which the window feature request
                // requires.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogads);
                TextView textView = dialog.findViewById(R.id.text_description);
                ProgressBar progressBar = dialog.findViewById(R.id.progress_bar_color);
                textView.setText(adtext);
                // Tints the indeterminate spinner by multiplying its drawable with red.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);

                if (!dialog.isShowing()) dialog.show();

                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, interstitialAdId, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        if (dialog.isShowing()) dialog.dismiss();

                        // only show the ad while the app is in the foreground
                        boolean isStarted = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
                        // When the process is not started, the result is set and the activity
                        // finishes without showing the ad.
                        if (isStarted) {
                            interstitialShown = true;
                            interstitialAd.show(activity);
                        } else {
                            activity.setResult(resultCode, intent);
                            activity.finish();
                        }

                        interstitialAd.setFullScreenContentCallback(new ActivityFinishCallback(activity, intent, resultCode));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load dismisses the dialog, raises the counter once more, then
                        // sets the result and finishes.
                        if (dialog.isShowing()) dialog.dismiss();
                        AdView currentAdView = adView;
                        adCounter++;
                        activity.setResult(resultCode, intent);
                        activity.finish();
                        Objects.toString(loadAdError);
                    }
                });
                return;
            }
            // Equivalent to the double increment in showInterstitialThenStart: the counter ends
            // two higher than at entry.
            adCounter = counter + 1;
        }
        // The no-ad path: the result is set before finish so the calling activity receives it.
        activity.setResult(resultCode, intent);
        activity.finish();
    }

}
