package nativeads;

import android.view.View;
import android.widget.RelativeLayout;

import com.alrilio.activity.URLoadActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AppUtils;

/**
 * Shows a loaded native ad on the link grabber, as its onResume does with a cached one: the ad is
 * kept in AppUtils, bound to the ad view, the inflated layout replaces the container's views, the
 * next ad is requested, and the screen notes that its ad is shown.
 */
public class OnNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final URLoadActivity activity;
    public final NativeAdView adView;
    public final RelativeLayout container;
    public final View layout;

    public OnNativeAdListener(URLoadActivity activity, NativeAdView adView, RelativeLayout container, View layout) {
        this.activity = activity;
        this.adView = adView;
        this.container = container;
        this.layout = layout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AppUtils.nativeAd = nativeAd;
        activity.populateNativeAd(nativeAd, adView);
        container.removeAllViews();
        container.addView(layout);
        AppUtils.loadNativeAd(activity);
        activity.paused = true;
    }
}
