/*
 * Runs when a native ad finishes loading for the video activity. It stores the ad in the static
 * AppUtils.nativeAd, hides the shimmer placeholder, shows the content layout, fills the ad view,
 * and puts the ad layout into the container. It then calls AppUtils.loadNativeAd and marks the
 * activity's banner as shown. All views are captured at construction. The constructor's parameter
 * order differs from the order the fields are declared in.
 */
package app.lorlelia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ads.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.fenvivel.activity.VideoActivity;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final View adLayout;
    public final RelativeLayout nativeContainer;
    public final LinearLayout contentLayout;
    public final VideoActivity activity;
    public final NativeAdView adView;
    public final ShimmerFrameLayout shimmerLoadingView;

    /**
     * Parameters run shimmer, content, activity, ad view, container, ad layout; callers must pass
     * them in that order.
     */
    public AdLoadedListener(ShimmerFrameLayout shimmerFrameLayout, LinearLayout linearLayout, VideoActivity videoActivity, NativeAdView nativeAdView, RelativeLayout relativeLayout, View view) {
        this.shimmerLoadingView = shimmerFrameLayout;
        this.contentLayout = linearLayout;
        this.activity = videoActivity;
        this.adView = nativeAdView;
        this.nativeContainer = relativeLayout;
        this.adLayout = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLoadingView;
        LinearLayout linearLayout = this.contentLayout;
        VideoActivity videoActivity = this.activity;
        NativeAdView nativeAdView = this.adView;
        RelativeLayout relativeLayout = this.nativeContainer;
        View view = this.adLayout;
        VideoActivity videoActivity2 = VideoActivity.INSTANCE;
        // Throws before any state changes if any of these four captured references is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shimmerFrameLayout, "$shimmerLoadingView");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nativeAdView, "$adView1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(relativeLayout, "$relativeNativeBigView");
        AppUtils.nativeAd = nativeAd;
        shimmerFrameLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        // Reads back the static just set. If it is null, populating is skipped, but the container
        // is still replaced below.
        NativeAd nativeAd2 = AppUtils.nativeAd;
        if (nativeAd2 != null) {
            videoActivity.populateAdView(nativeAd2, nativeAdView);
        }
        // Clearing first means a later delivery into the same container replaces the previous
        // child instead of stacking a second one.
        relativeLayout.removeAllViews();
        relativeLayout.addView(view);
        AppUtils.loadNativeAd(videoActivity);
        videoActivity.adBannerShown = true;
    }
}
