/*
 * Billing connection listener that asks the purchase screen to check existing purchases as soon as
 * setup finishes. Unlike PurchaseBillingListener, it makes no response-code check, runs no product
 * queries and ignores disconnects.
 */
package app.themes;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

public class PurchaseBillingStateListener implements BillingClientStateListener {
    public final PurchaseActivity activity;

    public PurchaseBillingStateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        PurchaseActivity.queryPurchasesOnConnect(this.activity);
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
