/*
 * Lists the files saved in a download folder on external storage as a one-column list, mixing
 * native ads into it, and shows one small native ad in a bottom banner. onResume rebuilds the
 * whole list each time: it scans the folder, reads each file's metadata into a StatusItem, hands
 * the list to MediaListAdapter, then calls loadNativeAds to splice NativeAd objects into the same
 * list. Ads are shared with other screens through static fields on AppUtils: nativeAds caches the
 * list ads and nativeAd holds the banner ad. populateNativeAd fills the banner's ad view and tints
 * it from theme settings kept as JSON in SharedPreferences.
 */
package com.alletec.urvashi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import ads.NativeAdLoadedHandler;
import app.themes.NativeAdListener;

import util.DurationFormatter;

import model.StatusItem;

import app.ads.AppUtils;
import app.downloads.MediaListAdapter;
import app.themes.ThemeSettings;

import java.io.File;
import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class DownloadShowActivity extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by onPause and after a cached banner ad is shown, so later resumes reuse
     * AppUtils.nativeAd instead of requesting a new banner ad.
     */
    public boolean adShown = false;
    /**
     * Kept as a field so the load callbacks in loadNativeAds can ask isLoading whether the last of
     * the requested ads has arrived.
     */
    public AdLoader adLoader;
    public ImageView backButton;
    public RecyclerView recyclerView;
    /**
     * Holds StatusItem entries for files and NativeAd entries for list ads, in display order;
     * onResume replaces the list, so the adapter is rebuilt around each new one.
     */
    public ArrayList<Object> items = new ArrayList<Object>();
    public MediaListAdapter adapter;
    /**
     * noStatusLayout is shown when the folder is missing or empty; statusLayout is shown once the
     * folder has entries.
     */
    public LinearLayout noStatusLayout, statusLayout;
    public RelativeLayout bottomLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.adCounter++;
    }

    /**
     * Only binds views and the back button; the list and the ads are built in onResume, so they
     * are rebuilt each time the screen comes back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_status);
        backButton=(ImageView)findViewById(R.id.img_back);

        bottomLayout=(RelativeLayout)findViewById(R.id.relative_bottom1);
        noStatusLayout=(LinearLayout)findViewById(R.id.linear_no_status_saver);
        statusLayout=(LinearLayout)findViewById(R.id.linear_status_show);
        recyclerView=(RecyclerView)findViewById(R.id.recycler_status_view);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh list on every resume, so the files and spliced ads from the previous resume are
        // dropped rather than added twice.
        items=new ArrayList<Object>();
        String root = Environment.getExternalStorageDirectory().getPath();
        File statusFile = new File(root + "/Download/TikTikVideoPlayer/");

        adapter = new MediaListAdapter(DownloadShowActivity.this, items);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(
                DownloadShowActivity.this, 1));
        recyclerView.setAdapter(adapter);
        if (statusFile.exists()) {
            File[] files = statusFile.listFiles();
            // listFiles returns null when the path cannot be listed, so that case is handled like
            // an empty folder.
            if (files == null || files.length <= 0) {
                noStatusLayout.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
                loadNativeAds();
            } else {
                for (int i = 0; i < files.length; i++) {
                    File file2 = files[i];
                    // Subfolders are skipped; only plain files become list entries.
                    if (!file2.isDirectory()) {
                        StatusItem statusModel = new StatusItem();
                        statusModel.path = file2.getAbsolutePath();
                        statusModel.name = file2.getName();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // Any failure while reading metadata, such as a non-media file or a
                            // missing value that makes parseLong throw, is swallowed; the item
                            // then keeps only its path and name and is still added below.
                            retriever.setDataSource(this, Uri.fromFile(file2));

                            // The value read with key 9 is parsed as milliseconds: it feeds
                            // formatDuration for the display text and is also kept, cast to int,
                            // as durationMillis.
                            final long time = Long.parseLong(retriever.extractMetadata(9));
                            statusModel.durationText = DurationFormatter.formatDuration(time);
                            statusModel.durationMillis = (int) time;

                            // contains matches .mp4 anywhere in the path, not only at its end;
                            // other files get only a width value, read with key 29.
                            if (statusModel.path.contains(".mp4")) {
                                String width = retriever.extractMetadata(18);
                                String height = retriever.extractMetadata(19);
                                statusModel.width = width;
                                statusModel.height = height;
                            } else {
                                statusModel.width = retriever.extractMetadata(29);
                            }
                        } catch (Exception ignored) {
                        } finally {
                            try {
                                // The retriever is released even when reading failed, and an
                                // exception from release itself is ignored so the loop goes on.
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }

                        items.add(statusModel);
                    }
                }
                // This runs even when every entry was a subfolder and items stayed empty.
                noStatusLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                // Ads are spliced only after all file items are in place, because loadNativeAds
                // picks ad positions by counting entries in items.
                loadNativeAds();
            }
        } else {
            noStatusLayout.setVisibility(View.VISIBLE);


            adapter.notifyDataSetChanged();
            loadNativeAds();
        }

        // With ads turned off, the bottom banner area is hidden and no banner ad is requested.
        if (AppUtils.adsDisabled) {

            bottomLayout.setVisibility(View.GONE);

        } else {

            bottomLayout.setVisibility(View.VISIBLE);
            RelativeLayout adContainerSmallBanner = (RelativeLayout) findViewById(R.id.relative_small_native_banner);
            // The banner layout is inflated fresh on each resume; it reaches the screen only once
            // it is added to adContainerSmallBanner.
            View startAppNativeAd = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
            ShimmerFrameLayout container = (ShimmerFrameLayout) startAppNativeAd.findViewById(R.id.shimmer_view_container_small_banner);
            LinearLayout linearLayout= (LinearLayout) startAppNativeAd.findViewById(R.id.linear_ads_shows_small_banner);
            NativeAdView unifiedNativeAdView = (NativeAdView) startAppNativeAd.findViewById(R.id.ad_view_small_banner);
            // The shimmer placeholder shows and the ad content stays hidden until an ad is in
            // hand.
            container.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);



            // On the first resume adShown is still false, because it is only set by onPause or
            // after a cached ad is shown here.
            if (!adShown) {
                if (AppUtils.nativeAd == null) {

                    // No cached ad: a new one is requested, and the loaded ad goes to
                    // NativeAdLoadedHandler together with the placeholder, content layout, ad
                    // view, container and inflated banner built above.
                    AdLoader adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
                            .forNativeAd(new NativeAdLoadedHandler(this, container, linearLayout, unifiedNativeAdView, adContainerSmallBanner, startAppNativeAd, 0))
                            .withAdListener(new NativeAdListener(this))
                            .build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                } else {

                    // Cached ad: the placeholder is swapped for the content, the ad is filled in,
                    // and the banner replaces whatever the container held before.
                    container.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);

                    if (AppUtils.nativeAd != null) {
                        populateNativeAd(AppUtils.nativeAd, unifiedNativeAdView);
                    }

                    adContainerSmallBanner.removeAllViews();
                    adContainerSmallBanner.addView(startAppNativeAd);
                    AppUtils.loadNativeAd(this);
                    adShown = true;
                }
            } else {
                // On later resumes the cached ad is shown if there is one; otherwise nothing is
                // requested and the container keeps what it already holds.
                if (AppUtils.nativeAd != null) {

                    container.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);

                    populateNativeAd(AppUtils.nativeAd, unifiedNativeAdView);

                    adContainerSmallBanner.removeAllViews();
                    adContainerSmallBanner.addView(startAppNativeAd);
                }

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the banner as handled, so the next onResume takes the reuse path instead of
        // requesting another ad.
        adShown = true;
    }

    /**
     * Fills adView from nativeAd and colors it from the saved theme; adView must come from the
     * small-banner layout, because the asset views are looked up by its ids.
     */
    public void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = (TextView) adView.findViewById(R.id.ad_headline_small_banner);
        TextView bodyView = (TextView) adView.findViewById(R.id.ad_body_small_banner);
        TextView callToActionView = (TextView) adView.findViewById(R.id.ad_call_to_action_small_banner);
        ImageView iconView = (ImageView) adView.findViewById(R.id.ad_app_icon_small_banner);
        TextView notificationBadgeView = (TextView) adView.findViewById(R.id.ad_notification_view_small_banner);


        // Registering the asset views tells the ad view which child shows which part of the ad.
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon is optional in a native ad; without one, the icon view is removed from the
        // layout rather than left blank.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Get Theme Settings
        SharedPreferences prefs = getSharedPreferences(getPackageName(),
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The theme is stored as JSON under ThemeSetForAndroid and parsed with Gson into
        // ThemeSettings every time an ad is filled.
        ThemeSettings themeSettings = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        // Set theme color for background
        Drawable customBg;
        customBg = ContextCompat.getDrawable(this, R.drawable.native_bg_v);

        if (customBg != null) {
            // SRC_IN keeps the drawable's shape and replaces its color with adBackgroundColor.
            customBg.setColorFilter(new PorterDuffColorFilter(themeSettings.adBackgroundColor,
                    PorterDuff.Mode.SRC_IN));
        }

        adView.setBackground(customBg);
        // Set theme color for Headline
        headlineView.setTextColor(themeSettings.textColor);
        notificationBadgeView.setTextColor(themeSettings.textColor);
        // Set theme color for Body
        bodyView.setTextColor(themeSettings.purpleSubOffColor);
        // Set theme color for Button Text
        if(themeSettings.themeName==null){
            // A null name is replaced so the equals calls below do not throw.
            themeSettings.themeName="";
        }
        // The named themes get black button text; every other name uses the theme's text color.
        if (themeSettings.themeName.equals("Classic") || themeSettings.themeName.equals("London Will") ||
                themeSettings.themeName.equals("Oil Paint") || themeSettings.themeName.equals("City") ||
                themeSettings.themeName.equals("Nature Feel") ||
                themeSettings.themeName.equals("Violate") ||
                themeSettings.themeName.equals("Night Watch") ||
                themeSettings.themeName.equals("Galaxy") ||
                themeSettings.themeName.equals("Lighting")) {
            callToActionView.setTextColor(getResources().getColor(
                    R.color.black));
        } else {
            callToActionView.setTextColor(themeSettings.textColor);
        }
        // Set theme color for Button Background

        Drawable btnbg = ContextCompat.getDrawable(this, R.drawable.gnt_rounded_corners_shape);
        if (btnbg != null) {
            btnbg.setColorFilter(new PorterDuffColorFilter(themeSettings.textColor,
                    PorterDuff.Mode.SRC_IN));
        }
        // The call-to-action gets a flat hoverColor background.
        callToActionView.setBackgroundColor(themeSettings.hoverColor);


        // Called last, after the asset views are registered and filled, so the ad view binds to
        // the finished content.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Splices list ads into items, using AppUtils.nativeAds as a cache. When the cache is empty,
     * up to three ads are requested and spliced in once loading ends; when it already holds ads,
     * they are spliced in at once. It must run after items is filled and the adapter is set on it.
     */
    public final void loadNativeAds() {
        if (AppUtils.nativeAds == null) {
            AppUtils.nativeAds = new ArrayList<NativeAd>();
        }
        if (AppUtils.nativeAds.size() <= 0) {
            AppUtils.nativeAds = new ArrayList<NativeAd>();
            adLoader = new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override

                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Each arriving ad is cached first; the splice below runs only when
                            // isLoading reports that no more ads are pending.
                            AppUtils.nativeAds.add(nativeAd);

                            if (!adLoader.isLoading()) {
                                AppUtils.isLoading = true;


                                if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                                    // index starts at 6, so the first ad goes in at position 2;
                                    // after each insert it restarts at 1, so each later ad lands
                                    // seven positions after the previous one. For example, with 20
                                    // files, ads go in at 2, 9 and 16. An ad is only inserted in
                                    // front of an existing entry, so none is appended at the end,
                                    // and fewer than 3 files get no ad.
                                    int index = 6;
                                    int i = -1, ncount = AppUtils.nativeAds.size();
                                    for (int x = 0; x < items.size(); x++) {

                                        if (index == 8) {
                                            i++;
                                            index = 1;
                                            // i walks through the cached ads and wraps to the
                                            // first once past the end, so with 2 cached ads the
                                            // order is ad0, ad1, ad0, ad1.
                                            if (ncount > 0 && i >= 0 && i < ncount) {
                                                items.add(x, AppUtils.nativeAds.get(i));
                                            } else {

                                                i = 0;
                                                items.add(x, AppUtils.nativeAds.get(i));
                                            }
                                        }
                                        index++;
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    })
                    .withAdListener(new AdListener() {
                        // A failed request still runs the splice once loading is over, so the ads
                        // that did arrive are placed.
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {

                            if (!adLoader.isLoading()) {
                                AppUtils.isLoading = true;


                                if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                                    // Same splice as in onNativeAdLoaded.
                                    int index = 6;
                                    int i = -1, ncount = AppUtils.nativeAds.size();
                                    for (int x = 0; x < items.size(); x++) {

                                        if (index == 8) {
                                            i++;
                                            index = 1;
                                            if (ncount > 0 && i >= 0 && i < ncount) {
                                                items.add(x, AppUtils.nativeAds.get(i));
                                            } else {

                                                i = 0;
                                                items.add(x, AppUtils.nativeAds.get(i));
                                            }
                                        }
                                        index++;
                                    }

                                    adapter.notifyDataSetChanged();
                                }

                                adapter.notifyDataSetChanged();
                            }

                        }
                    }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            // Asks for up to three ads in one call; each success or failure reports through the
            // callbacks above.
            adLoader.loadAds(new AdRequest.Builder().build(), 3);
        } else {
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                // Same splice as in onNativeAdLoaded, using the cached ads.
                int index = 6;
                int i = -1, ncount = AppUtils.nativeAds.size();
                for (int x = 0; x < items.size(); x++) {

                    if (index == 8) {
                        i++;
                        index = 1;
                        if (ncount > 0 && i >= 0 && i < ncount) {
                            items.add(x, AppUtils.nativeAds.get(i));
                        } else {

                            i = 0;
                            items.add(x, AppUtils.nativeAds.get(i));
                        }
                    }
                    index++;
                }

                adapter.notifyDataSetChanged();
            }

            adapter.notifyDataSetChanged();
        }

    }

}
