/*
 * Hosts the app's main screen: a toolbar, a sliding drawer menu, a five-page bottom tab bar and a
 * small native ad banner. onCreate wires the views and starts a worker thread that checks storage
 * and audio permissions and the network. That thread then either runs the main page setup or asks
 * for permissions or connectivity, and a registered NetworkChangeReceiver repeats the setup once a
 * network appears. loadAdConfig fetches remote ad unit ids into static AppUtils fields, which
 * loadNativeBanner then uses while preferring a cached AppUtils.nativeAd. Theme colors are read
 * from JSON in shared preferences by applyTheme, updateTabColors and populateNativeAd, and
 * onResume also counts opens to trigger an in-app rating request.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.jalvivik.activity.SpinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MusicSearchActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.VideoSearchActivity;


import app.ads.AppUtils;
import app.ui.adapters.FragmentListAdapter;
import base.BaseActivity;
import app.sheets.CryptoUtil;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;
import app.downloader.InternetCheckClickListener;
import app.downloader.MainMenuClickListener;
import app.downloader.MainPageSetupTask;
import app.downloader.PermissionResultListener;
import app.downloader.ReviewCompleteListener;
import playback.MusicServiceHolder;
import app.ui.listeners2.SwitchableNativeAdListener;
import permission.PermissionReasonHandler;
import permission.PermissionSettingsHandler;
import app.themes.ThemeSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.permissionx.guolindev.PermissionX;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

/**
 * Main activity that also acts as the drawer list's item listener and the pager's page listener.
 * onPageSelected keeps the title, search icon and tab highlight in step with the current page.
 * Most fields are public, and the activity itself plus two views sit in static fields, so they
 * stay set across the process and can be reached by the helper classes this activity passes itself
 * to.
 */
public class UMainActivity extends BaseActivity implements MainPageAdapter.ItemSelectListener, ViewPager.OnPageChangeListener {

    /**
     * Shared no-network dialog. onCreate's worker flow assigns it before the receiver is
     * registered, and NetworkChangeReceiver dismisses it once a connection appears. Being static,
     * it outlives the activity instance that created it.
     */
    public static Dialog errorDialog = null;
    /**
     * False until the first onResume, which then requests a banner through loadNativeBanner; later
     * resumes only redisplay AppUtils.nativeAd.
     */
    public boolean nativeAdShown = false;
    /**
     * Set false only in onCreate, and set true by onPause or after loadNativeBanner shows a cached
     * ad. While it is true, loadNativeBanner never requests a new ad and only redisplays the
     * cached one.
     */
    public boolean isPaused = false;
    public TextView settingLabel;
    public TextView themeLabel;
    public TextView appNameText;
    public ImageView spinIcon;
    public RelativeLayout bottomContainer;
    /**
     * Stays null unless onCreate found no network, so the unregister calls in onBackPressed and
     * onDestroy depend on their catch blocks when it was never registered.
     */
    public NetworkChangeReceiver receiver;
    public ProgressBar progressBar;
    /**
     * Parallel arrays loaded from resource arrays in onCreate. createMenuItem indexes both with
     * the same position, so each needs at least eight entries for the eight drawer options.
     */
    public Drawable[] icons;
    public String[] titles;
    public MainPageAdapter pageAdapter;
    public Toolbar toolbar;
    public View menuContainer;
    public ViewPager viewPager;
    public TextView titleText;
    public TextView musicLabel;
    public TextView downloadLabel;
    public ImageView viewsIcon;
    public ImageView searchIcon;
    public ImageView filterIcon;
    public ImageView purchaseIcon;
    public ImageView videoIcon;
    public RelativeLayout bottomLayout1;
    public boolean firstRun = true;
    public SlidingRootNav drawer;
    /**
     * Points to the most recently created instance; this class never clears it.
     */
    public static UMainActivity instance;
    public ArrayList<Fragment> fragments;
    public FragmentListAdapter fragmentAdapter;
    public TextView videoLabel;
    public ImageView musicIcon;
    /**
     * Index 0 to 4 of the highlighted bottom tab, kept so applyTheme can repaint the highlight
     * after a theme change.
     */
    public int selectedTab = 0;
    public ImageView themeIcon;
    public ImageView settingIcon;
    public ImageView downloadIcon;
    public LinearLayout videoLayout;
    public LinearLayout musicLayout;
    public LinearLayout downloadLayout;
    public LinearLayout themeLayout;
    public LinearLayout settingLayout;
    /**
     * Static so the static setupPointClick can attach its listener; each onCreate overwrites it
     * with the new activity's view.
     */
    public static ImageView pointIcon;
    /**
     * Last theme parsed from preferences. applyTheme and populateNativeAd reload it on every call,
     * while updateTabColors loads it only when it is still null.
     */
    public ThemeSettings themeSettings;

    /**
     * Posts MainPageSetupTask to the UI thread and gives the point icon its menu listener.
     * onCreate must already have looked up pointIcon, otherwise the listener call throws a
     * NullPointerException. onActivityResult repeats the same two steps inline.
     */
    public static void setupPointClick(UMainActivity mainActivity) {
        mainActivity.runOnUiThread(new MainPageSetupTask(mainActivity));
        pointIcon.setOnClickListener(new MainMenuClickListener(mainActivity));
    }

