/*
 * Handles a freshly loaded native ad for a Startpage. It stores the ad in the shared
 * AppUtils.nativeAd field and fills the given NativeAdView when the ad is non-null. It then clears
 * the template container and puts the loader view back into it. Finally it calls
 * AppUtils.loadNativeAd with the same Startpage and sets the page's isPaused flag.
 */
package app.sheets;

import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import app.ads.AppUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

import java.util.Objects;

public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    public final Startpage startpage;
    public final NativeAdView adView;
    public final RelativeLayout template;
    public final View loader;

    public NativeAdLoadedHandler(Startpage startpage, NativeAdView adView, RelativeLayout template, View loader) {
        this.startpage = startpage;
        this.adView = adView;
        this.template = template;
        this.loader = loader;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        Startpage startpage = this.startpage;
        NativeAdView adView = this.adView;
        RelativeLayout template = this.template;
        View shimmerLayout = this.loader;
        Dialog internetDialog = Startpage.internetDialog;
        // Throws NullPointerException right away if the handler was built without a Startpage.
        Objects.requireNonNull(startpage);
        AppUtils.nativeAd = nativeAd;
        if (nativeAd != null) {
            startpage.populateNativeAd(nativeAd, adView);
        }
        template.removeAllViews();
        template.addView(shimmerLayout);
        AppUtils.loadNativeAd(startpage);
        startpage.isPaused = true;
    }
}
