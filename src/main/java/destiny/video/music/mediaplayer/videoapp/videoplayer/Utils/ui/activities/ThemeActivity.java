/*
 * Lists themes in a two-column grid through ThemeAdapter, and colours the header and background
 * from a ThemeSettings object that Gson reads from the app's SharedPreferences under the
 * "ThemeSetForAndroid" key. Unless AppUtils.adsDisabled is set, onResume fills the bottom area
 * with a small native ad. It reuses the shared AppUtils.nativeAd when there is one and otherwise
 * loads a new ad with an AdLoader. The adLoaded flag, set on the first reuse and on every pause,
 * decides which path a resume takes, and populateNativeAd styles the ad from the same stored theme
 * settings.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.subvideo.ThemeAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.Objects;

import app.themes.ThemeSettings;
import app.themes.ThemeAdListener;
import app.themes.NativeAdListener3;

import app.ads.AppUtils;

public class ThemeActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ThemeAdapter themeAdapter;
    public FrameLayout adsFrame;
    public ImageView backButton, backgroundImage;
    public TextView titleText;
    public ThemeSettings themeSettings;
    public RelativeLayout bottomLayout;

    public static final int DEFAULT_INDEX = 0;
    /**
     * False until the first reuse of the cached ad or the first onPause; once it is true, a resume
     * only shows AppUtils.nativeAd again and never starts a new AdLoader.
     */
    public boolean adLoaded = false;

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the grid each time the screen comes back, so the list reflects changes made
        // while it was away.
        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
        if (!AppUtils.adsDisabled) {
            bottomLayout.setVisibility(LinearLayout.VISIBLE);

            RelativeLayout relative_small_native_banner = findViewById(R.id.relative_small_native_banner);
            // A new ad layout is inflated on every resume with no parent. It is attached only on
            // the branches that call addView, after removeAllViews drops the previous one.
            @SuppressLint("InflateParams") View inflate = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            ShimmerFrameLayout shimmerFrameLayout = inflate.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout linear_ads_shows = inflate.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView adView = inflate.findViewById(R.id.ad_view_small_banner);

            shimmerFrameLayout.setVisibility(View.VISIBLE);
            linear_ads_shows.setVisibility(View.GONE);

            if (!adLoaded) {
                if (AppUtils.nativeAd == null) {
                    // No cached ad: ThemeAdListener is given the shimmer, the ad views and the
                    // container, and this branch attaches nothing itself.
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain).forNativeAd(new ThemeAdListener(this, shimmerFrameLayout, linear_ads_shows, adView, relative_small_native_banner, inflate)).withAdListener(new NativeAdListener3(this)).build();
                    AdView bannerAdView = AppUtils.adView;
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    // Cached ad: show it at once, then call AppUtils.loadNativeAd and set
                    // adLoaded, so later resumes take the outer else-if.
                    shimmerFrameLayout.setVisibility(View.GONE);
                    linear_ads_shows.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) {
                        populateNativeAd(AppUtils.nativeAd, adView);
                    }
                    relative_small_native_banner.removeAllViews();
                    relative_small_native_banner.addView(inflate);
                    AppUtils.loadNativeAd(this);
                    adLoaded = true;
                }

            } else if (AppUtils.nativeAd != null) {
                // After the first load, a resume shows the cached ad if there is one; if it is
                // null, the container keeps whatever it held before.
                shimmerFrameLayout.setVisibility(View.GONE);
                linear_ads_shows.setVisibility(View.VISIBLE);
                populateNativeAd(AppUtils.nativeAd, adView);
                relative_small_native_banner.removeAllViews();
                relative_small_native_banner.addView(inflate);
            }
        } else {
            // When ads are disabled, the whole bottom ad area is hidden.
            bottomLayout.setVisibility(LinearLayout.GONE);
        }
    }

    /**
     * Registers the small-banner asset views with the NativeAdView and fills in text and icon,
     * then colours everything from the stored ThemeSettings. setNativeAd runs last, after all
     * asset views are registered.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.ad_headline_small_banner);
        TextView bodyView = adView.findViewById(R.id.ad_body_small_banner);
        TextView callToActionView = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView titleView = adView.findViewById(R.id.ad_notification_view_small_banner);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);

        Objects.requireNonNull((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        Objects.requireNonNull((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        Objects.requireNonNull((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // An ad without an icon hides the icon view instead of leaving an empty slot.
        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);

        Gson gson = new Gson();
        // Expects ThemeSettings JSON saved under this key; the code below reads its fields
        // directly.
        themeSettings = gson.fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);

        Drawable nativeBgDrawable = ContextCompat.getDrawable(this, R.drawable.native_bg_v);
        if (nativeBgDrawable != null) {
            // SRC_IN keeps the drawable's shape and replaces its colour with adBackgroundColor.
            nativeBgDrawable.setColorFilter(new PorterDuffColorFilter(themeSettings.adBackgroundColor, PorterDuff.Mode.SRC_IN));
        }
        adView.setBackground(nativeBgDrawable);
        headlineView.setTextColor(themeSettings.textColor);
        titleView.setTextColor(themeSettings.textColor);
        bodyView.setTextColor(themeSettings.purpleSubOffColor);

        // A missing name becomes empty so that the equals checks below cannot throw.
        if (themeSettings.themeName == null) {
            themeSettings.themeName = "";
        }

        // For these named themes the call-to-action text is black; any other name, the empty one
        // included, uses the theme's textColor.
        if (themeSettings.themeName.equals("Classic")
                || themeSettings.themeName.equals("London Will")
                || themeSettings.themeName.equals("Oil Paint")
                || themeSettings.themeName.equals("City")
                || themeSettings.themeName.equals("Nature Feel")
                || themeSettings.themeName.equals("Violate")
                || themeSettings.themeName.equals("Night Watch")
                || themeSettings.themeName.equals("Galaxy")
                || themeSettings.themeName.equals("Lighting")) {
            callToActionView.setTextColor(getResources().getColor(R.color.black));

        } else {
            callToActionView.setTextColor(themeSettings.textColor);
        }

        Drawable btnBgDrawable = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (btnBgDrawable != null) {
            btnBgDrawable.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN));
        }
        callToActionView.setBackgroundColor(themeSettings.hoverColor);
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only the system back action counts here; the back icon calls finish() directly and does
        // not increment the counter.
        AppUtils.adCounter++;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);

        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "ThemeActivity_oncreate");

        adsFrame = findViewById(R.id.frame_layout_ads);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.txt_titile);
        bottomLayout = findViewById(R.id.relative_bottom1);
        backgroundImage = findViewById(R.id.setting_bg);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // RecyclerView setup
        recyclerView = findViewById(R.id.recycler_view);
        themeAdapter = new ThemeAdapter(this);
        // The adapter is built with this activity and shows two themes per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(themeAdapter);

        // Must run after the views above are bound, since it writes to backButton, titleText and
        // backgroundImage.
        applyTheme();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the ad as handled, so the next onResume reuses the cached ad instead of starting
        // another load.
        adLoaded = true;
    }

    @Override
    public void onRestart() {
        // Reads the theme settings again before the restart goes on, so settings saved while this
        // screen was stopped show on return.
        applyTheme();
        super.onRestart();
    }

    /**
     * Reloads ThemeSettings and applies textColor to the back icon and the title.
     * themeSettings.index picks the background from AppUtils.themeDrawables, so it must be a valid
     * index into that array.
     */
    public void applyTheme() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), 0);
        Gson gson = new Gson();
        themeSettings = gson.fromJson(sharedPreferences.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        backButton.setColorFilter(themeSettings.textColor, PorterDuff.Mode.SRC_IN);
        titleText.setTextColor(themeSettings.textColor);
        backgroundImage.setImageResource(AppUtils.themeDrawables[themeSettings.index]);
    }

}