    /**
     * Fetches the ad configuration with a Volley request and copies the returned ad unit ids into
     * static AppUtils fields. The endpoint comes from CryptoUtil.decrypt of a constant; if
     * decryption throws, the constant itself stays as the URL. The activity parameter is used only
     * for the redirect toast, and every other call in the handler runs on this instance.
     */
    public void loadAdConfig(final Activity activity) {
        RequestQueue requestQueue = app.network.queue.RequestQueue.getInstance().getVolleyQueue();
        String ww = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            ww = CryptoUtil.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String obj) {
                try {
                    // Any JSONException, whether from parsing or from a required field that is
                    // absent or of the wrong type, ends the handler in the catch below. That skips
                    // the banner step at the end, and fields already assigned keep their new
                    // values.
                    JSONObject newAdStatus = new JSONObject(obj);
                    // A reply without ads_status clears the ad ids listed here. nativeAdUnitId,
                    // nativeAdUnitIdSecondary and interstitialAdUnitId keep their earlier values.
                    if (!newAdStatus.has("ads_status")) {
                        AppUtils.bannerAdUnitId = "";
                        AppUtils.splashAdUnitId = "";
                        AppUtils.nativeAdUnitIdMain = "";
                        AppUtils.interstitialAdId = "";
                        AppUtils.adUnitIdOverride = "";
                        AppUtils.adUnitIdFallback = "";
                        AppUtils.adUnitIdCommon = "";
                        AppUtils.adUnitIdRewarded = "";
                        AppUtils.adUnitIdExit = "";
                    } else {
                        String adstatus = newAdStatus.getString("ads_status");
                        // getJSONObject throws when data is absent, so a reply that carries
                        // ads_status must also carry a data object.
                        JSONObject newdata = newAdStatus.getJSONObject("data");
                        // A non-empty redirect sends the user to another package: it is launched
                        // if installed, otherwise its store page is opened. The ids are then
                        // cleared and the activity finishes, and the return skips the rest of the
                        // handler, including the banner step.
                        if (newdata.has("redirect") && !newdata.getString("redirect").equals("")) {

                            Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                            boolean isAppInstalled = false;
                            String redirectPackage = newdata.getString("redirect");
                            try {
                                // getApplicationInfo throws when the package is not installed,
                                // which leaves isAppInstalled false; any other exception is
                                // handled the same way.
                                getPackageManager().getApplicationInfo(redirectPackage, 0);
                                isAppInstalled = true;
                            } catch (Exception e) {
                            }
                            if (isAppInstalled) {
                                Intent LaunchIntent = getPackageManager()
                                        .getLaunchIntentForPackage(newdata.getString("redirect"));
                                startActivity(LaunchIntent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + newdata.getString("redirect")));
                                startActivity(intent);
                            }

                            AppUtils.bannerAdUnitId = "";
                            AppUtils.nativeAdUnitId = "";
                            AppUtils.splashAdUnitId = "";
                            AppUtils.nativeAdUnitIdMain = "";
                            AppUtils.interstitialAdId = "";
                            AppUtils.adUnitIdOverride = "";
                            AppUtils.adUnitIdFallback = "";
                            AppUtils.adUnitIdCommon = "";
                            AppUtils.adUnitIdRewarded = "";
                            AppUtils.adUnitIdExit = "";
                            finish();
                            return;
                        }

                        // ads_click sets AppUtils.adInterval. getInt accepts a number or a numeric
                        // string and throws JSONException otherwise, which ends the handler.
                        if (newdata.has("ads_click")) {
                            AppUtils.adInterval = newdata.getInt("ads_click");
                        }
                        if (newdata.has("predchamp")) {
                            newdata.getString("predchamp");
                        }

                        // Only the exact value on installs remote ids. Most keys below are copied
                        // only when present and non-empty, so an empty value keeps the previous
                        // id. google_interstitial_back, google_interstitial_splash and
                        // google_interstitial_spin are copied even when empty.
                        if (adstatus.equals("on")) {

                            // The key-to-field mapping is fixed here: google_app_open fills
                            // bannerAdUnitId, google_app_open_splash fills nativeAdUnitId and
                            // google_banner fills splashAdUnitId.
                            if (newdata.has("google_app_open")) {
                                String google_app_open = newdata.getString("google_app_open");

                                if (!google_app_open.equals("")) {
                                    AppUtils.bannerAdUnitId = google_app_open;
                                }
                            }
                            if (newdata.has("google_app_open_splash")) {
                                String google_banner = newdata.getString("google_app_open_splash");

                                if (!google_banner.equals("")) {
                                    AppUtils.nativeAdUnitId = google_banner;
                                }
                            }
                            if (newdata.has("google_banner")) {
                                String google_banner_splash = newdata.getString("google_banner");

                                if (!google_banner_splash.equals("")) {
                                    AppUtils.splashAdUnitId = google_banner_splash;
                                }
                            }
                            // google_native fills nativeAdUnitIdMain, the id loadNativeBanner
                            // requests with; google_native_fail fills nativeAdUnitIdSecondary.
                            if (newdata.has("google_native")) {
                                String google_native = newdata.getString("google_native");

                                if (!google_native.equals("")) {
                                    AppUtils.nativeAdUnitIdMain = google_native;
                                }
                            }
                            if (newdata.has("google_native_fail")) {
                                String google_native_fail = newdata.getString("google_native_fail");

                                if (!google_native_fail.equals("")) {
                                    AppUtils.nativeAdUnitIdSecondary = google_native_fail;
                                }
                            }
                            if (newdata.has("google_app_open_fail")
                                    && !newdata.getString("google_app_open_fail").equals("")) {
                                // read but not used
                            }
                            // google_app_open_splash_fail fills interstitialAdUnitId, which is a
                            // separate field from the interstitialAdId that google_interstitial
                            // sets below.
                            if (newdata.has("google_app_open_splash_fail")) {
                                String google_interstial = newdata.getString("google_app_open_splash_fail");

                                if (!google_interstial.equals("")) {
                                    AppUtils.interstitialAdUnitId = google_interstial;
                                }
                            }

                            if (newdata.has("google_interstitial_1")
                                    && !newdata.getString("google_interstitial_1").equals("")) {
                                // read but not used
                            }
                            if (newdata.has("google_interstitial")) {
                                String google_interstial1 = newdata.getString("google_interstitial");

                                if (!google_interstial1.equals("")) {
                                    AppUtils.interstitialAdId = google_interstial1;
                                }
                            }

                            if (newdata.has("google_interstitial_back_fail")
                                    && !newdata.getString("google_interstitial_back_fail").equals("")) {
                                // read but not used
                            }
                            if (newdata.has("google_interstitial_back")) {
                                AppUtils.adUnitIdOverride = newdata.getString("google_interstitial_back");
                            }
                            if (newdata.has("google_interstitial_splash")) {
                                AppUtils.adUnitIdCommon = newdata.getString("google_interstitial_splash");
                            }
                            if (newdata.has("google_rewarded")) {
                                String google_rewarded = newdata.getString("google_rewarded");

                                if (!google_rewarded.equals("")) {
                                    AppUtils.adUnitIdRewarded = google_rewarded;
                                }
                            }
                            // The key is read under exactly this spelling and fills adUnitIdExit.
                            if (newdata.has("google_mediam_rectengle")) {
                                String google_mediam_rectengle = newdata.getString("google_mediam_rectengle");

                                if (!google_mediam_rectengle.equals("")) {
                                    AppUtils.adUnitIdExit = google_mediam_rectengle;
                                }

                            }
                            // adUnitIdFallback, taken from google_interstitial_spin, decides
                            // whether the spin icon shows: empty hides it and any other value
                            // shows it. For example, a reply whose google_interstitial_spin is an
                            // empty string sets the field to empty and hides the icon.
                            if (newdata.has("google_interstitial_spin")) {
                                AppUtils.adUnitIdFallback = newdata.getString("google_interstitial_spin");
                            }

                            if (AppUtils.adUnitIdFallback.equals("")) {
                                spinIcon.setVisibility(View.GONE);
                            } else {
                                spinIcon.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any ads_status other than on installs these fixed strings and
                            // empties adUnitIdFallback. spinIcon visibility is not touched in this
                            // branch, so it keeps what onCreate set.
                            AppUtils.bannerAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
                            AppUtils.nativeAdUnitId = "YOUR_APP_OPEN_SPLASH_AD_UNIT_ID";
                            AppUtils.splashAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
                            AppUtils.nativeAdUnitIdMain = "YOUR_NATIVE_AD_UNIT_ID";
                            AppUtils.interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                            AppUtils.adUnitIdOverride = "YOUR_INTERSTITIAL_BACK_AD_UNIT_ID";
                            AppUtils.adUnitIdFallback = "";
                            AppUtils.adUnitIdCommon = "YOUR_INTERSTITIAL_SPLASH_AD_UNIT_ID";
                            AppUtils.adUnitIdRewarded = "YOUR_REWARDED_AD_UNIT_ID";
                            AppUtils.adUnitIdExit = "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID";
                        }
                    }

                    // Runs after both the missing-status reply and the normal reply. With ads
                    // enabled, the first reply handled while isShowingAd is false loads the
                    // banner. isShowingAd then stays true, so onCreate and NetworkChangeReceiver
                    // load the banner directly instead of fetching config again.
                    if (AppUtils.adsDisabled) {
                        AppUtils.interstitialShown = false;
                    } else {

                        if (!AppUtils.isShowingAd) {
                            loadNativeBanner((RelativeLayout) findViewById(R.id.relative_small_native_banner));
                        }
                        AppUtils.isShowingAd = true;

                    }

                } catch (JSONException e) {
                }
            }
        };
        // Failures are ignored: AppUtils keeps its current ids, no banner is loaded from this
        // path, and isShowingAd stays false, so the next onCreate or connectivity broadcast tries
        // the fetch again.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        // POST request to the ads config server
        StringRequest myReq = new StringRequest(1,
                ww,
                responseListener, errorListener) {
            // The request is built with method code 1, which is Volley's POST, so these pairs are
            // sent as form parameters. pkg_name is the running package; the other values are
            // fixed.
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("os", "android");
                params.put("ver", "7.6");
                params.put("pkg_name", getPackageName());
                params.put("device", "htc");
                return params;
            }
        };
        // getCache().clear() empties the whole cache of the shared queue, not only this request's
        // entry.
        requestQueue.add(myReq);
        requestQueue.getCache().clear();

    }

    /**
     * Shows a non-cancelable explanation dialog whose only way out is the allow image. Tapping it
     * dismisses the dialog and starts a PermissionX request for storage write, audio record and
     * storage read. Explanation and settings prompts go to the two handler classes, and the final
     * result goes to PermissionResultListener.onResult. onCreate's worker flow and
     * onActivityResult call this while hasPermissions is false.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UMainActivity.this);
        builder.setCancelable(false);
        final LayoutInflater inflater = LayoutInflater.from(UMainActivity.this);
        View dialogView1 = inflater.inflate(R.layout.dialog_permission, null);
        ImageView btnDialogOkay = (ImageView) dialogView1.findViewById(R.id.imageViwe_allow);

        builder.setView(dialogView1);
        final AlertDialog alertDialog2 = builder.create();

        btnDialogOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();

                PermissionX.init(UMainActivity.this)
                        .permissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .onExplainRequestReason(new PermissionReasonHandler(UMainActivity.this))
                        .onForwardToSettings(new PermissionSettingsHandler(UMainActivity.this))
                        .request(new PermissionResultListener(UMainActivity.this)::onResult);
            }
        });

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog2.show();
    }

    /**
     * The base class handles the connection first; the current song is looked up only when the
     * queue has entries, so an empty queue is never asked for one.
     */
    @Override
    public void onMusicServiceConnected() {
        super.onMusicServiceConnected();
        if (!MusicServiceHolder.getQueue().isEmpty()) {
            Objects.toString(MusicServiceHolder.getCurrentSong());
        }


    }

    /**
     * Same queue guard as onMusicServiceConnected, run after the base class has handled the
     * playback change.
     */
    @Override
    public void onPlaybackStateChanged() {
        super.onPlaybackStateChanged();
        if (!MusicServiceHolder.getQueue().isEmpty()) {
            Objects.toString(MusicServiceHolder.getCurrentSong());
        }
    }

    /**
     * Every returning activity, whatever its request or result code, rechecks permissions. If both
     * checked permissions are granted it runs the same setup as setupPointClick; otherwise the
     * permission dialog appears again, so the user keeps coming back to it until access is
     * granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasPermissions()) {
            runOnUiThread(new MainPageSetupTask(this));

            pointIcon.setOnClickListener(new MainMenuClickListener(this));

        } else {
            showPermissionDialog();
        }
    }

    /**
     * Builds the screen in a fixed order: ad area, views, click listeners, toolbar and drawer,
     * drawer items, and finally a worker thread for permission and network checks. spinIcon must
     * be looked up before the ad branch, because a loadAdConfig response can change its
     * visibility.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_main);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivty_oncreate");
        // Assigned before any view work, so code that reads UMainActivity.instance sees this
        // activity as soon as onCreate starts.
        instance = this;
        FirebaseAnalytics.getInstance(this);
        isPaused = false;
        bottomContainer = (RelativeLayout) findViewById(R.id.relative_bottom);
        bottomLayout1 = (RelativeLayout) findViewById(R.id.relative_bottom1);
        progressBar = (ProgressBar) findViewById(R.id.progressnew);
        spinIcon = (ImageView) findViewById(R.id.img_spin);

        // With ads enabled and a config already fetched in this process (isShowingAd true), the
        // banner loads at once. Otherwise the spin icon stays hidden until loadAdConfig decides.
        // With ads disabled, the bottom ad strip is hidden.
        if (!AppUtils.adsDisabled) {
            bottomLayout1.setVisibility(View.VISIBLE);
            if (AppUtils.isShowingAd) {
                loadNativeBanner((RelativeLayout) findViewById(R.id.relative_small_native_banner));
            } else {
                spinIcon.setVisibility(View.GONE);
                loadAdConfig(this);
            }
        } else {
            bottomLayout1.setVisibility(View.GONE);
        }
        toolbar = ((Toolbar) findViewById(R.id.toolbar));
        viewsIcon = ((ImageView) findViewById(R.id.img_views));
        searchIcon = ((ImageView) findViewById(R.id.img_sq));
        pointIcon = ((ImageView) findViewById(R.id.img_point));
        // Uses the same id as searchIcon, so both fields refer to one view, which applyTheme both
        // tints and gives a background.
        filterIcon = ((ImageView) findViewById(R.id.img_sq));
        purchaseIcon = ((ImageView) findViewById(R.id.img_tr));
        videoLayout = ((LinearLayout) findViewById(R.id.linear_video));
        musicLayout = ((LinearLayout) findViewById(R.id.linear_music));
        themeLayout = ((LinearLayout) findViewById(R.id.linear_theme));
        settingLayout = ((LinearLayout) findViewById(R.id.linear_setting));
        appNameText = ((TextView) findViewById(R.id.txt_app_name));
        downloadLayout = ((LinearLayout) findViewById(R.id.linear_download));
        downloadIcon = ((ImageView) findViewById(R.id.img_d));
        downloadLabel = ((TextView) findViewById(R.id.txt_d));

        videoIcon = ((ImageView) findViewById(R.id.img_v));
        musicIcon = ((ImageView) findViewById(R.id.img_m));
        themeIcon = ((ImageView) findViewById(R.id.img_t));
        settingIcon = ((ImageView) findViewById(R.id.img_s));

        videoLabel = ((TextView) findViewById(R.id.txt_v));
        musicLabel = ((TextView) findViewById(R.id.txt_m));
        themeLabel = ((TextView) findViewById(R.id.txt_t));
        settingLabel = ((TextView) findViewById(R.id.txt_s));


        // Tab layouts map to pager pages: video 0, music 1, download 2, theme 3, setting 4. Only
        // the video tab repaints its highlight directly; the other tabs only change the page.
        // While viewPager is null, the page change is skipped.
        videoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                updateTabColors(0);
                if (viewPager != null)
                    viewPager.setCurrentItem(0, true);
            }
        });
        musicLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewPager != null)
                    viewPager.setCurrentItem(1, true);
            }
        });
        themeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (viewPager != null)
                    viewPager.setCurrentItem(3, true);
            }
        });

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager != null)
                    viewPager.setCurrentItem(2, true);
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager != null)
                    viewPager.setCurrentItem(4, true);
            }
        });

        purchaseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UMainActivity.this, PurchaseActivity.class));
            }
        });


        spinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UMainActivity.this, SpinActivity.class));

            }
        });

        // Opens the video search on page 0 and the music search on page 1. On any other page, or
        // while viewPager is null, the tap does nothing.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    if (viewPager.getCurrentItem() == 0)
                        startActivity(new Intent(UMainActivity.this, VideoSearchActivity.class));
                    if (viewPager.getCurrentItem() == 1)
                        startActivity(new Intent(UMainActivity.this, MusicSearchActivity.class));
                }
            }
        });


        // The spin icon shows only when the loading dialog has not been shown and a fallback ad id
        // is known. For example, an empty adUnitIdFallback hides it whatever loadingDialogShown
        // holds.
        if (AppUtils.loadingDialogShown || AppUtils.adUnitIdFallback.equals("")) {
            spinIcon.setVisibility(View.GONE);
        } else {
            spinIcon.setVisibility(View.VISIBLE);
        }

        setSupportActionBar(toolbar);

        // requireNonNull throws at once if there is no support action bar. setSupportActionBar
        // above installs the toolbar as one, so the title can then be hidden.
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayShowTitleEnabled(false);

        // The drawer starts closed, blocks taps on the content while it is open, restores its open
        // state from savedInstanceState and adds a toggle to the toolbar. The drawer views below
        // are looked up in the layout that inject returns.
        drawer = new SlidingRootNavBuilder(this).withToolbarMenuToggle(toolbar).withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false).withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.menu_left_drawer).inject();

        menuContainer = drawer.getLayout().findViewById(R.id.linear_bm);
        ImageView auiconIcon = (ImageView) drawer.getLayout().findViewById(R.id.img_photo_video_maker);
        titleText = (TextView) drawer.getLayout().findViewById(R.id.txt_tital);

        // Turns the icon resource array into drawables; an entry without a resource id leaves a
        // null slot. recycle must come after the loop, because a recycled TypedArray may not be
        // read again.
        TypedArray a = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
        Drawable[] drawables = new Drawable[a.length()];
        for (int i = 0; i < a.length(); ++i) {
            int id = a.getResourceId(i, 0);
            if (id != 0) {
                drawables[i] = androidx.core.content.ContextCompat.getDrawable(this, id);
            }
        }
        a.recycle();
        icons = drawables;
        titles = getResources().getStringArray(R.array.ld_activityScreenTitles);

        // Opens a store page in a separate task with no history. If that start throws, a plain
        // view intent for the same link is tried, and if that also throws, a toast is shown.
        auiconIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=tiktikvideomaker.photovideomaker.videoeditor");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=tiktikvideomaker.photovideomaker.videoeditor"));
                        startActivity(intent1);
                    } catch (Exception e1) {
                        Toast.makeText(UMainActivity.this, "Please Install Browser", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


        // Nine drawer entries: eight options built from icons and titles 0 to 7, with only the
        // first checked, plus a spacer of 35 at the end. The adapter reports selections to this
        // activity as its ItemSelectListener, and selectItem(0) marks the first option as chosen.
        MainPageItem[] items = new MainPageItem[9];
        MainPageItem item0 = createMenuItem(0);
        item0.checked = true;
        items[0] = item0;
        MainPageItem item1 = createMenuItem(1);
        item1.checked = false;
        items[1] = item1;
        MainPageItem item2 = createMenuItem(2);
        item2.checked = false;
        items[2] = item2;
        MainPageItem item3 = createMenuItem(3);
        item3.checked = false;
        items[3] = item3;
        MainPageItem item4 = createMenuItem(4);
        item4.checked = false;
        items[4] = item4;
        MainPageItem item5 = createMenuItem(5);
        item5.checked = false;
        items[5] = item5;
        MainPageItem item6 = createMenuItem(6);
        item6.checked = false;
        items[6] = item6;
        MainPageItem item7 = createMenuItem(7);
        item7.checked = false;
        items[7] = item7;
        items[8] = new SpacerItem(35);
        pageAdapter = new MainPageAdapter(Arrays.asList(items));
        pageAdapter.listener = this;
        pageAdapter.selectItem(0);

        // Runs the permission and network check off the main thread, with the progress bar shown
        // before it and hidden after it. Every view change goes back through runOnUiThread, and
        // runnables posted from one thread run in the order they were posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
                // hasPermissions checks only storage write and audio record. With both granted and
                // ads on, a network is required first; with ads disabled, setupPointClick runs
                // straight from this worker thread without a network check.
                if (hasPermissions()) {
                    if (!AppUtils.adsDisabled) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isNetworkAvailable(UMainActivity.this)) {
                                    setupPointClick(UMainActivity.this);
                                } else {

                                    // With no network, a non-cancelable error dialog is built and
                                    // stored in the static errorDialog before the receiver is
                                    // registered, so NetworkChangeReceiver always finds a dialog
                                    // to dismiss.
                                    errorDialog = new Dialog(UMainActivity.this, R.style.AlertDialogTheme);
                                    errorDialog.setContentView(R.layout.dialog_internet_error);
                                    errorDialog.setCancelable(false);

                                    if (!isNetworkAvailable(UMainActivity.this)) {
                                        try {
                                            receiver = new NetworkChangeReceiver();
                                            IntentFilter intentFilter = new IntentFilter();
                                            // Both Wi-Fi state and connectivity change broadcasts
                                            // reach NetworkChangeReceiver. A registration failure
                                            // is swallowed, which leaves the dialog's button as
                                            // the only way forward.
                                            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                                            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                                            registerReceiver(receiver, intentFilter);
                                        } catch (Exception e) {
                                        }
                                    }

                                    TextView txtClickMe = (TextView) errorDialog.findViewById(R.id.txt_ok);
                                    txtClickMe.setText("Connect");

                                    // The Connect button hands this activity to
                                    // InternetCheckClickListener twice, once as the activity and
                                    // once as a context.
                                    txtClickMe.setOnClickListener(new InternetCheckClickListener(UMainActivity.this, UMainActivity.this));


                                    // The network is checked again just before showing, so a
                                    // connection that appeared while the dialog was being built
                                    // skips it.
                                    if (!UMainActivity.this.isNetworkAvailable(UMainActivity.this)) {
                                        errorDialog.show();
                                    }

                                    // Color 0 is fully transparent, matching the permission
                                    // dialog's window background.
                                    errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                                }

                            }
                        });

                    } else {
                        setupPointClick(UMainActivity.this);
                    }

                    // With permissions granted, an update check starts. Both result callbacks are
                    // empty, so neither outcome changes this screen.
                    new AppUpdaterUtils(UMainActivity.this).withListener(new AppUpdaterUtils.UpdateListener() {
                        @Override
                        public void onSuccess(Update update, Boolean isUpdateAvailable) {
                        }

                        @Override
                        public void onFailed(AppUpdaterError error) {
                        }
                    }).start();
                } else {
                    // Without permissions, a second thread posts showPermissionDialog to the UI
                    // thread, and that dialog then drives the permission request.
                    new Thread() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    showPermissionDialog();

                                }
                            });
                        }
                    }.start();

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills the small banner layout from a loaded native ad and colors it from the saved theme.
     * The asset views are registered with the NativeAdView before their text is set, and
     * setNativeAd comes last, after every asset is in place. When the ad has no icon, the icon
     * view is hidden.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline_small_banner);
        TextView description = (TextView) adView.findViewById(R.id.ad_body_small_banner);
        TextView call_to_action = (TextView) adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView icon_image = (ImageView) adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView notificationView = (TextView) adView.findViewById(R.id.ad_notification_view_small_banner);
        adView.setHeadlineView(headline);
        adView.setBodyView(description);
        adView.setCallToActionView(call_to_action);
        adView.setIconView(icon_image);
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getBodyView())).setText(nativeAd.getBody());
        ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Reloads the theme from the JSON stored under ThemeSetForAndroid. Gson returns null for
        // an empty string, so the following lines need that preference entry to exist.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        themeSettings = new Gson().fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        String themeName = themeSettings.themeName;
        Drawable bgDrawable = androidx.core.content.ContextCompat.getDrawable(UMainActivity.this, R.drawable.native_bg_v);
        if (bgDrawable != null) {
            bgDrawable.setColorFilter(new PorterDuffColorFilter(themeSettings.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }
        adView.setBackground(bgDrawable);
        headline.setTextColor(themeSettings.textColor);
        notificationView.setTextColor(themeSettings.textColor);
        description.setTextColor(themeSettings.purpleSubOffColor);
        // A theme without a name is treated as an empty name, which falls through to the default
        // color below.
        if (themeSettings.themeName == null)
            themeSettings.themeName = "";
        // The call-to-action text is black for the nine listed theme names and the theme text
        // color otherwise. For example, a theme named Galaxy gets black text, while a theme named
        // Ocean gets textColor.
        call_to_action.setTextColor((themeSettings.themeName.equals("Classic") || themeSettings.themeName.equals("London Will") || themeSettings.themeName.equals("Oil Paint")
                || themeSettings.themeName.equals("City") || themeSettings.themeName.equals("Nature Feel") || themeSettings.themeName.equals("Violate")
                || themeSettings.themeName.equals("Night Watch") || themeSettings.themeName.equals("Galaxy") || themeSettings.themeName.equals("Lighting"))
                ? getResources().getColor(R.color.black) : themeSettings.textColor);

        Drawable bgDrawable2 = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (bgDrawable2 != null) {
            bgDrawable2.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        }

        // The call-to-action background uses the theme's hover color, the same color
        // updateTabColors uses for the selected tab.
        call_to_action.setBackgroundColor(themeSettings.hoverColor);
        adView.setNativeAd(nativeAd);
    }

    /**
     * Runs on every onResume and again on onRestart, so a restart applies the theme twice.
     * themeSettings.index must be a valid index into AppUtils.themeDrawables.
     */
    public void applyTheme() {
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        themeSettings = new Gson().fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        viewsIcon.setImageResource(AppUtils.themeDrawables[themeSettings.index]);
        menuContainer.setBackgroundColor(themeSettings.drawerColor);
        titleText.setTextColor(themeSettings.textColor);
        appNameText.setTextColor(themeSettings.textColor);
        filterIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        pointIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        // The drawer and search icons are tinted with the theme text color before they are set; if
        // a drawable cannot be loaded, null is set and the icon is cleared.
        Drawable drawer_drawable = androidx.core.content.ContextCompat.getDrawable(UMainActivity.this, R.drawable.drawer);
        if (drawer_drawable != null) {
            drawer_drawable.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        }
        toolbar.setNavigationIcon(drawer_drawable);
        Drawable search_drawable = androidx.core.content.ContextCompat.getDrawable(UMainActivity.this, R.drawable.uic_search);
        if (search_drawable != null) {
            search_drawable.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        }
        searchIcon.setBackground(search_drawable);
        // Every call gives the drawer list a vertical layout manager and the pageAdapter created
        // in onCreate, so applyTheme must not run before onCreate has built that adapter.
        final RecyclerView rv = (RecyclerView) findViewById(R.id.list);
        rv.setNestedScrollingEnabled(false);

        rv.setLayoutManager(new
                LinearLayoutManager(UMainActivity.this, RecyclerView.VERTICAL, false));
        rv.setAdapter(pageAdapter);
        // Repaints the selected tab with the newly loaded theme colors.
        updateTabColors(selectedTab);
    }

    /**
     * Inner receiver that reacts to connectivity broadcasts while registered. It needs the outer
     * activity for the error dialog, the setup call and the ad views, which is why it is not a
     * static class.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        public boolean firstCall = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstCall) {
                firstCall = false;
            }
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A broadcast counts only when Wi-Fi or mobile reports available and the active
            // network is also connected. For example, Wi-Fi that is available but not yet
            // connected leaves the dialog up.
            NetworkInfo activeNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo activeNetwork1 = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (((activeNetwork != null && activeNetwork.isAvailable())
                    || (activeNetwork1 != null && activeNetwork1.isAvailable()))
                    && isNetworkAvailable(context)) {
                errorDialog.dismiss();

                // The receiver stays registered until onBackPressed or onDestroy, so every later connectivity
                // broadcast that finds a network repeats this setup and ad loading.
                setupPointClick(UMainActivity.this);
                // Same ad branch as onCreate: load the banner if a config was fetched before,
                // otherwise fetch it; with ads disabled, hide the ad strip.
                if (!AppUtils.adsDisabled) {
                    bottomLayout1.setVisibility(View.VISIBLE);
                    if (AppUtils.isShowingAd) {
                        loadNativeBanner((RelativeLayout) findViewById(R.id.relative_small_native_banner));
                    } else {
                        loadAdConfig(UMainActivity.this);
                    }
                } else {
                    bottomLayout1.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public boolean isNetworkAvailable(Context c) {
        ConnectivityManager
                cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Marks tab i as selected and paints its icon and label with hoverColor, and the other four
     * with mainBgSubColor. For example, i equal to 2 highlights the download tab. A value outside
     * 0 to 4 still updates selectedTab but leaves the colors unchanged. The theme is loaded only
     * when none is cached, from the same preference entry applyTheme reads.
     */
    public void updateTabColors(int i) {
        selectedTab = i;
        if (themeSettings == null) {
            SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            themeSettings = new Gson().fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        }
        if (i == 0) {
            videoIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.hoverColor, PorterDuff.Mode.SRC_IN));
            musicIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            downloadIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            themeIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            settingIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));

            videoLabel.setTextColor(themeSettings.hoverColor);
            musicLabel.setTextColor(themeSettings.mainBgSubColor);
            downloadLabel.setTextColor(themeSettings.mainBgSubColor);
            themeLabel.setTextColor(themeSettings.mainBgSubColor);
            settingLabel.setTextColor(themeSettings.mainBgSubColor);
        } else if (i == 1) {
            videoIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            musicIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.hoverColor, PorterDuff.Mode.SRC_IN));
            downloadIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            themeIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            settingIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            videoLabel.setTextColor(themeSettings.mainBgSubColor);
            musicLabel.setTextColor(themeSettings.hoverColor);
            downloadLabel.setTextColor(themeSettings.mainBgSubColor);
            themeLabel.setTextColor(themeSettings.mainBgSubColor);
            settingLabel.setTextColor(themeSettings.mainBgSubColor);
        } else if (i == 2) {
            videoIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            musicIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            downloadIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.hoverColor, PorterDuff.Mode.SRC_IN));
            themeIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            settingIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            videoLabel.setTextColor(themeSettings.mainBgSubColor);
            musicLabel.setTextColor(themeSettings.mainBgSubColor);
            downloadLabel.setTextColor(themeSettings.hoverColor);
            themeLabel.setTextColor(themeSettings.mainBgSubColor);
            settingLabel.setTextColor(themeSettings.mainBgSubColor);
        } else if (i == 3) {
            videoIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            musicIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            downloadIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            themeIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.hoverColor, PorterDuff.Mode.SRC_IN));
            settingIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            videoLabel.setTextColor(themeSettings.mainBgSubColor);
            musicLabel.setTextColor(themeSettings.mainBgSubColor);
            downloadLabel.setTextColor(themeSettings.mainBgSubColor);
            themeLabel.setTextColor(themeSettings.hoverColor);
            settingLabel.setTextColor(themeSettings.mainBgSubColor);
        } else if (i == 4) {
            videoIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            musicIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            downloadIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            themeIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.mainBgSubColor, PorterDuff.Mode.SRC_IN));
            settingIcon.setColorFilter(new PorterDuffColorFilter(themeSettings.hoverColor, PorterDuff.Mode.SRC_IN));
            videoLabel.setTextColor(themeSettings.mainBgSubColor);
            musicLabel.setTextColor(themeSettings.mainBgSubColor);
            downloadLabel.setTextColor(themeSettings.mainBgSubColor);
            themeLabel.setTextColor(themeSettings.mainBgSubColor);
            settingLabel.setTextColor(themeSettings.hoverColor);
        }
    }

    /**
     * Builds a drawer option from the icon and title at the same index. onCreate must have filled
     * icons and titles first, and an index past the end of either array throws.
     */
    public final MainPageItem createMenuItem(int index) {
        return new OptionItem(this, icons[index], titles[index]);
    }

    /**
     * Two separate checks run. The first handles pages 0 and 1 and hides search on every other
     * page; the second handles pages 2 to 4. For example, page 3 hides the search icon in the
     * first check, then sets the title to Theme and highlights tab 3 in the second. Each handled
     * page logs its own analytics event.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            appNameText.setText("Video");
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivity_linear_video_fragment");
            updateTabColors(0);
            searchIcon.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivity_linear_Music_fragment");
            MusicServiceHolder.getQueue().isEmpty();
            appNameText.setText("Music");
            updateTabColors(1);
            searchIcon.setVisibility(View.VISIBLE);
        } else {
            searchIcon.setVisibility(View.GONE);
        }
        if (position == 3) {
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivity_linear_theme_fragment");
            appNameText.setText("Theme");
            updateTabColors(3);
        } else if (position == 4) {
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivity_linear_setting_fragment");
            appNameText.setText("Setting");
            updateTabColors(4);
        } else if (position == 2) {
            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "UMainActivity_linear_download_fragment");
            appNameText.setText("Downloader");
            updateTabColors(2);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Counts the back press in AppUtils.adCounter and unregisters the receiver before the default
     * back handling. An unregistered or null receiver makes the call throw, which is ignored. The
     * field is not cleared, so the later attempt in onDestroy also fails quietly.
     */
    @Override
    public void onBackPressed() {
        AppUtils.adCounter++;
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag sends later loadNativeBanner calls to the cached-ad path; onResume does not set
        // it back to false.
        isPaused = true;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        applyTheme();
    }

    /**
     * On the first resume with ads enabled, the banner is loaded through loadNativeBanner; on
     * later resumes, a cached ad, if there is one, is shown in a freshly inflated layout. With ads
     * disabled, the bottom container is emptied. The theme is then applied and the open counter
     * for the rating prompt is updated.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.adsDisabled) {
            if (!nativeAdShown) {
                nativeAdShown = true;
                loadNativeBanner((RelativeLayout) findViewById(R.id.relative_small_native_banner));
            } else {
                if (AppUtils.nativeAd != null) {
                    RelativeLayout relativeAdView = (RelativeLayout) findViewById(R.id.relative_small_native_banner);
                    LayoutInflater inflater = LayoutInflater.from(UMainActivity.this);
                    View nativeAdLayout = inflater.inflate(R.layout.google_native_small_banner, null);
                    ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) nativeAdLayout.findViewById(R.id.shimmer_view_container_small_banner);
                    LinearLayout ll_ads_shows = (LinearLayout) nativeAdLayout.findViewById(R.id.linear_ads_shows_small_banner);
                    NativeAdView adView = (NativeAdView) nativeAdLayout.findViewById(R.id.ad_view_small_banner);
                    // The shimmer is shown and stopped at once because the cached ad is already
                    // available, and the ad content row is made visible instead.
                    shimmerContainer.setVisibility(View.VISIBLE);
                    ll_ads_shows.setVisibility(View.GONE);
                    shimmerContainer.stopShimmer();
                    shimmerContainer.setVisibility(View.GONE);
                    ll_ads_shows.setVisibility(View.VISIBLE);
                    populateNativeAd(AppUtils.nativeAd, adView);
                    relativeAdView.removeAllViews();
                    relativeAdView.addView(nativeAdLayout);
                }
            }
            bottomLayout1.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.removeAllViews();
            bottomLayout1.setVisibility(View.GONE);
        }
        applyTheme();
        // Unless RateAllow is set, opend counts resumes: values 0 to 4 are incremented, and a
        // value of 5 or more is reset to 0 and the rating flow starts. Starting from 0, resumes
        // one to five raise it to 5, and the sixth launches the rating request.
        final SharedPreferences sharedPref = getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (!sharedPref.getBoolean("RateAllow", false)) {
            sharedPref.getInt("opend", 0);
            if (sharedPref.getInt("opend", 0) >= 5) {
                editor.putInt("opend", 0);
                // commit writes synchronously, and apply then queues the same state that was just
                // written.
                editor.commit();
                editor.apply();
                // The application context is preferred for ReviewManagerFactory, with the activity
                // as a fallback. The finished request goes to ReviewCompleteListener together with
                // the manager that created it.
                Context context = getApplicationContext();
                if (context == null) {
                    context = this;
                }
                ReviewManager manager = ReviewManagerFactory.create(context);
                manager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(UMainActivity.this, manager));

            } else {
                editor.putInt("opend", (sharedPref.getInt("opend", 0) + 1));

                editor.commit();
                editor.apply();
            }
        }
    }

    /**
     * True only when both WRITE_EXTERNAL_STORAGE and RECORD_AUDIO are granted to this package.
     * READ_EXTERNAL_STORAGE, which showPermissionDialog also requests, is not checked here.
     */
    public final boolean hasPermissions() {
        PackageManager packageManager = getPackageManager();
        int writePermission = packageManager.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                getPackageName());
        int audioPermission = packageManager.checkPermission("android.permission.RECORD_AUDIO", getPackageName());
        return writePermission == PackageManager.PERMISSION_GRANTED
                && audioPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Inflates a fresh small banner layout with the shimmer placeholder visible and the content
     * hidden, then takes one of four paths. Not paused and no cached ad: an AdLoader request is
     * sent. Not paused with a cached ad: the cached ad is shown, the container's children are
     * replaced, another ad is prefetched and isPaused is set. Paused with a cached ad: the ad is
     * shown without fetching. Paused with no cached ad: the container is left unchanged.
     */
    public final void loadNativeBanner(RelativeLayout adContainer) {
        View nativeAdLayout = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) nativeAdLayout.findViewById(R.id.shimmer_view_container_small_banner);
        LinearLayout ll_ads_shows = (LinearLayout) nativeAdLayout.findViewById(R.id.linear_ads_shows_small_banner);
        NativeAdView adView = (NativeAdView) nativeAdLayout.findViewById(R.id.ad_view_small_banner);
        shimmerContainer.setVisibility(View.VISIBLE);
        ll_ads_shows.setVisibility(View.GONE);
        if (!isPaused) {
            // Without a cached ad, a new one is requested with nativeAdUnitIdMain. A failed load
            // falls back to AppUtils.loadNativeAd.
            if (AppUtils.nativeAd == null) {
                // The loaded ad goes to SwitchableNativeAdListener together with the placeholder,
                // content row, ad view, container, inflated layout and the value 1.
                AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
                        .forNativeAd(new SwitchableNativeAdListener(this, shimmerContainer, ll_ads_shows, adView,
                                adContainer, nativeAdLayout, 1))
                        .withAdListener(new AdListener() {
                            // The click, impression, loaded and opened callbacks only defer to the
                            // AdListener defaults.
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                loadAdError.getMessage();
                                AppUtils.loadNativeAd(UMainActivity.this);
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
                        }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // show the already loaded ad and fetch the next one
                shimmerContainer.setVisibility(View.GONE);
                ll_ads_shows.setVisibility(View.VISIBLE);
                NativeAd cachedAd = AppUtils.nativeAd;
                if (cachedAd != null) {
                    populateNativeAd(cachedAd, adView);
                }
                adContainer.removeAllViews();
                adContainer.addView(nativeAdLayout);
                AppUtils.loadNativeAd(this);
                // Setting isPaused here sends every later call on this activity to the branch
                // below, which reuses AppUtils.nativeAd without fetching.
                isPaused = true;
            }
        } else if (AppUtils.nativeAd != null) {
            // Shows the cached ad without requesting a new one. When there is no cached ad, the
            // container keeps whatever it held before.
            shimmerContainer.setVisibility(View.GONE);
            ll_ads_shows.setVisibility(View.VISIBLE);
            populateNativeAd(AppUtils.nativeAd, adView);
            adContainer.removeAllViews();
            adContainer.addView(nativeAdLayout);
        }
    }

}
