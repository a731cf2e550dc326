/*
 * Clears the shared AppOpenManager state and starts the next load once a displayed app-open ad
 * ends. MyApplication.onMoveToForeground attaches it just before showing an ad. Whether the ad is
 * dismissed or fails to show, the cached ad is dropped and isShowing is reset, so a later
 * foreground event can show a new one.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenFullScreenCallback extends FullScreenContentCallback {

    public final MyApplication.AppOpenListener listener;
    public final MyApplication.AppOpenManager appOpenManager;
    public final Activity activity;

    public AppOpenFullScreenCallback(MyApplication.AppOpenManager appOpenManager, MyApplication.AppOpenListener listener, Activity activity) {
        this.appOpenManager = appOpenManager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Установите для параметра ad значение null, чтобы указать, что AppOpenAd больше не используется.
        appOpenManager.ad = null;
        appOpenManager.isShowing = false;

        // Если пользователь вернется в приложение, обновите AppOpenAd.
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        appOpenManager.ad = null;
        appOpenManager.isShowing = false;


        adError.getMessage();

        // Because ad was set to null just above, isAdAvailable now returns false and loadAd can
        // send a new request unless one is already loading.
        appOpenManager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
