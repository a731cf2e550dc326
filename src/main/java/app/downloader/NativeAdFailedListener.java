/*
 * Called when a native ad load fails on the all-videos screen. Once the ad loader has stopped
 * loading, it places the ads already in AppUtils.nativeAds into the activity's item list and
 * passes the list to the adapter. When no ads are held, the list is passed back unchanged.
 */
package app.downloader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.AllVideoLoadActivity;

public class NativeAdFailedListener extends AdListener {
    public final AllVideoLoadActivity activity;

    public NativeAdFailedListener(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError i) {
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
