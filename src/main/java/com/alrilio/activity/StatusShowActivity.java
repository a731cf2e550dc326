/*
 * Shows saved WhatsApp statuses in a tabbed pager with a small native ad below. Each onResume
 * rescans three known status folders; the collected files only decide whether the pager or the
 * empty layout is shown. A non-empty result installs a new StatusPagerAdapter while keeping the
 * current page. The same onResume fills the bottom bar with a cached AppUtils.nativeAd or starts a
 * load, and the paused flag decides which. Buttons set up in onCreate close the screen, open
 * DownloadShowActivity, or launch WhatsApp when it is installed.
 */
package com.alrilio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;
import app.status.StatusPagerAdapter;
import app.ui.listeners.AdLoadedListener;
import app.themes.NativeAdListener;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.alletec.urvashi.activity.DownloadShowActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StatusShowActivity extends AppCompatActivity {
    public static final int defaultIndex = 0;
    public TextView OpenWhatsApp;
    public ImageView backButton;
    /**
     * Pager position remembered across the adapter swap in onResume.
     */
    public int currentPage = 0;
    public RelativeLayout bottomBar;
    public LinearLayout noStatusLayout;
    /**
     * False until the first onPause or until a cached ad has been shown once. While false,
     * onResume may start an ad load or call AppUtils.loadNativeAd; once true it only redisplays a
     * cached ad.
     */
    public boolean paused = false;
    public ViewPager statusPager;
    public LinearLayout statusLayout;
    public TabLayout tabLayout;
    public ImageView viewsButton;

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so statuses that appeared while the screen was hidden are
        // counted; files from all three folders go into one list.
        List<File> mFileList = new ArrayList<>();
        // Each of the three folders is read the same way: a missing folder or a null listing is
        // skipped, and any path containing ".nomedia" is left out, so a folder holding only that
        // marker counts as empty.
        File rootDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/.Statuses");
        if (rootDir.exists()) {
            File[] files = rootDir.listFiles();
            if (files != null && files.length > 0) {
                int k = 0;
                while (k < files.length) {
                    if (!files[k].getAbsolutePath().contains(".nomedia")) {
                        mFileList.add(files[k]);
                    }
                    k++;
                }
            }
        }
        rootDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
        if (rootDir.exists()) {
            File[] files = rootDir.listFiles();
            if (files != null && files.length > 0) {
                int k = 0;
                while (k < files.length) {
                    if (!files[k].getAbsolutePath().contains(".nomedia")) {
                        mFileList.add(files[k]);
                    }
                    k++;
                }
            }
            int length = files != null ? files.length : 0;
        }
        rootDir = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp Business/Media/.Statuses");
        if (rootDir.exists()) {
            File[] files = rootDir.listFiles();
            if (files != null && files.length > 0) {
                int k = 0;
                while (k < files.length) {
                    if (!files[k].getAbsolutePath().contains(".nomedia")) {
                        mFileList.add(files[k]);
                    }
                    k++;
                }
            }
            int length = files != null ? files.length : 0;
        }
        // Only the count matters here; the adapter is built from the fragment manager alone and
        // receives none of these files.
        if (mFileList.size() > 0) {
            this.noStatusLayout.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.VISIBLE);
            // The page is read before the new adapter replaces the old one and then restored, so
            // leaving on the tab at index 1 and returning lands on index 1 again.
            // setupWithViewPager then rebuilds the tabs from the new adapter.
            this.currentPage = this.statusPager.getCurrentItem();
            StatusPagerAdapter adapter = new StatusPagerAdapter(getSupportFragmentManager());
            this.statusPager.setAdapter(adapter);
            this.statusPager.setCurrentItem(this.currentPage);
            this.tabLayout.setupWithViewPager(this.statusPager);
        } else {
            this.noStatusLayout.setVisibility(View.VISIBLE);
            this.statusLayout.setVisibility(View.GONE);
        }
        if (!AppUtils.adsDisabled) {
            this.bottomBar.setVisibility(View.VISIBLE);
            RelativeLayout nativeAdContainer = (RelativeLayout) findViewById(R.id.relative_small_native_banner);
            View adView = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) adView.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout adHolder = (LinearLayout) adView.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView nativeAdView = (NativeAdView) adView.findViewById(R.id.ad_view_small_banner);
            // The freshly inflated ad view starts with the shimmer placeholder visible and the ad
            // content hidden; the branches below swap them once an ad is available.
            shimmerContainer.setVisibility(View.VISIBLE);
            adHolder.setVisibility(View.GONE);
            if (!this.paused) {
                // First pass with no cached ad: an AdLoader for the main native unit is built and
                // given a listener holding every view involved, since this method does not add the
                // inflated view to the container on this path.
                if (AppUtils.nativeAd == null) {
                    NativeAd.OnNativeAdLoadedListener adLoadedListener = new AdLoadedListener(this, shimmerContainer, adHolder, nativeAdView, nativeAdContainer, adView, 0);
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain).forNativeAd(adLoadedListener).withAdListener(new NativeAdListener(this)).build();
                    AdView bannerAdView = AppUtils.adView;
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {
                    shimmerContainer.setVisibility(View.GONE);
                    adHolder.setVisibility(View.VISIBLE);
                    if (AppUtils.nativeAd != null) {
                        populateNativeAd(AppUtils.nativeAd, nativeAdView);
                    }
                    // Clearing before adding keeps the container at a single ad view across
                    // repeated resumes.
                    nativeAdContainer.removeAllViews();
                    nativeAdContainer.addView(adView);
                    AppUtils.loadNativeAd(this);
                    this.paused = true;
                }
            } else if (AppUtils.nativeAd != null) {
                shimmerContainer.setVisibility(View.GONE);
                adHolder.setVisibility(View.VISIBLE);
                populateNativeAd(AppUtils.nativeAd, nativeAdView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        } else {
            this.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        // Reset so the first onResume of this instance may load or prepare an ad.
        this.paused = false;
        this.bottomBar = (RelativeLayout) findViewById(R.id.relative_bottom1);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayoout_views);
        this.tabLayout = tabLayout;
        this.OpenWhatsApp = (TextView) findViewById(R.id.txt_open_wp);
        this.backButton = (ImageView) findViewById(R.id.img_back);
        this.viewsButton = (ImageView) findViewById(R.id.img_views);
        this.noStatusLayout = (LinearLayout) findViewById(R.id.linear_no_status_saver);
        this.statusLayout = (LinearLayout) findViewById(R.id.linear_status_show);
        this.statusPager = (ViewPager) findViewById(R.id.recycler_status_view);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatusShowActivity.this.finish();
            }
        });
        this.viewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With ads on, the list screen is opened through
                // AppUtils.showInterstitialThenStart with that label; otherwise it is started
                // directly.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(StatusShowActivity.this, new Intent(StatusShowActivity.this, DownloadShowActivity.class), "opening list");
                } else {
                    StatusShowActivity.this.startActivity(new Intent(StatusShowActivity.this, DownloadShowActivity.class));
                }
            }
        });
        this.OpenWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAppInstalled(StatusShowActivity.this)) {
                    Intent launchIntent = StatusShowActivity.this.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    StatusShowActivity.this.startActivity(launchIntent);
                    return;
                }
                Toast.makeText(StatusShowActivity.this, "WhatsApp not installed on your device", Toast.LENGTH_SHORT).show();
            }

            // getPackageInfo throws NameNotFoundException when the package is absent, which leaves
            // the result false; a normal return counts as installed.
            private boolean isAppInstalled(Activity activity) {
                PackageManager packageManager = activity.getPackageManager();
                boolean isInstalled = false;
                try {
                    packageManager.getPackageInfo("com.whatsapp", 1);
                    isInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
                return isInstalled;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting the flag here means every resume after the first pause only redisplays a cached
        // ad instead of requesting one.
        this.paused = true;
    }

    /**
     * Registers the layout's headline, body, call-to-action and icon views with the NativeAdView,
     * then fills them from the ad. A missing headline or icon view fails fast through
     * requireNonNull, and an ad without an icon hides the icon view. setNativeAd comes last, after
     * every asset view is registered and filled, which is the order the Google Mobile Ads native
     * API expects.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline_small_banner);
        TextView body = adView.findViewById(R.id.ad_body_small_banner);
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView icon = adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView adQuestgifNotificationView = adView.findViewById(R.id.ad_notification_view_small_banner);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        adView.setIconView(icon);
        TextView adHeadline = (TextView) adView.getHeadlineView();
        Objects.requireNonNull(adHeadline);
        adHeadline.setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            View iconView = adView.getIconView();
            Objects.requireNonNull(iconView);
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;
    }
}
