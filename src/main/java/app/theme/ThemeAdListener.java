/*
 * Ad callbacks that track load state in the shared AppUtils.isAdLoading flag: a successful load
 * sets it true and a failed load sets it false, while the other callbacks do nothing.
 */
package app.theme;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

public class ThemeAdListener extends AdListener {
    public ThemeAdListener(ThemeShowActivity activity) {
    }


    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AppUtils.isAdLoading = false;
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        AppUtils.isAdLoading = true;
    }
}
