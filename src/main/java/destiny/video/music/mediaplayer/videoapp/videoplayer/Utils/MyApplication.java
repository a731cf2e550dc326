/*
 * Initialises the app's SDKs once per process and offers an app-open ad whenever the process comes
 * to the foreground. onCreate sets up ads, analytics and Realm, publishes itself through instance
 * and AppUtils, and registers for both activity callbacks and process lifecycle events.
 * onActivityStarted tracks the visible activity, which onMoveToForeground uses as host for loading
 * or showing the ad cached in AppOpenManager. AppOpenManager's isLoading and isShowing flags
 * prevent overlapping loads and shows, and AppOpenFullScreenCallback resets them.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppUtils;

import base.BaseApplication;
import base.StartupHelper;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.realm.Realm;

import java.util.Date;

import sdkconfig.SdkSettings;

import startup.InitChecker;

public class MyApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public static MyApplication instance;
    /**
     * Host for app-open ads; it stays null until the first activity starts.
     */
    public Activity currentActivity;
    public int initStatus;
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.appContext = this;
        AppUtils.purchaseManager = this;

        StartupHelper.init(getApplicationContext());
        SdkSettings.initialize(getApplicationContext());
        SdkSettings.setEnabled(true);
        SdkSettings.enabledOverride = true;
        AppEventsLogger.activateApp(this, null);
        // Errors from MobileAds are swallowed so the rest of startup still runs; if initialize
        // throws, the half volume is not applied.
        try {
            MobileAds.initialize(this);
            float volume = 0.5f;
            MobileAds.setAppVolume(volume);
        } catch (Exception ignored) {
        }
        // Создание конфигурационного объекта:
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();
        // Инициализация AppMetrica SDK:
        YandexMetrica.activate(getApplicationContext(), config);
        // Отслеживание активности пользователей:
        YandexMetrica.enableActivityAutoTracking(this);
        instance = this;
        synchronized (Realm.class) {
            Realm.init(this, "");
        }

        initStatus = InitChecker.check(this);
        AppUtils.logContentSelect(FirebaseAnalytics.getInstance(this), "ApplicationClass");
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenManager = new AppOpenManager();

    }

    /**
     * Runs on every process ON_START, including launch. Without a fresh cached ad it only starts a
     * load, so an ad appears on a later foreground event. A cached ad is not shown while one is
     * already showing or while AppUtils.interstitialShown is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // Отображать объявление, если пользователь сворачивает приложение и возвращается в приложение.

        if (!AppUtils.adsDisabled) {
            AppOpenManager manager = appOpenManager;
            Activity activity = currentActivity;
            EmptyAppOpenListener listener = new EmptyAppOpenListener(manager);
            if (!manager.isShowing) {
                if (!manager.isAdAvailable()) {
                    manager.loadAd(activity);
                } else if (!AppUtils.interstitialShown) {
                    // The callback is attached before show so that dismissal or failure clears ad
                    // and isShowing again.
                    manager.ad.setFullScreenContentCallback(new AppOpenFullScreenCallback(manager, listener, activity));
                    manager.isShowing = true;
                    manager.ad.show(activity);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities started while an app-open ad is showing are not recorded, so currentActivity
        // keeps pointing at the screen that hosted the ad.
        if (!appOpenManager.isShowing)
            currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface AppOpenListener {

    }

    public class AppOpenManager {
        public AppOpenAd ad = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long loadTime = 0;


        /**
         * Проверьте, истек ли срок действия объявления.
         */
        public final boolean isAdAvailable() {
            // An ad is usable only if it exists and was loaded less than 3600000 * 4 = 14,400,000
            // ms (4 hours) ago. Example: an ad checked exactly 14,400,000 ms after loading counts
            // as unavailable.
            return ad != null && (new Date().getTime() - this.loadTime < 3600000 * 4);
        }

        /**
         * At most one request runs at a time: isLoading stays true until one of the two callbacks
         * clears it, and a fresh cached ad also blocks a new request.
         */
        public final void loadAd(Context context) {
            // Нет необходимости загружать дополнительную реклама.
            if (isLoading || isAdAvailable()) {
                return;
            }

            isLoading = true;
            AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();

            AppOpenAd.load(
                    context,
                    AppUtils.bannerAdUnitId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd openAd) {
                            ad = openAd;
                            isLoading = false;

                            // Stamping the arrival time starts the 4-hour window that
                            // isAdAvailable checks.
                            loadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only the loading flag is cleared and ad is left as it was, so the
                            // next loadAd call can try again.
                            isLoading = false;

                            loadAdError.getMessage();
                        }
                    });
        }
    }

}
