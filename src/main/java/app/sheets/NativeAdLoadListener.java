/*
 * Handles a loaded native ad for the exit screen. It stores the ad in AppUtils, fills the ad view
 * when an ad is present, swaps the container's content for the given child, and starts another
 * load. It then marks the activity as having an ad.
 */
package app.sheets;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ExitActivity;

import java.util.Objects;

public final class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitActivity activity;
    public final NativeAdView adView;
    public final RelativeLayout adContainer;
    public final View adChild;

    public NativeAdLoadListener(ExitActivity activity,
                                NativeAdView adView,
                                RelativeLayout adContainer,
                                View adChild) {
        this.activity = activity;
        this.adView = adView;
        this.adContainer = adContainer;
        this.adChild = adChild;
    }

	@Override
        public final void onNativeAdLoaded(NativeAd ad) {
            ExitActivity act = activity;
            NativeAdView adv = adView;
            RelativeLayout container = adContainer;
            View child = adChild;
            int f = ExitActivity.DEFAULT_FLAG;

            // Fails fast with a NullPointerException if the activity is missing, before any shared
            // state changes.
            Objects.requireNonNull(act);
            // Stored before the null check, so a null ad also clears the shared slot.
            AppUtils.nativeAd = ad;

            if (ad != null) {
                act.populateNativeAd(ad, adv);
            }
            // Clearing first leaves the given child as the container's only view.
            container.removeAllViews();
            container.addView(child);
            AppUtils.loadNativeAd(act);
            // Set last, after the views are in place.
            act.adLoaded = true;
        }
}
