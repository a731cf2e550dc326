/*
 * Handles a native ad delivered to ThemeFragment. It caches the ad in AppUtils.nativeAd, fills the
 * NativeAdView through the fragment and mounts the given view in the ad container. It then calls
 * AppUtils.loadNativeAd with the host activity and sets adShown. Unlike the activity listeners, it
 * has no shimmer to hide.
 */
package app.themes;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import app.ads.AppUtils;

public final class FragmentAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final RelativeLayout adContainer;
    public final View adPlaceholder;
    public final NativeAdView adView;
    public final ThemeFragment fragment;

    public FragmentAdListener(ThemeFragment themeFragment, NativeAdView nativeAdView, RelativeLayout relativeLayout, View view) {
        super();
        this.fragment = themeFragment;
        this.adView = nativeAdView;
        this.adContainer = relativeLayout;
        this.adPlaceholder = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ThemeFragment themeFragment = this.fragment;
        NativeAdView nativeAdView = this.adView;
        RelativeLayout relativeLayout = this.adContainer;
        View view = this.adPlaceholder;
        int i = ThemeFragment.NO_FLAGS;
        Objects.requireNonNull(themeFragment);
        AppUtils.nativeAd = nativeAd;
        // The fragment may no longer be attached when the ad arrives; the ad stays cached for the
        // next resume.
        if (themeFragment.getActivity() == null) {
            return;
        }
        // Tests the parameter rather than AppUtils.nativeAd; both hold the same value after the
        // assignment above.
        if (nativeAd != null) {
            themeFragment.populateNativeAd(AppUtils.nativeAd, nativeAdView);
        }
        relativeLayout.removeAllViews();
        relativeLayout.addView(view);
        // requireActivity cannot throw here because getActivity was checked non-null earlier in
        // this same call.
        AppUtils.loadNativeAd(themeFragment.requireActivity());
        themeFragment.adShown = true;
    }
}
