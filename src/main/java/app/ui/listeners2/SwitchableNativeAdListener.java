/*
 * Handles a loaded native ad for one of two screens chosen by mode, casting the stored activity to
 * the matching type. Both paths store the ad in AppUtils.nativeAd, stop and hide the shimmer, show
 * the content layout and render the ad into adView through the activity's populateNativeAd. They
 * also reset adContainer to hold only placeholderView and call AppUtils.loadNativeAd with the
 * activity. The paths differ only in the flag set last: adShown on the sub-folder screen and
 * isPaused on the main screen.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valritia.activity.SubFolderActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import app.ads.AppUtils;

public final class SwitchableNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final int mode; // 0 = SubFolder, otherwise UMain
    public final Object target;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout contentLayout;
    public final NativeAdView adView;
    public final RelativeLayout adContainer;
    public final View placeholderView;

    /**
     * The activity passed must match mode: a SubFolderActivity for 0 and a UMainActivity for any
     * other value. Otherwise the casts in onNativeAdLoaded throw ClassCastException.
     */
    public SwitchableNativeAdListener(
            androidx.appcompat.app.AppCompatActivity target,
            ShimmerFrameLayout shimmerLayout,
            LinearLayout contentLayout,
            NativeAdView adView,
            RelativeLayout adContainer,
            View placeholderView,
            int mode
    ) {
        this.mode = mode;
        this.target = target;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
        this.adView = adView;
        this.adContainer = adContainer;
        this.placeholderView = placeholderView;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        switch (mode) {
            case 0:
                AppUtils.nativeAd = nativeAd;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                if (AppUtils.nativeAd != null) {
                    ((SubFolderActivity) target).populateNativeAd(AppUtils.nativeAd, adView);

                }

                // Removing every child first detaches placeholderView if it is already in the
                // container, because adding a view that still has a parent throws.
                adContainer.removeAllViews();
                adContainer.addView(placeholderView);
                AppUtils.loadNativeAd((SubFolderActivity) target);
                 ((SubFolderActivity) target).adShown = true;
                break;
            default:
                AppUtils.nativeAd = nativeAd;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                if (AppUtils.nativeAd != null) {
                    ((UMainActivity) target).populateNativeAd(AppUtils.nativeAd, adView);
                }
                adContainer.removeAllViews();
                adContainer.addView(placeholderView);


                AppUtils.loadNativeAd((UMainActivity) target);
                ((UMainActivity) target).isPaused = true;
                break;
        }
    }
}
