/*
 * When a native ad load fails, this falls back to the ads already collected in AppUtils.nativeAds.
 * It mixes them into the activity's item list and pushes the list to the adapter, but only once
 * the activity's loader has stopped loading.
 */
package app.ui.listeners2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.valritia.activity.SelectFoldersActivity;

import app.ads.AppUtils;

public class SelectFoldersAdListener  extends AdListener {

    public final SelectFoldersActivity activity;

    public SelectFoldersAdListener(SelectFoldersActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        if (!activity.adLoader.isLoading()) {
            AppUtils.isLoading = true;
            if (AppUtils.nativeAds != null && AppUtils.nativeAds.size() > 0) {
                int k = AppUtils.nativeAds.size();
                int adCounter = -1;
                int cnt = 1;
                // Insert a native ad at regular intervals, cycling through the loaded ads
                for (int i = 0; i < activity.items.size(); i++) {
                    // cnt starts at 1, so the first ad goes in at index 6 and later ones at 13,
                    // 20, and so on, with six original items between ads. The loop rereads
                    // items.size(), so inserted ads lengthen it.
                    if (cnt == 7) {
                        cnt = 0;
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
