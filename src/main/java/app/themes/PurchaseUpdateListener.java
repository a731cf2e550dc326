/*
 * Receives purchase results from the billing client. When the response code is 0 (OK) and a
 * purchase list is present, it passes each purchase in list order to the activity's
 * handlePurchase.
 */
package app.themes;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import java.util.List;
import java.util.Objects;

public class PurchaseUpdateListener implements PurchasesUpdatedListener {
    public final PurchaseActivity activity;

    public PurchaseUpdateListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        billingResult.getResponseCode();
        Objects.toString(list);
        // A null list is skipped even on OK. Any other code, such as a user cancel, leaves the
        // activity untouched.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : list) {
                this.activity.handlePurchase(purchase);
            }
        } else {
            billingResult.getResponseCode();
        }
    }
}
