/*
 * Opens the shop screen from the spin screen, going through the interstitial helper first unless
 * ads have been switched off.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.jalvivik.activity.ShopActivity;
import com.jalvivik.activity.SpinActivity;

import app.ads.AppUtils;

/**
 * Click listener for redirecting to shop page
 */
public class OpenShopClickListener implements View.OnClickListener {
    public final SpinActivity activity;

    public OpenShopClickListener(SpinActivity spinActivity) {
        activity = spinActivity;
    }

    @Override
    public void onClick(View v) {
        // adsDisabled is set true by the premium branch of the theme dialog listeners, after which
        // the shop starts with no ad step.
        if(AppUtils.adsDisabled) {
            activity.startActivity(new Intent(activity, ShopActivity.class));
        } else {
            AppUtils.showInterstitialThenStart(activity,
                    new Intent(activity, ShopActivity.class), "Loading shop");
        }
    }
}
