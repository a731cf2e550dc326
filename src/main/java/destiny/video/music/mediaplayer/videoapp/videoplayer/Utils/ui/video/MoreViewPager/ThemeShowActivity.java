/*
 * Shows a theme preview screen: it reads the saved theme from shared preferences, lists the themes
 * in a ViewPager that opens at the page passed in the intent, and marks the Use button as in use
 * when that page's theme is the saved one. On each resume it places a banner ad in the bottom
 * layout, either by creating one or by moving the shared AppUtils.bannerAdView. Back presses go
 * through showInterstitialAd, which may show an interstitial first. The static back helpers then
 * call the superclass back handling directly, so leaving after an ad does not start the ad flow
 * again.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.Objects;

import app.theme.ApplyThemeClickListener;
import app.theme.LoadingClickListener;
import app.theme.ThemeAdListener;
import app.theme.ThemePagerAdapter;
import app.themes.ThemeSettings;

import app.ads.AppUtils;

public class ThemeShowActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, which then reads its views back through it.
     */
    public static ThemeShowActivity activeInstance;
    public static int pageCount;
    public static int position;
    public ThemePagerAdapter adapter;
    public RelativeLayout bannerAdsLayout;
    public RelativeLayout bottomLayout;
    public ImageView settingBgImage;
    public TextView showThemesText;
    public ViewPager topViewPager;
    public ThemeSettings themeSettings;
    public TextView useButton;
    public ImageView backImage;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_show);
        // pos selects the opening page and indexes themeNames, themeDrawables and themeTextColors,
        // so it must lie within those arrays; it defaults to 0.
        position = getIntent().getIntExtra("pos", 0);
        pageCount = getIntent().getIntExtra("count", 0);
        activeInstance = this;
        this.bannerAdsLayout = (RelativeLayout) findViewById(R.id.relative_banner_ads);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.relative_bottom);
        this.topViewPager = (ViewPager) findViewById(R.id.viewpager_top);
        this.useButton = (TextView) findViewById(R.id.txt_use_btn);
        this.settingBgImage = (ImageView) findViewById(R.id.setting_bg);
        this.showThemesText = (TextView) findViewById(R.id.show_themes);
        this.backImage = (ImageView) findViewById(R.id.img_back);
        findViewById(R.id.img_back).setOnClickListener(new LoadingClickListener(this));
        this.prefs = getSharedPreferences(getPackageName(), 0);
        // The stored JSON supplies themeName, index and textColor, which decide the button state
        // and the first background and colors.
        ThemeSettings themeSettings = new Gson().fromJson(this.prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        this.themeSettings = themeSettings;
        // A missing name becomes "" so the equals check below can compare it without a null
        // receiver.
        if (themeSettings.themeName == null) {
            themeSettings.themeName = "";
        }
        if (this.themeSettings.themeName.equals(AppUtils.themeNames[position])) {
            this.useButton.setText("In use");
            this.useButton.setTextColor(Color.parseColor("#888888"));
            this.useButton.setBackgroundResource(R.drawable.bg_not_use);
        } else {
            this.useButton.setText("Use");
            this.useButton.setTextColor(Color.parseColor("#FFFFFF"));
            this.useButton.setBackgroundResource(R.drawable.bg_use);
        }
        // These use the saved theme, but the lines after the pager setup replace them with the
        // theme of the page being opened.
        this.settingBgImage.setImageResource(AppUtils.themeDrawables[this.themeSettings.index]);
        this.showThemesText.setTextColor(this.themeSettings.textColor);
        this.backImage.setColorFilter(new PorterDuffColorFilter(this.themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A negative margin pulls neighbouring pages toward the current one so they show beside
        // it; for a 1080 px wide screen, 1080/5 = 216, times 1.8 is 388.8, truncated to 388,
        // giving a margin of -388.
        this.topViewPager.setPageMargin(-((int) ((metrics.widthPixels / 5) * 1.8d)));
        this.adapter = new ThemePagerAdapter(this, getSupportFragmentManager(), this.themeSettings);
        this.topViewPager.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        // The adapter is also the page-change listener, so it reacts to swipes itself.
        this.topViewPager.addOnPageChangeListener(this.adapter);
        this.topViewPager.setCurrentItem(position);
        // Keeps up to three pages on each side of the current one alive while swiping.
        this.topViewPager.setOffscreenPageLimit(3);
        ImageView imageView = activeInstance.settingBgImage;
        // The null checks skip any view the layout did not provide.
        if (imageView != null) {
            imageView.setImageResource(AppUtils.themeDrawables[position]);
        }
        TextView textView = activeInstance.showThemesText;
        if (textView != null) {
            textView.setTextColor(getResources().getColor(AppUtils.themeTextColors[position]));
        }
        ImageView imageView2 = activeInstance.backImage;
        if (imageView2 != null) {
            imageView2.setColorFilter(new PorterDuffColorFilter(getResources().getColor(AppUtils.themeTextColors[position]), PorterDuff.Mode.SRC_IN));
        }
        this.useButton.setOnClickListener(new ApplyThemeClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AppUtils.adsDisabled) {
            this.bannerAdsLayout.setVisibility(View.VISIBLE);
            // When no load is in progress a new banner is built; otherwise the existing shared
            // banner is reused.
            if (!AppUtils.isAdLoading) {
                AppUtils.bannerAdView = new AdView(this);
                AppUtils.bannerAdView.setAdUnitId(AppUtils.splashAdUnitId);
                AdRequest adRequest = new AdRequest.Builder().build();
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float widthPixels = metrics.widthPixels;
                float density = metrics.density;
                float adWidthPixels = widthPixels;
                // The adaptive banner size takes its width in dp; for example 1080 px at density
                // 2.75 gives 392.7, truncated to 392.
                int adWidth = (int) (adWidthPixels / density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                AppUtils.bannerAdView.setAdSize(adSize);
                this.bottomLayout.addView(AppUtils.bannerAdView);
                AppUtils.bannerAdView.loadAd(adRequest);
                AppUtils.bannerAdView.setAdListener(new ThemeAdListener(this));
            } else if (AppUtils.bannerAdView != null) {
                // A View can have only one parent, so the shared banner is detached from the
                // screen it was last on before addView, which would otherwise throw.
                if (AppUtils.bannerAdView.getParent() != null) {
                    ((ViewGroup) AppUtils.bannerAdView.getParent()).removeView(AppUtils.bannerAdView);
                }
                this.bottomLayout.addView(AppUtils.bannerAdView);
            }
        } else {
            this.bannerAdsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * These three helpers are called once an ad is dismissed, fails to show or fails to load, and
     * go back without passing through the overridden onBackPressed again.
     */
    public static void backAfterAdDismissed(ThemeShowActivity activity) {
        activity.superOnBackPressed();
    }

    public static void backAfterAdShowFailed(ThemeShowActivity activity) {
        activity.superOnBackPressed();
    }

    public static void backAfterAdLoadFailed(ThemeShowActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        showInterstitialAd(this, "Loading");
    }

    public void showInterstitialAd(Activity activity, String message) {
        // Every back press counts here; the else branch below adds one more, so presses without an
        // ad move the counter up by two.
        AppUtils.adCounter++;
        if (AppUtils.isNetworkAvailable(activity)) {
            if (AppUtils.adsEnabled && !AppUtils.interstitialAdId.equals("")) {
                // For example, with an adInterval of 2 and the counter just reset to 1: the first
                // press makes it 2, which is not above 2, and the else branch adds one to make 3
                // and goes back; the next press makes it 4 and loads an ad.
                if (AppUtils.adCounter > AppUtils.adInterval) {
                    Dialog dialog = new Dialog(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ad, null);
                    dialog.setContentView(view);
                    // The loading dialog cannot be cancelled, so it stays up until the load
                    // callback dismisses it.
                    dialog.setCancelable(false);
                    // A color of 0 gives the dialog window a transparent background, so only the
                    // inflated layout shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    TextView tvMessage = dialog.findViewById(R.id.loadtxt);
                    tvMessage.setText(message);
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }

                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                             if (dialog.isShowing()) {
                                 dialog.dismiss();
                             }
                            // Only show the ad while the app is at least started (in the foreground)
                            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                 AppUtils.interstitialShown = true;
                                 interstitialAd.show(activity);
                             } else {
                                 // If the app is in the background, no ad is shown and the screen
                                 // goes back right away.
                                 backAfterAdLoadFailed(ThemeShowActivity.this);
                             }
                            // This callback finishes the back navigation after the ad closes or
                            // fails to show, and also dismisses the dialog.
                            interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(ThemeShowActivity.this, dialog));
                        }
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                             if (dialog.isShowing()) {
                                 dialog.dismiss();
                             }
                             AdView adView = AppUtils.adView;
                             // A failed load still counts toward the interval before the screen
                             // goes back.
                             AppUtils.adCounter++;
                             backAfterAdLoadFailed(ThemeShowActivity.this);
                             Objects.toString(loadAdError);
                        }
                    };
                    InterstitialAd.load(activity, AppUtils.interstitialAdId, adRequest, callback);
                } else {
                    AppUtils.adCounter++;
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Calls the superclass handler directly, skipping this class's override that would start the
     * ad flow again.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
