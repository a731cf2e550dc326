/*
 * Full-screen ad callback for the splash screen. When the ad is dismissed or fails to show, it
 * clears AppUtils.interstitialShown and starts Startpage from the listener's outer activity, so
 * the app moves on in either case.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

import app.ads.AppUtils;

public class SplashAdCallback extends FullScreenContentCallback {
    public final SpleshActivity.AdLoadListener splashOwner;

    public SplashAdCallback(SpleshActivity.AdLoadListener splashOwner) {
        this.splashOwner = splashOwner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppUtils.interstitialShown=false;
        Intent mainIntent = new Intent(splashOwner.outer, Startpage.class);
        splashOwner.outer.startActivity(mainIntent);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Calls the base handler first, then takes the same exit path as a dismissal.
        super.onAdFailedToShowFullScreenContent(adError);
        AppUtils.interstitialShown=false;
        Intent mainIntent = new Intent(splashOwner.outer, Startpage.class);
        splashOwner.outer.startActivity(mainIntent);
    }
}
