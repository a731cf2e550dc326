/*
 * Collects each native ad the loader delivers into the shared AppUtils.nativeAds list. Once the
 * loader has finished its batch, it writes those ads into the fragment's placeholder slots and
 * refreshes the adapter.
 */
package app.fragments;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;

public class RecentNativeAdListener implements NativeAd.OnNativeAdLoadedListener {

    public final RecentVideoFragment recentFragment;

    public RecentNativeAdListener(RecentVideoFragment recentFragment) {
        this.recentFragment = recentFragment;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AppUtils.nativeAds.add(nativeAd);

        // Callbacks that arrive while the loader is still loading only collect; the fill runs once
        // isLoading reports false.
        if (!recentFragment.adLoader.isLoading()) {
            AppUtils.isLoading = true;

            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                int gapCount = 6;
                int j = -1;
                int maxIndex = AppUtils.nativeAds.size();

                // Rewrites positions 2, 9, 16 and onward, wrapping j back to 0 when the ads run
                // out.
                for (int i = 0; i < recentFragment.displayItems.size(); i++) {
                    if (gapCount == 8) {
                        if (++j >= 0 && j < maxIndex) {
                            recentFragment.displayItems.set(i, AppUtils.nativeAds.get(j));
                        } else {
                            j = 0;
                            recentFragment.displayItems.set(i, AppUtils.nativeAds.get(j));
                        }
                        gapCount = 1;
                    }
                    gapCount++;
                }

                recentFragment.videoAdapter.updateData(recentFragment.displayItems, recentFragment.historyItems);
            }
            recentFragment.videoAdapter.updateData(recentFragment.displayItems, recentFragment.historyItems);

        }
    }
}
