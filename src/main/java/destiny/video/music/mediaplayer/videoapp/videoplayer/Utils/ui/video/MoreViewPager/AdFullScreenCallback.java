/*
 * Finishes the back navigation of a ThemeShowActivity once its interstitial ad fails to show or is
 * dismissed, and closes the loading dialog if it is still visible. On dismissal it also clears the
 * shared shown flag and resets the ad counter.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager;

import android.app.Dialog;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AppUtils;

public class AdFullScreenCallback extends FullScreenContentCallback {
    private final Dialog dialog;

    @Override
    public void onAdShowedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        ThemeShowActivity.backAfterAdShowFailed(this.host);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    public AdFullScreenCallback(ThemeShowActivity themeShowActivity, Dialog dialog) {
        this.host = themeShowActivity;
        this.dialog = dialog;
    }

    public final ThemeShowActivity host;

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown = false;
        // Resetting to 1 restarts the interval, so counting resumes from 2 on the next back press.
        AppUtils.adCounter = 1;
        ThemeShowActivity.backAfterAdDismissed(this.host);
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }


}
