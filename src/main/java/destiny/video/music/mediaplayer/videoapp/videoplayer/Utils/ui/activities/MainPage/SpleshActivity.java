/*
 * Shows an animated splash screen, decides which ads to use, and then moves on to Startpage.
 * onCreate expires per-day flags by comparing day-month-year strings and applies the saved theme
 * through activitySettings. It then either skips ads for the day, or starts billing and fetches a
 * JSON config over Volley, falling back to a 3-second delay when offline. The config reply fills
 * the static ad unit ids imported from AppUtils, and loadSplashAd then shows an interstitial or
 * app-open ad before Startpage opens. Billing runs alongside: a purchased item clears those ids
 * and sets adsDisabled, which later branches read, so methods share state through those statics
 * rather than through arguments.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import static app.ads.AppUtils.*;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import app.sheets.CryptoUtil;
import app.ads.AppUtils;
import app.themes.ThemeSettings;

public class SpleshActivity extends AppCompatActivity {
    /**
     * activitySettings slides the two splash images in from opposite sides, and listImage reuses
     * the left-to-right animation.
     */
    public ImageView splashImageLeft;
    public ImageView splashImageRight;
    public ImageView listImage;
    /**
     * The config reply tints this indicator white when ads are on and the accent colour otherwise,
     * and loadSplashAd makes it visible.
     */
    public AVLoadingIndicatorView loadingIndicator;

    /**
     * Set only when an app-open load succeeds. While it is still null, showAppOpenAd goes straight
     * to Startpage.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Kept in a field because the first callback's failure handler replaces it with a second
     * callback for the retry load.
     */
    public AppOpenAd.AppOpenAdLoadCallback appOpenLoadCallback;


    /**
     * Built in setupBilling. queryAndHandlePurchases reads billingClient from the activity it is
     * given.
     */
    public PurchasesUpdatedListener purchasesListener;
    public BillingClient billingClient;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);
        logContentSelect(FirebaseAnalytics.getInstance(this), "SpleshActivity_oncreate");
        // Must run before the branches below: it resets the shared ad flags and binds
        // loadingIndicator, which the config response handler tints later.
        activitySettings();
        final SharedPreferences pref = getSharedPreferences("spinner_app", MODE_PRIVATE);
        final SharedPreferences.Editor ed = pref.edit();
        // Dates are kept as formatted strings in the device locale, so two values are equal only
        // on the same calendar day.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // A missing key gives "", which never equals a formatted date, so a fresh install takes
        // the new-day branches.
        String savedDate = pref.contains("CurrentDate") ? pref.getString("CurrentDate", "") : "";
        String user_one_day_iop_date = pref.contains("user_one_day_iop_date") ? pref.getString("user_one_day_iop_date", "") : "";
        String mp3AppDate = pref.contains("user_mp3_date") ? pref.getString("user_mp3_date", "") : "";

        // The one-day flag expires once its stored date is not today. Both the date and the
        // boolean are cleared, so the oneDayIopUser check below reads false.
        if(!currentDate.equals(user_one_day_iop_date)) {
            ed.putString("user_one_day_iop_date", "");
            ed.commit();
            ed.putBoolean("user_one_day_iop", false);
            ed.commit();
        }

       // The mp3 flag expires daily in the same way, clearing its date and its boolean.
       if(!currentDate.equals(mp3AppDate)) {
           ed.putString("user_mp3_date", "");
           ed.commit();
           ed.putBoolean("user_mp3", false);
           ed.commit();
       }
        // savedDate matches today only after the else branch below has stored CurrentDate, so the
        // first launch of each day resets the counters.
        if (savedDate.equals(currentDate)) {
            boolean oneDayIopUser = pref.contains("user_one_day_iop") ? pref.getBoolean("user_one_day_iop", false) : false;
            // Ad-free path for the rest of the day: every ad id is cleared and adsDisabled is set.
            // Billing and the config fetch are both skipped, and Startpage opens after 3 seconds.
            if (oneDayIopUser) {
                adsDisabled = true;
                adInterval = 31;
                AppUtils.adsEnabled = false;
                bannerAdUnitId = "";
                splashAdUnitId = "";
                nativeAdUnitIdMain = "";
                interstitialAdId = "";
                adUnitIdOverride = "";
                adUnitIdFallback = "";
                adUnitIdCommon = "";
                adUnitIdRewarded = "";
                adUnitIdExit = "";
                interstitialShown = false;
                // The 3000 ms delay keeps the splash animation on screen. new Handler() binds to
                // the main looper because onCreate runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                        startActivity(intent);
                    }
                }, 3000);
            }else {
                // Not ad-free today, so billing still starts, letting an existing purchase disable
                // ads while the config is fetched or the delay runs.
                setupBilling();
                if (AppUtils.isNetworkAvailable(SpleshActivity.this)) {
                    fetchAppConfig(SpleshActivity.this);
                } else {
                    // Offline fallback: with no config, isInitialized is marked and
                    // interstitialShown, which activitySettings set to true, is cleared before
                    // Startpage opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isInitialized = true;
                            interstitialShown = false;
                            Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                            startActivity(intent);
                        }
                    }, 3000);
                }
            }
        }else {
            // First launch of a day: mp3count goes back to 0, user_spin to 15, and today's date is
            // stored so later launches today take the branch above. Each commit writes
            // synchronously before the next put.
            setupBilling();
            ed.putInt("mp3count", 0);
            ed.commit();
            ed.putInt("user_spin", 15);
            ed.commit();
            ed.putString("CurrentDate", currentDate);
            ed.commit();
            if (AppUtils.isNetworkAvailable(SpleshActivity.this)) {
                fetchAppConfig(SpleshActivity.this);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isInitialized = true;
                        interstitialShown = false;
                        Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                        startActivity(intent);
                    }
                }, 3000);
            }
        }

    }

    /**
     * Resets the static ad state for a new splash run, loads or rebuilds the saved ThemeSettings,
     * and starts the slide-in animations. The reset is needed because statics outlive earlier
     * activity instances in the same process.
     */
    private void activitySettings() {
        adCounter = 100;
        interstitialShown = true;
        nativeAd = null;
        nativeAds = new ArrayList<>();
        isInitialized = false;
        loadingIndicator = findViewById(R.id.image_loading);
        Gson gson = new Gson();
        SharedPreferences theme = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        ThemeSettings settings;
        try {
            // With "" as the default, Gson returns null for a missing entry, so reading
            // settings.textColor throws and the catch below builds the default theme.
            settings = gson.fromJson(theme.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            // A parsed theme whose textColor is 0 is treated as unset and rebuilt from index 0 of
            // each colour table.
            if (settings.textColor == 0) {
                settings = new ThemeSettings();
                settings.index = 0;
                settings.themeName = themeNames[settings.index];
                settings.textColor = getResources().getColor(themeTextColors[settings.index]);
                settings.hoverColor = getResources().getColor(themeHoverColors[settings.index]);
                settings.mainBgSubColor = getResources().getColor(mainBgSubColors[settings.index]);
                settings.drawerColor = getResources().getColor(themeDrawerColors[settings.index]);
                settings.miniColor = getResources().getColor(themeMiniColors[settings.index]);
                getResources().getColor(mainWhiteColors[0]);
                settings.purpleSubOffColor = getResources().getColor(purpleSubOffColors[settings.index]);
                settings.backSelectColor = getResources().getColor(backSelectColors[settings.index]);
                settings.adBackgroundColor = getResources().getColor(adBackgroundColors[settings.index]);
                SharedPreferences.Editor editor = theme.edit();
                editor.putString("ThemeSetForAndroid", gson.toJson(settings));
                editor.commit();
                editor.apply();
            }
        } catch (Exception e) {
            settings = new ThemeSettings();
            settings.index = 0;
            settings.themeName = themeNames[settings.index];
            settings.textColor = getResources().getColor(themeTextColors[settings.index]);
            settings.hoverColor = getResources().getColor(themeHoverColors[settings.index]);
            settings.mainBgSubColor = getResources().getColor(mainBgSubColors[settings.index]);
            settings.drawerColor = getResources().getColor(themeDrawerColors[settings.index]);
            settings.miniColor = getResources().getColor(themeMiniColors[settings.index]);
            getResources().getColor(mainWhiteColors[0]);
            settings.purpleSubOffColor = getResources().getColor(purpleSubOffColors[settings.index]);
            settings.backSelectColor = getResources().getColor(backSelectColors[settings.index]);
            settings.adBackgroundColor = getResources().getColor(adBackgroundColors[settings.index]);
            SharedPreferences.Editor editor = theme.edit();
            editor.putString("ThemeSetForAndroid", gson.toJson(settings));
            editor.commit();
            editor.apply();
        }
        // In Dark Mode the ad background becomes R.color.ADS1BG. The settings are then saved
        // unconditionally, so the stored theme carries this change on every launch.
        if (settings.themeName.equals(String.valueOf("Dark Mode"))) {
            settings.adBackgroundColor = this.getResources().getColor(R.color.ADS1BG);
        }
        final SharedPreferences.Editor editor = theme.edit();
        editor.putString("ThemeSetForAndroid", gson.toJson(settings));
        editor.commit();
        editor.apply();
        splashImageLeft = findViewById(R.id.spalsh_1);
        splashImageRight = findViewById(R.id.spalsh_2);
        listImage = findViewById(R.id.img_list);
        // The left-to-right Animation instance is shared by splashImageLeft and listImage, so both
        // views move in step.
        Animation bounceAnimationFadeLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.lefttoright);
        Animation bounceAnimationFadeRight = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.righttoleft);
        splashImageLeft.startAnimation(bounceAnimationFadeLeft);
        splashImageRight.startAnimation(bounceAnimationFadeRight);
        listImage.startAnimation(bounceAnimationFadeLeft);
    }

    /**
     * Posts app identity fields to the config endpoint and acts on the JSON reply in one of four
     * ways: clear the ids and open Startpage, fill the ids and load a splash ad, use fixed ids and
     * load a splash ad, or hand off to a redirect package. Volley delivers both listeners on the
     * main thread, so they can start activities directly.
     */
    public void fetchAppConfig(Activity activity) {
        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        // CryptoUtil.decrypt turns the stored constant into the request URL. If it throws, the
        // stack trace is printed and the constant itself stays as the URL.
        String BaseUrlMethod53CF096 = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            BaseUrlMethod53CF096 = CryptoUtil.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Method 1 is Volley's POST, so the map from getParams below is sent as the form body.
        requestQueue.add(new StringRequest(1, BaseUrlMethod53CF096, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set on any reply, including one that later fails to parse.
                isInitialized = true;
                try {
                    JSONObject obj = new JSONObject(response.toString());
                    // A reply without ads_status clears every ad id and opens Startpage without
                    // trying a splash ad.
                    if (!obj.has("ads_status")) {
                        bannerAdUnitId = "";
                        splashAdUnitId = "";
                        nativeAdUnitId = "";
                        nativeAdUnitIdMain = "";
                        interstitialAdId = "";
                        adUnitIdOverride = "";
                        adUnitIdFallback = "";
                        adUnitIdCommon = "";
                        adUnitIdRewarded = "";
                        adUnitIdExit = "";
                        Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                        startActivity(intent);
                    } else {
                        String ads_status = obj.getString("ads_status");
                        // getJSONObject throws when data is absent, and the outer catch then opens
                        // Startpage.
                        JSONObject data = obj.getJSONObject("data");
                        // An absent or empty redirect means a normal start. A non-empty value
                        // sends the user to that package instead.
                        if (!data.has("redirect") || data.getString("redirect").equals("")) {
                            if (data.has("ads_click")) {
                                // ads_click overrides adInterval only when the key is present;
                                // otherwise the current value stays.
                                adInterval = data.getInt("ads_click");
                            }
                            if (data.has("predchamp")) {
                                data.getString("predchamp");
                            }
                            // Only the exact string "on" uses the served ids. Any other status
                            // falls to the fixed ids in the else branch.
                            if (ads_status.equals("on")) {
                                loadingIndicator.setIndicatorColor(getResources().getColor(R.color.white));
                                // For most keys here, an id is replaced only when the key exists
                                // and its value is non-empty, so an empty value keeps whatever the
                                // static held before.
                                if (data.has("google_app_open")) {
                                    String banner = data.getString("google_app_open");
                                    if (!banner.equals("")) {
                                        bannerAdUnitId = banner;
                                    }
                                }
                                // google_app_open_splash feeds nativeAdUnitId, which loadSplashAd
                                // uses for its first app-open load.
                                if (data.has("google_app_open_splash")) {
                                    String spalsh_tag = data.getString("google_app_open_splash");
                                    if (!spalsh_tag.equals("")) {
                                        nativeAdUnitId = spalsh_tag;
                                    }
                                }
                                if (data.has("google_banner")) {
                                    String banner = data.getString("google_banner");
                                    if (!banner.equals("")) {
                                        splashAdUnitId = banner;
                                    }
                                }
                                if (data.has("google_native")) {
                                    String native_mn = data.getString("google_native");
                                    if (!native_mn.equals("")) {
                                        nativeAdUnitIdMain = native_mn;
                                    }
                                }
                                if (data.has("google_native_fail")) {
                                    String native_mn = data.getString("google_native_fail");
                                    if (!native_mn.equals("")) {
                                        nativeAdUnitIdSecondary = native_mn;
                                    }
                                }
                                if (data.has("google_app_open_fail")) {
                                    String dataFailSplash = data.getString("google_app_open_fail");
                                    if (!dataFailSplash.equals("")) {

                                    }
                                }
                                // google_app_open_splash_fail feeds interstitialAdUnitId, which
                                // the app-open retry uses after the first load fails.
                                if (data.has("google_app_open_splash_fail")) {
                                    String dataFailSplash = data.getString("google_app_open_splash_fail");
                                    if (!dataFailSplash.equals("")) {
                                        interstitialAdUnitId = dataFailSplash;
                                    }
                                }
                                if (data.has("google_interstitial_1")) {
                                    String data_ad1 = data.getString("google_interstitial_1");
                                    if (!data_ad1.equals("")) {

                                    }
                                }
                                // interstitialAdId is the unit InterstitialAd.load uses in
                                // loadSplashAd.
                                if (data.has("google_interstitial")) {
                                    String data_ad_unit_id = data.getString("google_interstitial");
                                    if (!data_ad_unit_id.equals("")) {
                                        interstitialAdId = data_ad_unit_id;
                                    }
                                }
                                // These three keys are assigned even when empty. For example,
                                // "google_interstitial_splash": "" sets adUnitIdCommon to "",
                                // which makes loadSplashAd take the app-open path.
                                if (data.has("google_interstitial_back")) {
                                    adUnitIdOverride = data.getString("google_interstitial_back");
                                }
                                if (data.has("google_interstitial_spin")) {
                                    adUnitIdFallback = data.getString("google_interstitial_spin");
                                }
                                if (data.has("google_interstitial_splash")) {
                                    adUnitIdCommon = data.getString("google_interstitial_splash");
                                }
                                if (data.has("google_interstitial_back_fail")) {
                                    String back_ad_1 = data.getString("google_interstitial_back_fail");
                                    if (!back_ad_1.equals("")) {

                                    }
                                }
                                if (data.has("google_rewarded")) {
                                    String reward_ad = data.getString("google_rewarded");
                                    if (!reward_ad.equals("")) {
                                        adUnitIdRewarded = reward_ad;
                                    }
                                }
                                if (data.has("google_mediam_rectengle")) {
                                    String native_up = data.getString("google_mediam_rectengle");
                                    if (!native_up.equals("")) {
                                        adUnitIdExit = native_up;
                                    }
                                }
                                // Native ad loading is started before the splash decision, so it
                                // runs alongside the splash ad.
                                loadNativeAd(SpleshActivity.this);
                                // adsDisabled may already have been set by a purchase that billing
                                // found while the request was in flight. In that case no splash ad
                                // loads. Otherwise the ad loads only while a network is available.
                                if (adsDisabled) {
                                    interstitialShown = false;
                                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                                    startActivity(intent);
                                } else if (isNetworkAvailable(SpleshActivity.this)) {
                                    loadSplashAd();
                                } else {
                                    interstitialShown = false;
                                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                                    startActivity(intent);
                                }
                            } else {
                                // Any status other than "on" sets fixed ad unit ids written in the
                                // code. adUnitIdFallback stays empty, and the same splash choice
                                // follows.
                                loadingIndicator.setIndicatorColor(getResources().getColor(R.color.accent_color));
                                bannerAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
                                nativeAdUnitId = "YOUR_APP_OPEN_SPLASH_AD_UNIT_ID";
                                splashAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
                                nativeAdUnitIdMain = "YOUR_NATIVE_AD_UNIT_ID";
                                interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                                adUnitIdOverride = "YOUR_INTERSTITIAL_BACK_AD_UNIT_ID";
                                adUnitIdFallback = "";
                                adUnitIdCommon = "YOUR_INTERSTITIAL_SPLASH_AD_UNIT_ID";
                                adUnitIdRewarded = "YOUR_REWARDED_AD_UNIT_ID";
                                adUnitIdExit = "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID";
                                loadNativeAd(SpleshActivity.this);
                                if (adsDisabled) {
                                    interstitialShown = false;
                                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                                    startActivity(intent);
                                } else if (isNetworkAvailable(SpleshActivity.this)) {
                                    loadSplashAd();
                                } else {
                                    interstitialShown = false;
                                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                                    startActivity(intent);
                                }

                            }
                        } else {
                            // Redirect path: after a toast, the named package is launched if
                            // installed, or its Play Store page is opened. Startpage is not
                            // started here.
                            Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"));
                                boolean app_installed = false;
                                try {
                                    // getApplicationInfo throws when the package is not installed.
                                    // Any exception is treated as not installed.
                                    activity.getPackageManager().getApplicationInfo(data.getString("redirect"), 0);
                                    app_installed = true;
                                } catch (Exception e) {
                                    app_installed = false;
                                }
                                if (app_installed) {
                                    Intent localIntent = activity.getPackageManager().getLaunchIntentForPackage(data.getString("redirect"));
                                    startActivity(localIntent);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
                                }
                                // The ids are cleared only after the hand-off activity has been
                                // started.
                                bannerAdUnitId = "";
                                splashAdUnitId = "";
                                nativeAdUnitId = "";
                                nativeAdUnitIdMain = "";
                                interstitialAdId = "";
                                adUnitIdOverride = "";
                                adUnitIdFallback = "";
                                adUnitIdCommon = "";
                                adUnitIdRewarded = "";
                                adUnitIdExit = "";
                            } catch (JSONException e) {
                                Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                                startActivity(intent);
                            }
                        }
                    }


                } catch (JSONException e) {
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error no ids arrive, so loadSplashAd works with whatever
                // values the statics already hold from earlier runs or defaults.
                if (adsDisabled) {
                    interstitialShown = false;
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                } else if (isNetworkAvailable(SpleshActivity.this)) {
                    loadSplashAd();
                } else {
                    interstitialShown = false;
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                }
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Fixed app key, platform, version and device fields, plus the real package name
                // from the context.
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", getPackageName());
                params.put("device", "htc");
                return params;
            }
        });
        requestQueue.getCache().clear();

    }

    /**
     * Shows the loaded app-open ad and opens Startpage when it is dismissed or fails to show.
     * Without an ad, Startpage opens right away.
     */
    public void showAppOpenAd() {
        if (appOpenAd != null) {
            // The callback is attached before show() so that dismissal is caught.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialShown = false;
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialShown = false;
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                }

                // Nothing happens when the ad appears; Startpage waits for dismissal.
                @Override
                public void onAdShowedFullScreenContent() {

                }

            });

            appOpenAd.show(SpleshActivity.this);

        } else {
            interstitialShown = false;
            Intent intent = new Intent(SpleshActivity.this, Startpage.class);
            startActivity(intent);
        }
    }

    /**
     * adUnitIdCommon picks the format. If it is non-empty, an interstitial loads with
     * interstitialAdId. If it is empty, an app-open ad loads with nativeAdUnitId and is retried
     * once with interstitialAdUnitId.
     */
    public void loadSplashAd() {
        loadingIndicator.setVisibility(View.VISIBLE);
        if (!adUnitIdCommon.equals("")) {
            AdRequest adRequest2 = new AdRequest.Builder().build();
            interstitialShown = true;
            InterstitialAd.load(SpleshActivity.this, interstitialAdId, adRequest2, new AdLoadListener(SpleshActivity.this) {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The ad is shown only if the activity is at least STARTED. If the user has
                    // left, nothing is shown and Startpage is not opened from this callback.
                    boolean isInitializationComplete = SpleshActivity.this.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
                    if (isInitializationComplete) {
                        interstitialShown = true;
                        interstitialAd.show(SpleshActivity.this);
                        // The callback is set right after show(). SplashAdCallback receives this
                        // listener, whose outer field links back to the splash activity.
                        interstitialAd.setFullScreenContentCallback(new SplashAdCallback(this));
                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed interstitial load goes straight to Startpage.
                    interstitialShown = false;
                    Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                    startActivity(intent);
                }
            });

        } else {
            // The first failure swaps in a second callback and loads interstitialAdUnitId. If that
            // also fails, Startpage opens, and if it loads, it is shown like the first.
            appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    appOpenLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            super.onAdLoaded(ad);
                            appOpenAd = ad;
                            interstitialShown = true;
                            showAppOpenAd();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Intent intent = new Intent(SpleshActivity.this, Startpage.class);
                            startActivity(intent);
                        }
                    };
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    // Both app-open loads request portrait orientation.
                    AppOpenAd.load(SpleshActivity.this, interstitialAdUnitId, adRequest2, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
                }

                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    appOpenAd = ad;
                    interstitialShown = true;
                    showAppOpenAd();
                }
            };
            AdRequest adRequest2 = new AdRequest.Builder().build();
            AppOpenAd.load(SpleshActivity.this, nativeAdUnitId, adRequest2, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenLoadCallback);
        }
    }
    /**
     * Only the PURCHASED state counts. Pending purchases, which enablePendingPurchases allows, are
     * skipped until a later update reports them. It sets the same ad-free statics as the one-day
     * path plus loadingDialogShown, and nothing is written to preferences here.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            loadingDialogShown = true;
            adsDisabled = true;
            adInterval = 31;
            AppUtils.adsEnabled = false;
            bannerAdUnitId = "";
            splashAdUnitId = "";
            nativeAdUnitIdMain = "";
            interstitialAdId = "";
            adUnitIdOverride = "";
            adUnitIdFallback = "";
            adUnitIdCommon = "";
            adUnitIdRewarded = "";
            adUnitIdExit = "";

            if (adsDisabled) {
            }
        }
    }
    /**
     * Queries only while the client reports ready. Subscriptions are handled before in-app
     * purchases, and any exception is swallowed, so a failed query leaves ads on.
     */
    public static void queryAndHandlePurchases(SpleshActivity activity) {
        BillingClient billingClient = activity.billingClient;
        if (billingClient != null) {
            try {
                if (billingClient.isReady()) {
                    // Both queries finish before any purchase is handled. A null result or empty
                    // list is skipped.
                    Purchase.PurchasesResult queryPurchasesResultInApp = activity.billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    Purchase.PurchasesResult queryPurchasesResultSub = activity.billingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    if (queryPurchasesResultSub != null) {
                        List<Purchase> purchases = queryPurchasesResultSub.getPurchasesList();
                        if (purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                activity.handlePurchase(purchase);
                            }
                        }
                    }
                    if (queryPurchasesResultInApp != null) {
                        List<Purchase> purchases = queryPurchasesResultInApp.getPurchasesList();
                        if (purchases != null && purchases.size() > 0) {
                            for (Purchase purchase : purchases) {
                                activity.handlePurchase(purchase);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the purchase listener and the client, then connects. Once setup finishes, existing
     * purchases are queried whatever the result code, since queryAndHandlePurchases checks isReady
     * itself.
     */
    public void setupBilling() {
        purchasesListener = (billingResult, purchases) -> {
            billingResult.getResponseCode();
            String.valueOf(purchases);
            // Purchases that arrive later through the listener go through the same handlePurchase,
            // but only with an OK code and a non-null list. Other codes are ignored.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else {
                billingResult.getResponseCode();
            }
        };
        // Initialize BillingClient
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesListener)
                .enablePendingPurchases()
                .build();
        if (billingClient != null) {
            try {
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingServiceDisconnected() {
                    }

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        try {
                            SpleshActivity.queryAndHandlePurchases(SpleshActivity.this);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }


    /** The splash interstitial's load callback; SplashAdCallback reaches the splash through it. */
    public static class AdLoadListener extends InterstitialAdLoadCallback {
        /**
         * Set once in the constructor; loadSplashAd passes the splash activity itself.
         */
        public final SpleshActivity outer;

        public AdLoadListener(SpleshActivity outer) {
            this.outer = outer;
        }
    }
}
