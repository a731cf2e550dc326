/*
 * Handles a loaded native ad on the all-videos screen. The ad is stored in the shared
 * AppUtils.nativeAd slot, the shimmer placeholder is hidden and the content layout shown. The ad
 * is then bound into nativeAdView and adLayout is placed in the ad container, after which another
 * load is started and the activity is flagged as showing an ad. All views are captured at
 * construction, so each listener instance serves one screen layout.
 */
package app.downloader;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

import java.util.Objects;

public final class AllVideoNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final AllVideoLoadActivity activity;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout linearLayout;
    public final NativeAdView nativeAdView;
    public final RelativeLayout adContainer;
    public final View adLayout;

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AllVideoLoadActivity mainActivity = this.activity;
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        LinearLayout linearLayout = this.linearLayout;
        NativeAdView nativeAdView = this.nativeAdView;
        RelativeLayout relativeLayout = this.adContainer;
        View adView = this.adLayout;
        int i = AllVideoLoadActivity.PERMISSION_REQUEST_CODE;
        Objects.requireNonNull(mainActivity);
        AppUtils.nativeAd = nativeAd;
        shimmerFrameLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        NativeAd nativeAd2 = AppUtils.nativeAd;
        if (nativeAd2 != null) {
            mainActivity.populateAdView(nativeAd2, nativeAdView);
        }
        // Clearing the container first keeps a single ad layout in it and lets adLayout be
        // re-added if it was already a child here, since addView throws for a view that still has
        // a parent.
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
        AppUtils.loadNativeAd(mainActivity);

        // Set last, after the view is in place, so the flag is only true once the ad is actually
        // attached.
        mainActivity.adDisplayed = true;
    }

    public AllVideoNativeAdListener(AllVideoLoadActivity activity, ShimmerFrameLayout shimmerLayout, LinearLayout linearLayout, NativeAdView nativeAdView, RelativeLayout adContainer, View adLayout) {
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
        this.linearLayout = linearLayout;
        this.nativeAdView = nativeAdView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;

    }
}
