/*
 * Handles a native ad delivered for the artist detail screen. The ad goes into the static
 * AppUtils.nativeAd, the shimmer is hidden and the ad container made visible. The activity fills
 * the NativeAdView, and the supplied view replaces whatever the RelativeLayout held. The listener
 * then calls AppUtils.loadNativeAd with the activity and sets the activity's adPending flag.
 */
package app.themes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;

import java.util.Objects;

public final class ArtistDetailAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ArtistDetailActivity activity;
    public final RelativeLayout adContainer;
    public final View adPlaceholder;
    public final NativeAdView adView;
    public final LinearLayout container;
    public final ShimmerFrameLayout shimmerLayout;

    public ArtistDetailAdListener(ArtistDetailActivity artistDetailActivity, ShimmerFrameLayout shimmerFrameLayout, LinearLayout linearLayout, NativeAdView nativeAdView, RelativeLayout relativeLayout, View view) {
        super();
        this.activity = artistDetailActivity;
        this.shimmerLayout = shimmerFrameLayout;
        this.container = linearLayout;
        this.adView = nativeAdView;
        this.adContainer = relativeLayout;
        this.adPlaceholder = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        ArtistDetailActivity artistDetailActivity = this.activity;
        ShimmerFrameLayout shimmerFrameLayout = this.shimmerLayout;
        LinearLayout linearLayout = this.container;
        NativeAdView nativeAdView = this.adView;
        RelativeLayout relativeLayout = this.adContainer;
        View view = this.adPlaceholder;
        ArtistDetailActivity artistDetailActivity2 = ArtistDetailActivity.activeInstance;
        // Fails with NullPointerException before the shared ad slot changes if no activity was
        // given.
        Objects.requireNonNull(artistDetailActivity);
        // Overwrites the ad shared across screens. When it is null, population is skipped but the
        // layout swap below still happens.
        AppUtils.nativeAd = nativeAd;
        shimmerFrameLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        if (AppUtils.nativeAd != null) {
            artistDetailActivity.populateNativeAdView(AppUtils.nativeAd, nativeAdView);
        }
        // Removing all children first keeps the container down to the single supplied view on
        // repeated deliveries.
        relativeLayout.removeAllViews();
        relativeLayout.addView(view);
        AppUtils.loadNativeAd(artistDetailActivity);
        artistDetailActivity.adPending = true;
    }
}
