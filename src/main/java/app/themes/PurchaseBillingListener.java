/*
 * Runs once the billing client connects on the purchase screen. On response code 0, it queries
 * subscription details for the monthly, six-month and yearly plan ids. It also queries in-app
 * details for the lifetime id, storing each SkuDetails and its price label on the activity. Both
 * queries are asynchronous, so their callbacks may finish in either order and after
 * queryPurchasesOnConnect has run. Any other setup result does nothing further.
 */
package app.themes;

import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PurchaseBillingListener implements BillingClientStateListener {
    public final PurchaseActivity activity;

    /**
     * A disconnect is only ignored here; no reconnect is started.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    public PurchaseBillingListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Code 0 is BillingClient.BillingResponseCode.OK. Any other result skips both queries and
        // the purchase check.
        if (billingResult.getResponseCode() == 0) {
            billingResult.getResponseCode();
            ArrayList arrayList = new ArrayList();
            arrayList.add(AppUtils.monthlyPlanId);
            arrayList.add(AppUtils.sixMonthPlanId);
            arrayList.add(AppUtils.yearPlanId);
            SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
            // Type "subs" limits this query to subscription products.
            newBuilder.setSkusList(arrayList).setType("subs");
            this.activity.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    Objects.toString(list);
                    billingResult.getResponseCode();
                    // Prices are applied only when exactly three details come back. If one plan is
                    // missing, for example a list of size 2, no label or SkuDetails field is set.
                    if (list != null && list.size() == 3) {
                        for (int i = 0; i < list.size(); i++) {
                            TextView textView;
                            StringBuilder sb;
                            // Each detail is matched by product id rather than by position, so the
                            // order of the returned list does not matter. An id matching no plan
                            // hits the continue below.
                            if (AppUtils.monthlyPlanId.equals(((SkuDetails) list.get(i)).getSku())) {
                                PurchaseBillingListener.this.activity.monthlySku = (SkuDetails) list.get(i);
                                ((SkuDetails) list.get(i)).getPrice();
                                textView = PurchaseBillingListener.this.activity.monthText;
                                sb = new StringBuilder();
                            } else if (AppUtils.sixMonthPlanId.equals(((SkuDetails) list.get(i)).getSku())) {
                                PurchaseBillingListener.this.activity.sixMonthSku = (SkuDetails) list.get(i);
                                textView = PurchaseBillingListener.this.activity.sixMonthText;
                                sb = new StringBuilder();
                            } else {
                                if (!AppUtils.yearPlanId.equals(((SkuDetails) list.get(i)).getSku())) {
                                    continue;
                                }
                                PurchaseBillingListener.this.activity.yearSku = (SkuDetails) list.get(i);
                                textView = PurchaseBillingListener.this.activity.yearText;
                                sb = new StringBuilder();
                            }
                            // Each branch above only picks the target TextView and stores the
                            // SkuDetails; the price text is then set once here for whichever plan
                            // matched.
                            sb.append("");
                            sb.append(((SkuDetails) list.get(i)).getPrice());
                            textView.setText(sb.toString());
                        }
                    }
                }
            });
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(AppUtils.lifetimePlanId);
            SkuDetailsParams.Builder newBuilder2 = SkuDetailsParams.newBuilder();
            // Type "inapp" asks for one-time products, here just the lifetime id.
            newBuilder2.setSkusList(arrayList2).setType("inapp");
            this.activity.billingClient.querySkuDetailsAsync(newBuilder2.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    Objects.toString(list);
                    if (list != null && list.size() > 0) {
                        PurchaseBillingListener.this.activity.oneTimeSku = (SkuDetails) list.get(0);
                        PurchaseActivity purchaseActivity = PurchaseBillingListener.this.activity;
                        // Whenever lifetime details arrive, they become the current selection,
                        // replacing any earlier value of selectedSku.
                        purchaseActivity.selectedSku = purchaseActivity.oneTimeSku;
                        try {
                            // An exception while setting the label is swallowed, so the SKU fields
                            // assigned above stay in place.
                            purchaseActivity.oneTimeText.setText(((SkuDetails) list.get(0)).getPrice() + "/ One-Time Purchase");
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Called right after both queries are started, without waiting for their results.
            PurchaseActivity.queryPurchasesOnConnect(this.activity);
        }
    }
}
