/*
 * Fills the recent-video list's ad slots when the native ad loader reports a failure, using
 * whatever ads AppUtils.nativeAds already holds, then pushes the list to the adapter.
 */
package app.fragments;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

public class RecentAdListener extends AdListener {

    public final RecentVideoFragment recentFragment;

    public RecentAdListener(RecentVideoFragment recentFragment) {
        this.recentFragment = recentFragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A failure is acted on only once the loader has finished the whole batch.
        // AppUtils.isLoading is then set true, the flag the fragment's refresh timer waits for.
        if (!recentFragment.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null) {
                if (AppUtils.nativeAds.size() > 0) {
                    int gapCount = 6;
                    int j = -1;
                    int maxIndex = AppUtils.nativeAds.size();

                    // Same slot walk as RecentVideoFragment: positions 2, 9, 16 and onward are
                    // replaced, cycling through the ads. For example, with 2 ads the slots get ads
                    // 0, 1, 0.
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
            }
            recentFragment.videoAdapter.updateData(recentFragment.displayItems, recentFragment.historyItems);

        }
    }
}
