/*
 * On a failed native ad load, this mixes the ads already held in AppUtils.nativeAds into the
 * sub-folder activity's items. It then passes the items and the displayed videos to the adapter,
 * but only after the loader has stopped loading.
 */
package app.ui.listeners2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.valritia.activity.SubFolderActivity;

import app.ads.AppUtils;

public class SubFolderAdListener extends AdListener {
    public final SubFolderActivity activity;

    public SubFolderAdListener(SubFolderActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (!activity.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                int cnt = 6;
                int k = AppUtils.nativeAds.size();
                int adCounter = -1;
                // Insert a native ad at regular intervals, cycling through the loaded ads
                for (int i = 0; i < activity.items.size(); i++) {
                    // cnt starts at 6 and resets to 1 after each ad, so the first ad goes in at
                    // index 2 and later ones at 9, 16, and so on, six items apart. With no items,
                    // nothing is inserted.
                    if (cnt == 8) {
                        cnt = 1;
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
