/*
 * Home screen that sends the user to the player, app lock, MP3 converter and theme screens, with
 * interstitials and a native ad along the way unless AppUtils.adsDisabled is set. With ads on and
 * no network, onCreate blocks the screen with a non-cancellable dialog and registers
 * NetworkReceiver. Once connectivity returns, the receiver dismisses the dialog and either shows
 * the native ad or requests ad settings. onResume fills adContainer through loadNativeAd, and
 * populateNativeAd binds the ad's assets to the layout. Back press goes through exitApp, which may
 * show an interstitial before opening ExitActivity.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.ads.AppUtils;


import app.sheets.AdConfigResponseListener;
import app.sheets.AppParamsRequest;
import app.sheets.CryptoUtil;
import app.sheets.NativeAdLoadedHandler;
import app.sheets.NoInternetClickListener;
import app.sheets.NoOpErrorListener;


import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valritia.activity.Mp3ConverterActivity;
import com.fenvivel.activity.AppLockPinActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

import java.util.List;



public class Startpage extends AppCompatActivity {
    /**
     * Static so NetworkReceiver can dismiss it. It is created only when onCreate finds ads enabled
     * and no network.
     */
    public static Dialog internetDialog;
    public RelativeLayout adContainer;
    public ImageView videoPlayerButton, themeButton, mp3ConverterButton, videoHideButton;
    /**
     * Set by onPause and by loadNativeAd after it shows a cached ad. Once true, loadNativeAd only
     * redisplays AppUtils.nativeAd and requests nothing new.
     */
    public boolean isPaused = false;
    /**
     * Created and registered only on the no-network path in onCreate.
     */
    public NetworkReceiver networkReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_startpage);
        adContainer = findViewById(R.id.relative_view_ads);

        // The dialog is built only when ads are enabled and the device reports no network; with
        // ads disabled the screen works offline.
        if (!AppUtils.adsDisabled && !AppUtils.isNetworkAvailable(this)) {
            internetDialog = new Dialog(this, R.style.AlertDialogTheme);
            internetDialog.setContentView(R.layout.dialog_internet_error);
            internetDialog.setCancelable(false);
            // Network state is checked again here and before show, so a connection that arrives in
            // between skips the receiver registration or the dialog.
            if (!AppUtils.isNetworkAvailable(this)) {
                try {
                    networkReceiver = new NetworkReceiver();
                    IntentFilter filter = new IntentFilter();
                    // Wi-Fi state changes and general connectivity changes both make
                    // NetworkReceiver recheck the network.
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    registerReceiver(networkReceiver, filter);
                } catch (Exception ignored) {
                }
            }

            TextView dialogText = internetDialog.findViewById(R.id.txt_ok);
            dialogText.setText("Connect");

            dialogText.setOnClickListener(new NoInternetClickListener(this, this));
            if (!AppUtils.isNetworkAvailable(this))
                internetDialog.show();
            // ColorDrawable(0) is fully transparent, so only the dialog layout itself is visible.
            internetDialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(0));

        }

        // Инициализация кнопок
        videoPlayerButton = findViewById(R.id.video_player);
        themeButton = findViewById(R.id.theme_video);
        mp3ConverterButton = findViewById(R.id.mp3_converter);
        videoHideButton = findViewById(R.id.video_hide);


        // Обработчик нажатия для кнопки видеоплеера
        videoPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Логируем нажатие на кнопку Video Player
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(Startpage.this), "Startpage_video_player");

                // With ads on, AppUtils.showInterstitialThenStart opens the target screen after
                // its ad flow. With ads off, interstitialShown is cleared first so MyApplication
                // does not hold back the app-open ad.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(Startpage.this, new Intent(Startpage.this, UMainActivity.class), "Loading main page");
                } else {
                    AppUtils.interstitialShown = false;
                    startActivity(new Intent(Startpage.this, UMainActivity.class));
                }
            }
        });

        // Обработчик нажатия для кнопки скрытия видео
        videoHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Логируем нажатие на кнопку Video Hide
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(Startpage.this), "Startpage_lock_private");

                // Same two-branch pattern as the player button, leading to AppLockPinActivity.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(Startpage.this, new Intent(Startpage.this, AppLockPinActivity.class), "Loading safe");
                } else {
                    AppUtils.interstitialShown = false;
                    startActivity(new Intent(Startpage.this, AppLockPinActivity.class));
                }
            }
        });

        // Обработчик нажатия для кнопки преобразователя MP3
        mp3ConverterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three permissions are requested together. The explain dialog covers
                // permissions that can still be asked for, the settings dialog covers permanently
                // denied ones, and onResult runs once with the outcome.
                PermissionX.init(Startpage.this).permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope selectionItem, List<String> pendingPermissions) {
                        selectionItem.showRequestReasonDialog(pendingPermissions,
                                "Core fundamental are based on these permissions",
                                "OK", "Cancel");
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope permissionItem, List<String> deniedPermissions) {
                        permissionItem.showForwardToSettingsDialog(deniedPermissions,
                                "You need to allow necessary permissions in Settings manually",
                                "OK", "Cancel");
                    }
                }).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
                        // The click is logged and the converter opened only when every permission
                        // is granted; a partial grant shows the denial toast.
                        if (allGranted) {

                            // Логируем нажатие на кнопку MP3 Converter
                            AppUtils.logContentSelect(FirebaseAnalytics.getInstance(Startpage.this), "Startpage_Mp3convo");
                            if (!AppUtils.adsDisabled) {
                                AppUtils.showInterstitialThenStart(Startpage.this, new Intent(Startpage.this, Mp3ConverterActivity.class), "Opening converter");
                            } else {
                                AppUtils.interstitialShown = false;
                                startActivity(new Intent(Startpage.this, Mp3ConverterActivity.class));
                            }
                        } else {
                            Toast.makeText(Startpage.this, "These permissions are denied", Toast.LENGTH_LONG).show();
                        }
                    }

                });
            }
        });


        // Обработчик нажатия для кнопки просмотра тем
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Логируем нажатие на кнопку Theme
                AppUtils.logContentSelect(FirebaseAnalytics.getInstance(Startpage.this), "Startpage_Theme");

                // Both branches build the same intent, opening ThemeShowActivity at position 0
                // with count equal to the number of entries in AppUtils.themeNames. They differ
                // only in the interstitial step.
                if (!AppUtils.adsDisabled) {
                    Intent intent = new Intent(Startpage.this, ThemeShowActivity.class);
                    intent.putExtra("pos", 0);
                    intent.putExtra("count", AppUtils.themeNames.length);
                    AppUtils.showInterstitialThenStart(Startpage.this, intent, "Loading themes");
                } else {
                    AppUtils.interstitialShown = false;
                    Intent intent = new Intent(Startpage.this, ThemeShowActivity.class);
                    intent.putExtra("pos", 0);
                    intent.putExtra("count", AppUtils.themeNames.length);
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // The default back behaviour is never called, so leaving this screen depends on exitApp.
        // If exitApp throws, the back press does nothing.
        try {
            exitApp(Startpage.this);
        } catch (Exception ignrd) {
        }
    }
    @Override
    public void onPause() {
        super.onPause();

        // Makes the next loadNativeAd, called from onResume, only redisplay the cached ad.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate, which fills the ad area initially.
        if (!AppUtils.adsDisabled) {
            loadNativeAd(adContainer);
        }
    }


    /**
     * With ads on and no network, only a toast appears and the user stays here. With ads enabled
     * and a non-empty AppUtils.adUnitIdOverride, a blocking dialog covers the screen while an
     * interstitial loads, and ExitActivity opens from the load callbacks. Every other path opens
     * ExitActivity directly after clearing interstitialShown.
     */
    public void exitApp(AppCompatActivity activity) {
        if (!AppUtils.adsDisabled) {

            if (!AppUtils.isNetworkAvailable(this)) {

                Toast.makeText(Startpage.this, "Please Connect Internet Connection...", Toast.LENGTH_SHORT).show();
                return;
            }

            if (AppUtils.adsEnabled && !AppUtils.adUnitIdOverride.equals("")) {
                // Non-cancellable so the user cannot act while the interstitial loads; both load
                // callbacks dismiss it.
                Dialog dialog = new Dialog(Startpage.this);
                View view = LayoutInflater.from(Startpage.this).inflate(R.layout.dialog_ad, null);
                dialog.setContentView(view);
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(this, AppUtils.adUnitIdOverride, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        dialog.dismiss();

                        // The ad is shown only while this activity is at least STARTED. If the
                        // load finishes after the user has left, ExitActivity opens without the
                        // ad.
                        if (((LifecycleRegistry) Startpage.this.getLifecycle()).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {

                            AppUtils.interstitialShown = true;
                            interstitialAd.show(Startpage.this);

                        } else {
                            Intent intent = new Intent(activity, ExitActivity.class);
                            activity.startActivity(intent);
                        }
                        // InterstitialExitCallback opens ExitActivity when the shown ad closes or
                        // fails to show.
                        interstitialAd.setFullScreenContentCallback(new InterstitialExitCallback(activity));


                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        dialog.dismiss();
                        AppUtils.interstitialShown = false;
                        Intent intent = new Intent(activity, ExitActivity.class);
                        activity.startActivity(intent);
                    }

                });

            } else {
                AppUtils.interstitialShown = false;
                Intent intent = new Intent(activity, ExitActivity.class);
                activity.startActivity(intent);
            }
        } else {
            AppUtils.interstitialShown = false;
            Intent intent = new Intent(activity, ExitActivity.class);
            activity.startActivity(intent);
        }
    }


    /**
     * Puts the native ad layout into adContainer. Before any pause, a cached AppUtils.nativeAd is
     * shown and a replacement load is started through AppUtils.loadNativeAd. Without a cached ad,
     * a new ad is requested with nativeAdUnitIdMain and handed to NativeAdLoadedHandler. After a
     * pause, only an existing cached ad is redisplayed. Example: on the first resume with a cached
     * ad, the ad is shown and isPaused becomes true, so a later resume shows whatever
     * AppUtils.nativeAd then holds.
     */
    public final void loadNativeAd(RelativeLayout adContainer) {
        LayoutInflater inflater = LayoutInflater.from(Startpage.this);
        // A new layout is inflated on each call, and removeAllViews replaces the earlier one
        // instead of reusing it.
        View adLayout = inflater.inflate(R.layout.google_ad_native_start, null);
        com.google.android.gms.ads.nativead.NativeAdView adView1 = adLayout.findViewById(R.id.ad_view);

        if (!isPaused) {
            NativeAd ad;
            if (null != (ad = AppUtils.nativeAd)) {

                populateNativeAd(ad, adView1);
                adContainer.removeAllViews();
                adContainer.addView(adLayout);
                AppUtils.loadNativeAd(this);
                // Setting this here sends the next call into the redisplay-only branch.
                isPaused = true;
            } else {
                AdLoader adLoader = null;
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(Startpage.this, AppUtils.nativeAdUnitIdMain);
                adLoader = adLoaderBuilder.forNativeAd(new NativeAdLoadedHandler(Startpage.this, adView1,adContainer, adLayout))
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                loadAdError.getMessage();
                                // A failed direct load starts AppUtils.loadNativeAd, the same
                                // helper used after showing a cached ad.
                                AppUtils.loadNativeAd(Startpage.this);
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                            }

                            @Override
                            public void onAdOpened() {
                                super.onAdOpened();

                            }
                        }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        } else {
            // No request is made in this branch; if no ad is cached, the container keeps what it
            // already shows.
            NativeAd ad;
            if (null != (ad = AppUtils.nativeAd)) {
                populateNativeAd(ad, adView1);
                adContainer.removeAllViews();
                adContainer.addView(adLayout);
            }
        }
    }

    /**
     * Registers each asset view on adView and fills in the text. The icon is hidden with GONE,
     * which frees its space, while a missing price or store uses INVISIBLE and keeps the layout's
     * spacing. setNativeAd is called last, after every asset view has been registered.
     */
    public void populateNativeAd(NativeAd nativeAd, com.google.android.gms.ads.nativead.NativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout contains an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button call_to_action = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(call_to_action);
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        call_to_action.setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Handles connectivity broadcasts while the no-network dialog is up. On reconnect, it
     * dismisses the dialog and then either shows the native ad or, when AppUtils.isShowingAd is
     * false, sends an AppParamsRequest through Volley whose response goes to
     * AdConfigResponseListener.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean isFirstReceive = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstReceive) {
                isFirstReceive = false;
            }

            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Both conditions must hold: a Wi-Fi or mobile network reports available, and
            // AppUtils.isNetworkAvailable agrees. A device without a mobile radio has no mobile info.
            if ((wifi != null && wifi.isAvailable()) || (mobile != null && mobile.isAvailable())) {
                if (!AppUtils.isNetworkAvailable(context))
                    return;
                // internetDialog is assigned in onCreate before this receiver is registered, so it
                // is set by the time this runs.
                internetDialog.dismiss();
                if (!AppUtils.adsDisabled) {
                    adContainer.setVisibility(View.VISIBLE);
                    if (AppUtils.isShowingAd)
                        loadNativeAd(adContainer);


                    else {
                        // A new Volley queue is created for each broadcast that reaches this
                        // branch.
                        final RequestQueue volleyQueue = Volley.newRequestQueue(Startpage.this);
                        // The literal goes through CryptoUtil.decrypt; if that throws, the literal
                        // itself is sent unchanged.
                        String requestValue = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
                        try {
                            requestValue = CryptoUtil.decrypt("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final AppParamsRequest strReq1 = new AppParamsRequest(Startpage.this, 1, requestValue,
                                new AdConfigResponseListener(Startpage.this, Startpage.this), new NoOpErrorListener(Startpage.this));
                        volleyQueue.add(strReq1);
                        volleyQueue.getCache().clear();
                    }
                } else {
                    // With ads disabled, the ad area stays hidden after reconnecting.
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
