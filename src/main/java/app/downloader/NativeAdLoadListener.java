/*
 * Collects each loaded native ad into the shared AppUtils.nativeAds list. When the loader reports
 * that it has finished loading, the collected ads are written into the activity's items and the
 * list is handed to the adapter, using the same slot pattern as NativeAdFailedListener.
 */
package app.downloader;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final AllVideoLoadActivity activity;

    public NativeAdLoadListener(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
        AppUtils.nativeAds.add(unifiedNativeAd);
        // Every callback appends its ad, but the list is rebuilt only after the loader stops
        // loading, so one batch leads to a single placement pass.
        if (!activity.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                // every seventh list slot is replaced by a loaded ad, cycling through the ads
                int k = 6;
                int count = AppUtils.nativeAds.size();
                int cc_cells = -1;
                for (int x = 0; x < activity.items.size(); x++) {
                    if (k == 8) {
                        k = 1;
                        cc_cells++;
                        if (cc_cells >= 0 && cc_cells < count) {
                            activity.items.set(x, AppUtils.nativeAds.get(cc_cells));
                        } else {
                            cc_cells = 0;
                            activity.items.set(x, AppUtils.nativeAds.get(cc_cells));
                        }
                    }
                    k++;
                }
                activity.adapter.setItems(activity.items);
            }
            activity.adapter.setItems(activity.items);
        }
    }
}
