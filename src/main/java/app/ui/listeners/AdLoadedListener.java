/*
 * Handles a freshly loaded native ad for one of two screens, chosen by kind. Kind 0 casts host to
 * StatusShowActivity and any other value casts it to PlaylistDetailActivity, so the kind given to
 * the constructor must match the activity or the cast throws ClassCastException. Both branches
 * take the same steps: store the ad in the static AppUtils.nativeAd, stop and hide the shimmer,
 * show the ad container, bind the ad into the NativeAdView, swap the holder's contents for the
 * placeholder, call AppUtils.loadNativeAd with the host and set a flag on the host.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alrilio.activity.StatusShowActivity;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

public final class AdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    /**
     * Typed as Object so one listener class can serve either activity; onNativeAdLoaded casts it
     * according to kind.
     */
    public final Object host;
    public final ShimmerFrameLayout shimmer;
    public final LinearLayout adContainer;
    public final NativeAdView adView;
    public final RelativeLayout adHolder;
    public final View placeholder;

    public AdLoadedListener(AppCompatActivity host, ShimmerFrameLayout shimmer, LinearLayout adContainer, NativeAdView adView, RelativeLayout adHolder, View placeholder, int kind) {
        super();
        this.kind = kind;
        this.host = host;
        this.shimmer = shimmer;
        this.adContainer = adContainer;
        this.adView = adView;
        this.adHolder = adHolder;
        this.placeholder = placeholder;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (kind){
            case 0:
                StatusShowActivity host = (StatusShowActivity) this.host;
                ShimmerFrameLayout shimmer = this.shimmer;
                LinearLayout adContainer =this.adContainer;
                NativeAdView adView = this.adView;
                RelativeLayout adHolder = this.adHolder;
                View placeholder = this.placeholder;

                int i = StatusShowActivity.defaultIndex;
                // The ad goes into the shared static field first and is read back from it, so the
                // populate call below binds whatever that field holds.
                AppUtils.nativeAd = nativeAd;
                shimmer.stopShimmer();
                shimmer.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
                NativeAd nativeAd2 = AppUtils.nativeAd;
                if (nativeAd2 != null) {
                    host.populateNativeAd(nativeAd2, adView);
                }
                // The holder is cleared before placeholder is added, so it ends with placeholder
                // as its only child. Placeholder can also be re-added on later loads without the
                // exception addView raises for a view that already has a parent.
                adHolder.removeAllViews();
                adHolder.addView(placeholder);
                AppUtils.loadNativeAd(host);
                host.paused = true;
                break;
            // Every kind other than 0 lands here, so the host must be a PlaylistDetailActivity for
            // those values.
            default:
                PlaylistDetailActivity host1 = (PlaylistDetailActivity) this.host;
                ShimmerFrameLayout shimmerFrameLayout = this.shimmer;
                LinearLayout linearLayout1 =this.adContainer;
                NativeAdView adView1 = this.adView;
                RelativeLayout relativeLayout1 = this.adHolder;
                View view1 = this.placeholder;

                TextView songTotalText = PlaylistDetailActivity.songTotalText;
                AppUtils.nativeAd = nativeAd;
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                NativeAd nativeAd21 = AppUtils.nativeAd;
                if (nativeAd21 != null) {
                    host1.populateAdView(nativeAd21, adView1);
                }
                relativeLayout1.removeAllViews();
                relativeLayout1.addView(view1);
                AppUtils.loadNativeAd(host1);
                host1.adShown = true;
                break;

        }
    }
}
