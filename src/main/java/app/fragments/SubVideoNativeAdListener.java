/*
 * Handles a native ad delivered to SubVideoActivity. It keeps the ad in AppUtils.nativeAd, hides
 * the shimmer view, shows the ad container and binds the ad into the given NativeAdView, then
 * swaps the slot's children for the placeholder view. Finally it calls AppUtils.loadNativeAd with
 * the activity and sets the activity's nativeAdShown flag. All views arrive through the
 * constructor, so each listener instance serves one ad layout.
 */
package app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

import java.util.Objects;

import app.ads.AppUtils;

public final class SubVideoNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SubVideoActivity activity;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout adContainer;
    public final NativeAdView adView;
    public final RelativeLayout adSlot;
    public final View adPlaceholder;

    public SubVideoNativeAdListener(
            SubVideoActivity activity,
            ShimmerFrameLayout shimmerLayout,
            LinearLayout adContainer,
            NativeAdView adView,
            RelativeLayout adSlot,
            View adPlaceholder
    ) {
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
        this.adView = adView;
        this.adSlot = adSlot;
        this.adPlaceholder = adPlaceholder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        SubVideoActivity activity = this.activity;
        ShimmerFrameLayout shimmerLayout = this.shimmerLayout;
        LinearLayout adContainer = this.adContainer;
        NativeAdView adView = this.adView;
        RelativeLayout adSlot = this.adSlot;
        View adPlaceholder = this.adPlaceholder;
        int defaultInt = SubVideoActivity.DEFAULT_INT;
        Objects.requireNonNull(activity);
        // The shared field is written first and read back below, so the null check fails only when
        // the delivered ad itself is null.
        AppUtils.nativeAd = nativeAd;
        shimmerLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        NativeAd ad = AppUtils.nativeAd;
        if (ad != null) {
            activity.bindAdView(ad, adView);
        }
        // Clearing first means the slot ends up holding only the placeholder, and a placeholder
        // already inside this slot is detached before being added again.
        adSlot.removeAllViews();
        adSlot.addView(adPlaceholder);
        AppUtils.loadNativeAd(activity);
        activity.nativeAdShown = true;
    }
}
