/*
 * Applies a redeemed shop item when its confirm dialog is tapped, then always dismisses that
 * dialog. Mode "theme" resolves the colours for index from AppUtils' parallel arrays into a
 * ThemeSettings, serialises it with Gson and saves it under "ThemeSetForAndroid". Mode "mp3"
 * changes nothing, and any other mode switches the app to premium and turns ads off.
 */
package listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.jalvivik.activity.ShopActivity;

import app.ads.AppUtils;
import app.themes.ThemeSettings;

/**
 * Click listener for the theme dialog box in shop popup
 */
public class ThemeDialogClickListener implements View.OnClickListener {
    public final int index;
    public final String mode;
    public final ShopActivity activity;
    public final Dialog dialog;
    @Override
    public void onClick(View view) {
        if(mode.equals("theme")) {
            // The preferences file is named after the package, so any reader must open that same
            // name to find the saved theme.
            SharedPreferences.Editor editor = activity
                    .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                    .edit();

            // index is used directly in every array, so each array needs an entry there. An
            // out-of-range index throws ArrayIndexOutOfBoundsException before anything is saved or
            // the dialog is dismissed.
            ThemeSettings themeSettings = new ThemeSettings();
            themeSettings.index = index;
            themeSettings.themeName = AppUtils.themeNames[index];
            // Colours are resolved to ARGB ints here, so the stored JSON holds final colour values
            // rather than resource ids.
            themeSettings.textColor = activity.getResources().getColor(AppUtils.themeTextColors[index]);
            themeSettings.hoverColor = activity.getResources().getColor(AppUtils.themeHoverColors[index]);
            themeSettings.mainBgSubColor = activity.getResources().getColor(AppUtils.mainBgSubColors[index]);
            themeSettings.drawerColor = activity.getResources().getColor(AppUtils.themeDrawerColors[index]);
            themeSettings.miniColor = activity.getResources().getColor(AppUtils.themeMiniColors[index]);
            activity.getResources().getColor(AppUtils.mainWhiteColors[index]);
            themeSettings.purpleSubOffColor = activity.getResources().getColor(AppUtils.purpleSubOffColors[index]);
            themeSettings.backSelectColor = activity.getResources().getColor(AppUtils.backSelectColors[index]);
            themeSettings.adBackgroundColor = activity.getResources().getColor(AppUtils.adBackgroundColors[index]);

            String jsonString = new Gson().toJson(themeSettings);

            editor.putString("ThemeSetForAndroid", jsonString);
            editor.commit();
            editor.apply();

        } else if(!mode.equals("mp3")) {
            // These are static fields, so they keep their values only while the process lives;
            // this branch writes no preference.
            AppUtils.isPremium = true;
            AppUtils.isDarkMode = true;
            AppUtils.adsDisabled = true;
            AppUtils.adInterval = 31;
            AppUtils.adsEnabled = false;

            AppUtils.bannerAdUnitId = "";
            AppUtils.splashAdUnitId = "";
            AppUtils.nativeAdUnitIdMain = "";
            AppUtils.interstitialAdId = "";
            AppUtils.adUnitIdOverride = "";
            AppUtils.adUnitIdFallback = "";
            AdView adView = AppUtils.bannerAdView;
            AppUtils.adUnitIdCommon = "";
            // The emptied ids make both spin ad listeners fall through to their toast branch, and
            // adsDisabled lets the shop open without an interstitial.
            AppUtils.adUnitIdRewarded = "";
            AppUtils.adUnitIdExit = "";
        }
        dialog.dismiss();
    }

    public ThemeDialogClickListener(ShopActivity shopActivity, String mode, int position, Dialog dialog) {
        this.activity = shopActivity;
        this.mode = mode;
        this.index = position;
        this.dialog = dialog;
    }
}
