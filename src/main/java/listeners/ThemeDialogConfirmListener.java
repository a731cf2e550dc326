/*
 * Confirms a redeemed shop item and then always dismisses the confirm dialog. Mode "theme" builds
 * a ThemeSettings from AppUtils' parallel arrays at index, serialises it with Gson and stores it
 * under "ThemeSetForAndroid". Mode "mp3" changes nothing, and any other mode marks the app premium
 * and switches ads off.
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
public class ThemeDialogConfirmListener implements View.OnClickListener {
    public final int index;
    public final String mode;
    public final ShopActivity activity;
    public final Dialog dialog;


    public ThemeDialogConfirmListener(ShopActivity shopActivity, String mode, int position, Dialog dialog) {
        this.activity = shopActivity;
        this.mode = mode;
        this.index = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if(mode.equals("theme")) {
            // The file is named after the package name, so whatever reads the theme back must open
            // the same preferences name.
            SharedPreferences.Editor editor = activity
                    .getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                    .edit();


            // Every array is indexed by index directly, so each needs an element there. Otherwise
            // ArrayIndexOutOfBoundsException is thrown before the save and before the dismiss.
            ThemeSettings themeSettings = new ThemeSettings();
            themeSettings.index = index;
            themeSettings.themeName = AppUtils.themeNames[index];
            // getColor turns resource ids into ARGB ints now, so the JSON carries ready colour
            // values and not ids.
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
            // Only static fields change here, so the premium state lasts for the running process;
            // nothing is written to preferences in this branch.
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
            // With the rewarded id empty, SpinAdClickListener and SpinToggleClickListener skip
            // loading and show a toast; adsDisabled makes the shop open directly.
            AppUtils.adUnitIdRewarded = "";
            AppUtils.adUnitIdExit = "";
        }
        dialog.dismiss();
    }

}
