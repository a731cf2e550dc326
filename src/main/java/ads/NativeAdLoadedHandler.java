/*
 * Shows a native ad, once it finishes loading, inside one of two activities chosen by type: 0
 * treats owner as a DownloadShowActivity, and any other value treats it as a GenreDetailActivity.
 * Both branches run the same steps. They store the ad in the shared static AppUtils.nativeAd, stop
 * and hide the shimmer placeholder and reveal the container. They then let the activity fill
 * adView, swap adLayout into adHolder, call AppUtils.loadNativeAd with the activity and set its
 * adShown flag. The views are fixed at construction, so each handler serves one ad slot.
 */
package ads;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.alletec.urvashi.activity.DownloadShowActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;

import java.util.Objects;

public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    // 0 when the owner is a DownloadShowActivity, otherwise a GenreDetailActivity
    public final int type;
    public final LinearLayout container;
    public final Object owner;
    public final View adLayout;
    public final NativeAdView adView;
    public final RelativeLayout adHolder;
    public final ShimmerFrameLayout shimmer;


    /**
     * The activity's runtime class must match type, because onNativeAdLoaded casts owner by type
     * and fails with ClassCastException on a mismatch.
     */
    public NativeAdLoadedHandler(AppCompatActivity activity, ShimmerFrameLayout shimmerFrameLayout, LinearLayout linearLayout, NativeAdView nativeAdView, RelativeLayout relativeLayout, View view, int i) {
        this.type = i;
        this.owner = activity;
        this.shimmer = shimmerFrameLayout;
        this.container = linearLayout;
        this.adView = nativeAdView;
        this.adHolder = relativeLayout;
        this.adLayout = view;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (this.type) {
            case 0:
                DownloadShowActivity downloadShowActivity = (DownloadShowActivity) this.owner;
                ShimmerFrameLayout shimmerFrameLayout = this.shimmer;
                LinearLayout linearLayout = this.container;
                NativeAdView nativeAdView = this.adView;
                RelativeLayout relativeLayout = this.adHolder;
                View view = this.adLayout;
                // Fails with NullPointerException when no activity was passed, before any shared
                // state or view is changed.
                Objects.requireNonNull(downloadShowActivity);
                // The ad is stored in the shared static field first and then read back from it, so
                // a null nativeAd skips populating the ad view while the visibility changes and
                // the layout swap still run.
                AppUtils.nativeAd = nativeAd;
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);
                NativeAd nativeAd2 = AppUtils.nativeAd;
                if (nativeAd2 != null) {
                    downloadShowActivity.populateNativeAd(nativeAd2, nativeAdView);
                }
                // Clearing the holder first leaves adLayout as its only child. It also detaches
                // adLayout if it already sits in this holder, since adding a view that still has a
                // parent throws IllegalStateException.
                relativeLayout.removeAllViews();
                relativeLayout.addView(view);
                AppUtils.loadNativeAd(downloadShowActivity);
                downloadShowActivity.adShown = true;
                return;
            default:
                GenreDetailActivity genreDetailActivity = (GenreDetailActivity) this.owner;
                ShimmerFrameLayout shimmerFrameLayout2 = this.shimmer;
                LinearLayout linearLayout2 = this.container;
                NativeAdView nativeAdView2 = this.adView;
                RelativeLayout relativeLayout2 = this.adHolder;
                View view2 = this.adLayout;
                GenreDetailActivity genreDetailActivity2 = GenreDetailActivity.instance;
                Objects.requireNonNull(genreDetailActivity);
                AppUtils.nativeAd = nativeAd;
                shimmerFrameLayout2.stopShimmer();
                shimmerFrameLayout2.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.VISIBLE);
                NativeAd nativeAd3 = AppUtils.nativeAd;
                if (nativeAd3 != null) {
                    // Same null guard as the other branch: populateNativeAdView runs only when the
                    // shared field holds an ad.
                    genreDetailActivity.populateNativeAdView(nativeAd3, nativeAdView2);
                }
                relativeLayout2.removeAllViews();
                relativeLayout2.addView(view2);
                AppUtils.loadNativeAd(genreDetailActivity);
                genreDetailActivity.adShown = true;
                return;
        }
    }


}
