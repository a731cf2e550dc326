/*
 * Takes a newly loaded native ad for the MP3 converter screen and stores it in the shared
 * AppUtils.nativeAd field. It then swaps the shimmer loading state for the content layout and
 * renders the ad into the given NativeAdView through the activity's populateNativeAd. Finally it
 * resets adContainer to hold only placeholderView, calls AppUtils.loadNativeAd with the activity
 * and sets adShown.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valritia.activity.Mp3ConverterActivity;

import app.ads.AppUtils;

public final class MainNativeAdListener implements com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener {
    public final Mp3ConverterActivity activity;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout contentLayout;
    public final NativeAdView adView;
    public final RelativeLayout adContainer;
    public final View placeholderView;

    public MainNativeAdListener(Mp3ConverterActivity activity, ShimmerFrameLayout shimmerLayout, LinearLayout contentLayout, NativeAdView adView, RelativeLayout adContainer, View placeholderView) {
        this.activity = activity;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
        this.adView = adView;
        this.adContainer = adContainer;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AppUtils.nativeAd = nativeAd;
        // Hides the shimmer placeholder and shows the content layout
        shimmerLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (AppUtils.nativeAd != null) {
            activity.populateNativeAd(AppUtils.nativeAd, adView);
        }
        // Clearing the container first detaches placeholderView if it is already a child, because
        // adding a view that still has a parent throws.
        adContainer.removeAllViews();
        adContainer.addView(placeholderView);
        AppUtils.loadNativeAd(activity);
        activity.adShown = true;
    }
}
