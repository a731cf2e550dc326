/*
 * Parses the ad-configuration response as JSON and copies ad unit ids and a click interval into
 * static fields of AppUtils for other code to read later. A response without "ads_status" empties
 * the ids. A "data" object with a non-empty "redirect" opens another package and finishes the
 * start page. Otherwise "ads_click" is applied, and an "ads_status" of "on" takes ids from "data"
 * while any other status writes fixed strings. After every path but the redirect, it either resets
 * the interstitial flag or asks the start page to load its native ad.
 */
package app.sheets;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.android.gms.ads.AdView;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.Startpage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps both screens it needs: the toast is shown on the activity, while package lookups, launches
 * and finishing go through the start page.
 */
public class AdConfigResponseListener implements Response.Listener {
    public final Startpage startPage;
    public final Activity activity;

    public AdConfigResponseListener(Startpage startPage, Activity activity) {
        this.startPage = startPage;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object o) {
        // The cast requires a String body; any other object throws ClassCastException, which the
        // catch at the end does not handle.
        String response = (String) o;
        try {
            JSONObject responseJson = new JSONObject(response);
            // With no "ads_status" key, the ten id fields below become empty strings, while
            // nativeAdUnitIdSecondary and adInterval keep their earlier values; the native-ad step
            // after this if still runs.
            if (!responseJson.has("ads_status")) {
                AppUtils.bannerAdUnitId = "";
                AppUtils.nativeAdUnitId = "";
                AppUtils.splashAdUnitId = "";
                AppUtils.nativeAdUnitIdMain = "";
                AppUtils.interstitialAdId = "";
                AppUtils.adUnitIdOverride = "";
                AppUtils.adUnitIdFallback = "";
                AdView adView = AppUtils.adView;
                AppUtils.adUnitIdCommon = "";
                AppUtils.adUnitIdRewarded = "";
                AppUtils.adUnitIdExit = "";
            } else {
                // getJSONObject throws JSONException when "data" is absent or not an object, so
                // such a response skips everything below, the native-ad step included.
                String string = responseJson.getString("ads_status");
                JSONObject dataJson = responseJson.getJSONObject("data");

                // A non-empty "redirect" names another package. That package is launched if
                // installed, or its Play Store page is opened. Every ad id is then cleared and
                // this screen finishes, and the rest of the response is ignored.
                if (dataJson.has("redirect") && !dataJson.getString("redirect").equals("")) {
                    Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                    String redirectPackage = dataJson.getString("redirect");
                    // The redirect target counts as installed when its application info can be read
                    boolean isInstalled = false;
                    try {
                        startPage.getPackageManager().getApplicationInfo(redirectPackage, 0);
                        isInstalled = true;
                    } catch (Exception ignored) {
                    }
                    if (isInstalled) {
                        Intent launchIntentForPackage = startPage.getPackageManager().getLaunchIntentForPackage(dataJson.getString("redirect"));
                        startPage.startActivity(launchIntentForPackage);
                    } else {
                        // The Play Store link is built by appending the raw redirect value as the
                        // id query parameter.
                        startPage.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dataJson.getString("redirect"))));
                    }
                    // The same ten fields as in the no-status branch are emptied;
                    // nativeAdUnitIdSecondary and adInterval stay as they were.
                    AppUtils.bannerAdUnitId = "";
                    AppUtils.nativeAdUnitId = "";
                    AppUtils.splashAdUnitId = "";
                    AppUtils.nativeAdUnitIdMain = "";
                    AppUtils.interstitialAdId = "";
                    AppUtils.adUnitIdOverride = "";
                    AdView adView = AppUtils.adView;
                    AppUtils.adUnitIdFallback = "";
                    AppUtils.adUnitIdCommon = "";
                    AppUtils.adUnitIdRewarded = "";
                    AppUtils.adUnitIdExit = "";
                    startPage.finish();
                    return;
                }
                // "ads_click" is applied for any status, before any id is read from data; getInt
                // also accepts a numeric string such as "3", while a non-numeric value throws and
                // ends the method with the ids unchanged.
                if (dataJson.has("ads_click")) {
                    AppUtils.adInterval = dataJson.getInt("ads_click");
                }
                if (dataJson.has("predchamp")) {
                    dataJson.getString("predchamp");
                    AdView adView = AppUtils.adView;
                }
                // Only the exact text "on" takes this branch; "ON" or any other value gets the
                // fixed strings in the else.
                if (string.equals("on")) {
                    // Every key is optional. For most keys an empty value keeps the field's
                    // earlier content, but "google_interstitial_back",
                    // "google_interstitial_splash" and "google_interstitial_spin" are copied even
                    // when empty and so can clear their fields.
                    if (dataJson.has("google_app_open")) {
                        String appOpenId = dataJson.getString("google_app_open");
                        if (!appOpenId.equals("")) {
                            // The value of "google_app_open" is stored in bannerAdUnitId, and the
                            // next two keys go to nativeAdUnitId and splashAdUnitId, so code
                            // reading those fields receives these values.
                            AppUtils.bannerAdUnitId = appOpenId;
                        }
                    }
                    if (dataJson.has("google_app_open_splash")) {
                        String splashAppOpenId = dataJson.getString("google_app_open_splash");
                        if (!splashAppOpenId.equals("")) {
                            AppUtils.nativeAdUnitId = splashAppOpenId;
                        }
                    }
                    if (dataJson.has("google_banner")) {
                        String bannerId = dataJson.getString("google_banner");
                        if (!bannerId.equals("")) {
                            AppUtils.splashAdUnitId = bannerId;
                        }
                    }
                    if (dataJson.has("google_native")) {
                        String nativeAdId = dataJson.getString("google_native");
                        if (!nativeAdId.equals("")) {
                            AppUtils.nativeAdUnitIdMain = nativeAdId;
                        }
                    }
                    if (dataJson.has("google_native_fail")) {
                        String failNativeAdId = dataJson.getString("google_native_fail");
                        if (!failNativeAdId.equals("")) {
                            // nativeAdUnitIdSecondary is assigned only here; no branch clears or
                            // defaults it, so it keeps a value from an earlier response.
                            AppUtils.nativeAdUnitIdSecondary = failNativeAdId;
                        }
                    }
                    if (dataJson.has("google_app_open_fail")) {
                        String failAppOpenId = dataJson.getString("google_app_open_fail");
                        if (!failAppOpenId.equals("")) {
                            AdView adView = AppUtils.adView;
                        }
                    }
                    if (dataJson.has("google_interstitial_1")) {
                        String interstitial1Id = dataJson.getString("google_interstitial_1");
                        if (!interstitial1Id.equals("")) {
                            AdView adView = AppUtils.adView;
                        }
                    }
                    if (dataJson.has("google_interstitial")) {
                        String interstitialId = dataJson.getString("google_interstitial");
                        if (!interstitialId.equals("")) {
                            AppUtils.interstitialAdId = interstitialId;
                        }
                    }
                    if (dataJson.has("google_interstitial_back_fail")) {
                        String failBackInterstitialId = dataJson.getString("google_interstitial_back_fail");
                        if (!failBackInterstitialId.equals("")) {
                            AdView adView = AppUtils.adView;
                        }
                    }
                    if (dataJson.has("google_interstitial_back")) {
                        String backInterstitialId = dataJson.getString("google_interstitial_back");
                        AppUtils.adUnitIdOverride = backInterstitialId;
                    }
                    if (dataJson.has("google_interstitial_splash")) {
                        String splashInterstitialId = dataJson.getString("google_interstitial_splash");
                        AppUtils.adUnitIdCommon = splashInterstitialId;
                    }
                    if (dataJson.has("google_rewarded")) {
                        String rewardedId = dataJson.getString("google_rewarded");
                        if (!rewardedId.equals("")) {
                            AppUtils.adUnitIdRewarded = rewardedId;
                        }
                    }
                    if (dataJson.has("google_mediam_rectengle")) {
                        String mediumRectangleId = dataJson.getString("google_mediam_rectengle");
                        if (!mediumRectangleId.equals("")) {
                            // The key is matched exactly as spelled, and its value lands in
                            // adUnitIdExit.
                            AppUtils.adUnitIdExit = mediumRectangleId;
                        }
                    }
                    if (dataJson.has("google_interstitial_spin")) {
                        String spinInterstitialId = dataJson.getString("google_interstitial_spin");
                        // adUnitIdFallback gets a value only from this key; every other branch
                        // sets it to the empty string.
                        AppUtils.adUnitIdFallback = spinInterstitialId;
                    }
                    AppUtils.adUnitIdFallback.equals("");
                } else {
                    // A status other than "on" overwrites the same ten fields with fixed strings
                    // instead of clearing them, except adUnitIdFallback, which is emptied.
                    AppUtils.bannerAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
                    AppUtils.nativeAdUnitId = "YOUR_SPLASH_APP_OPEN_AD_UNIT_ID";
                    AppUtils.splashAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
                    AppUtils.nativeAdUnitIdMain = "YOUR_NATIVE_AD_UNIT_ID";
                    AppUtils.interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
                    AppUtils.adUnitIdOverride = "YOUR_BACK_INTERSTITIAL_AD_UNIT_ID";
                    AppUtils.adUnitIdFallback = "";
                    AdView adView = AppUtils.adView;
                    AppUtils.adUnitIdCommon = "YOUR_SPLASH_INTERSTITIAL_AD_UNIT_ID";
                    AppUtils.adUnitIdRewarded = "YOUR_REWARDED_AD_UNIT_ID";
                    AppUtils.adUnitIdExit = "YOUR_MEDIUM_RECTANGLE_AD_UNIT_ID";
                }
            }
            // This runs after every parsed response except a redirect. When ads are disabled,
            // only interstitialShown is reset. Otherwise the native ad is requested only while
            // isShowingAd is false, and setting the flag stops later responses from requesting it
            // again.
            if (AppUtils.adsDisabled) {
                AppUtils.interstitialShown = false;
            } else {
                if (!AppUtils.isShowingAd) {
                    startPage.loadNativeAd(startPage.adContainer);
                }
                AppUtils.isShowingAd = true;
            }
        } catch (JSONException e) {
        }
    }
}
