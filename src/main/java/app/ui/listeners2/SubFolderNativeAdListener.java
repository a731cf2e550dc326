/*
 * Adds each loaded native ad to the shared AppUtils.nativeAds list. Once the sub-folder activity's
 * loader is idle, it spreads the collected ads through the items, then updates the adapter with
 * those items and the displayed videos.
 */
package app.ui.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.valritia.activity.SubFolderActivity;

import app.ads.AppUtils;

public class SubFolderNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SubFolderActivity activity;

    public SubFolderNativeAdListener(SubFolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AppUtils.nativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                // cnt starts at 6, rises by one per item and resets to 1 after an ad, so ads land
                // at indices 2, 9, 16, and so on.
                int cnt = 6;
                int k = AppUtils.nativeAds.size();
                int adCounter = -1;
                // Insert a native ad at regular intervals, cycling through the loaded ads
                for (int i = 0; i < activity.items.size(); i++) {
                    if (cnt == 8) {
                        cnt = 1;
                        // adCounter reuses the first ad after the last one, so with one loaded ad
                        // every slot gets that same ad.
                        if (++adCounter >= 0 && adCounter < k) {
                            activity.items.add(i, AppUtils.nativeAds.get(adCounter));
                        } else {
                            activity.items.add(i, AppUtils.nativeAds.get(0));
                            adCounter = 0;
                        }
                    }
                    cnt++;
                }
                activity.adapter.updateItems(activity.items, activity.displayedVideos);
            }
            activity.adapter.updateItems(activity.items, activity.displayedVideos);
        }
    }
}
