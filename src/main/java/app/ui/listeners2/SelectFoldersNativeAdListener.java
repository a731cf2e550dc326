/*
 * Adds each loaded native ad to the shared AppUtils.nativeAds list. Once the activity's loader
 * reports that no load is in progress, it splices every collected ad into the activity's items and
 * refreshes the adapter.
 */
package app.ui.listeners2;

import com.google.android.gms.ads.nativead.NativeAd;
import com.valritia.activity.SelectFoldersActivity;

import app.ads.AppUtils;

public class SelectFoldersNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final SelectFoldersActivity activity;

    public SelectFoldersNativeAdListener(SelectFoldersActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        AppUtils.nativeAds.add(nativeAd);
        if (!activity.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                int k = AppUtils.nativeAds.size();
                int adCounter = -1;
                // Starting cnt at 7 puts an ad at index 0, then at 7, 14, and so on, leaving six
                // items between ads.
                int cnt = 7;
                // Insert a native ad at regular intervals, cycling through the loaded ads
                for (int i = 0; i < activity.items.size(); i++) {
                    if (cnt == 7) {
                        cnt = 0;
                        // adCounter walks through the loaded ads and wraps back to the first one,
                        // so with two ads the order is ad0, ad1, ad0, ad1.
                        if (++adCounter >= 0 && adCounter < k) {
                            activity.items.add(i, AppUtils.nativeAds.get(adCounter));
                        } else {
                            activity.items.add(i, AppUtils.nativeAds.get(0));
                            adCounter = 0;
                        }
                    }
                    cnt++;
                }
                activity.adapter.setItems(activity.items);
            }
            activity.adapter.setItems(activity.items);
        }
    }
}
