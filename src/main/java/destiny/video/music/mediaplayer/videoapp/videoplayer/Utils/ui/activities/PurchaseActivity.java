/*
 * Shows a picker for four purchase plans (monthly, six-month, yearly, one-time), buys the chosen
 * plan's SkuDetails through Google Play Billing, and restores earlier purchases. onCreate builds
 * the BillingClient and starts its connection. Clicks go through onClick, which either changes the
 * selection with selectPlan or starts a purchase or a restore. Purchases found by restorePurchases
 * and queryPurchasesOnConnect go to handlePurchase, which sets the shared AppUtils flags to
 * premium and ad-free and acknowledges the purchase. When the client is not ready, both query
 * paths rebuild it with the same purchasesListener and reconnect instead of querying.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdView;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.Iterator;
import java.util.List;


import app.themes.PurchaseBillingListener;
import app.themes.PurchaseBillingStateListener;
import app.themes.PurchaseUpdateListener;

import app.ads.AppUtils;

/**
 * The activity is its own click listener for every tappable view, so onClick tells them apart by
 * view id.
 */
public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView closeButton;
    public RadioButton oneTimeRadio;
    public LinearLayout oneTimeLayout, monthlyLayout, sixMonthLayout, yearLayout;
    public TextView monthText, sixMonthText, yearText, oneTimeText, restoreText;
    public TextView featureText1, featureText2, featureText3, featureText4, featureText5, featureText6;
    /**
     * A query path that finds this client not ready replaces it with a new one; the instance built
     * in onCreate is only the first.
     */
    public BillingClient billingClient;
    /**
     * Kept so that every rebuilt BillingClient reports purchase updates to the one listener
     * created in onCreate.
     */
    public PurchasesUpdatedListener purchasesListener;
    /**
     * selectPlan copies one of these into selectedSku; while the copied one is null, tapping Buy
     * does nothing.
     */
    public SkuDetails monthlySku, sixMonthSku, yearSku, oneTimeSku;
    public SkuDetails selectedSku;
    public LottieAnimationView buyButton;
    /**
     * Plan index as used by selectPlan: 0 monthly, 1 six-month, 2 yearly, 3 one-time; it starts at
     * 1. onClick only compares it with -1 to decide whether Buy may go on; the purchase itself
     * uses selectedSku.
     */
    public int selectedPlan = 1;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Static form of the restore query for a given activity. If the client is ready, it handles
     * subscriptions first and then in-app items, with no toast; otherwise it builds a new client
     * and connects with PurchaseBillingStateListener instead of querying.
     */
    public static void queryPurchasesOnConnect(PurchaseActivity purchaseActivity) {
        boolean isReady = purchaseActivity.billingClient.isReady();
        if (isReady) {
            // queryPurchases returns the locally cached purchases of one type at once; "inapp" and
            // "subs" are the billing library's SkuType strings.
            Purchase.PurchasesResult queryPurchases = purchaseActivity.billingClient.queryPurchases("inapp");
            Purchase.PurchasesResult queryPurchases2 = purchaseActivity.billingClient.queryPurchases("subs");
            // A null result or an empty list is skipped, so a user with no purchases leaves
            // AppUtils unchanged.
            if (queryPurchases2 != null) {
                List<Purchase> purchasesList = queryPurchases2.getPurchasesList();
                if (purchasesList != null && purchasesList.size() > 0) {
                    Iterator<Purchase> it = purchasesList.iterator();
                    while (it.hasNext()) {
                        purchaseActivity.handlePurchase(it.next());
                    }
                }
            }
            if (queryPurchases != null) {
                List<Purchase> purchasesList2 = queryPurchases.getPurchasesList();
                if (purchasesList2 != null && purchasesList2.size() > 0) {
                    Iterator<Purchase> it2 = purchasesList2.iterator();
                    while (it2.hasNext()) {
                        purchaseActivity.handlePurchase(it2.next());
                    }
                }
            }
            boolean adsDisabled = AppUtils.adsDisabled;
            return;
        }
        // Not ready: rebuild with the same purchasesListener, with pending purchases enabled,
        // which the billing library requires before build.
        purchaseActivity.billingClient = BillingClient.newBuilder(purchaseActivity).setListener(purchaseActivity.purchasesListener).enablePendingPurchases().build();
        purchaseActivity.billingClient.startConnection(new PurchaseBillingStateListener(purchaseActivity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        closeButton = findViewById(R.id.img_close);
        oneTimeRadio = findViewById(R.id.readio_onetime);
        oneTimeLayout = findViewById(R.id.linear_onetime);
        monthlyLayout = findViewById(R.id.linear_monthly);
        sixMonthLayout = findViewById(R.id.linear_6month);
        yearLayout = findViewById(R.id.linear_year);
        monthText = findViewById(R.id.txt_month);
        sixMonthText = findViewById(R.id.txt_6month);
        yearText = findViewById(R.id.txt_year);
        oneTimeText = findViewById(R.id.txt_one_time);
        buyButton = findViewById(R.id.txt_buy);
        restoreText = findViewById(R.id.txt_restore);
        featureText1 = findViewById(R.id.txt_1);
        featureText2 = findViewById(R.id.txt_2);
        featureText3 = findViewById(R.id.txt_3);
        featureText4 = findViewById(R.id.txt_4);
        featureText5 = findViewById(R.id.txt_5);
        featureText6 = findViewById(R.id.txt_6);
        // Every listed view shares this activity's onClick; the radio button and its layout both
        // select the one-time plan.
        closeButton.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        sixMonthLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
        oneTimeLayout.setOnClickListener(this);
        oneTimeRadio.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        restoreText.setOnClickListener(this);
        purchasesListener = new PurchaseUpdateListener(this);
        billingClient = BillingClient.newBuilder(this).setListener(purchasesListener).enablePendingPurchases().build();
        // The client is connected right away; PurchaseBillingListener receives the setup result.
        billingClient.startConnection(new PurchaseBillingListener(this));
    }


    public void selectPlan(int index) {
        if (index == 0) {
            selectedSku = monthlySku;
            oneTimeRadio.setChecked(false);
            oneTimeRadio.setButtonDrawable(R.drawable.uncheck);
            monthlyLayout.setBackgroundResource(R.drawable.bg_selected);
            sixMonthLayout.setBackgroundResource(R.drawable.bg_unselected);
            yearLayout.setBackgroundResource(R.drawable.bg_unselected);
            oneTimeLayout.setBackgroundResource(R.drawable.bg_unselected);
            monthText.setTextColor(Color.parseColor("#4EAB57"));
            sixMonthText.setTextColor(Color.parseColor("#FFFFFF"));
            yearText.setTextColor(Color.parseColor("#FFFFFF"));
            oneTimeText.setTextColor(Color.parseColor("#FFFFFF"));
            featureText1.setTextColor(Color.parseColor("#FFFFFF"));
            featureText2.setTextColor(Color.parseColor("#CCCCCC"));
            featureText3.setTextColor(Color.parseColor("#CCCCCC"));
            featureText4.setTextColor(Color.parseColor("#FFFFFF"));
            featureText5.setTextColor(Color.parseColor("#CCCCCC"));
            featureText6.setTextColor(Color.parseColor("#CCCCCC"));
        }

        if (index == 1) {
            selectedSku = sixMonthSku;
            oneTimeRadio.setChecked(false);
            oneTimeRadio.setButtonDrawable(R.drawable.uncheck);
            monthlyLayout.setBackgroundResource(R.drawable.bg_unselected);
            sixMonthLayout.setBackgroundResource(R.drawable.bg_selected);
            yearLayout.setBackgroundResource(R.drawable.bg_unselected);
            oneTimeLayout.setBackgroundResource(R.drawable.bg_unselected);
            monthText.setTextColor(Color.parseColor("#FFFFFF"));
            sixMonthText.setTextColor(Color.parseColor("#4EAB57"));
            yearText.setTextColor(Color.parseColor("#FFFFFF"));
            oneTimeText.setTextColor(Color.parseColor("#FFFFFF"));
            featureText1.setTextColor(Color.parseColor("#CCCCCC"));
            featureText2.setTextColor(Color.parseColor("#FFFFFF"));
            featureText3.setTextColor(Color.parseColor("#CCCCCC"));
            featureText4.setTextColor(Color.parseColor("#CCCCCC"));
            featureText5.setTextColor(Color.parseColor("#FFFFFF"));
            featureText6.setTextColor(Color.parseColor("#CCCCCC"));
        }

        if (index == 2) {
            selectedSku = yearSku;
            oneTimeRadio.setChecked(false);
            oneTimeRadio.setButtonDrawable(R.drawable.uncheck);
            monthlyLayout.setBackgroundResource(R.drawable.bg_unselected);
            sixMonthLayout.setBackgroundResource(R.drawable.bg_unselected);
            yearLayout.setBackgroundResource(R.drawable.bg_selected);
            oneTimeLayout.setBackgroundResource(R.drawable.bg_unselected);
            monthText.setTextColor(Color.parseColor("#FFFFFF"));
            sixMonthText.setTextColor(Color.parseColor("#FFFFFF"));
            yearText.setTextColor(Color.parseColor("#4EAB57"));
            oneTimeText.setTextColor(Color.parseColor("#FFFFFF"));
            featureText1.setTextColor(Color.parseColor("#CCCCCC"));
            featureText2.setTextColor(Color.parseColor("#CCCCCC"));
            featureText3.setTextColor(Color.parseColor("#FFFFFF"));
            featureText4.setTextColor(Color.parseColor("#CCCCCC"));
            featureText5.setTextColor(Color.parseColor("#CCCCCC"));
            featureText6.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // Only this branch checks the radio button and shows the check drawable; the other three
        // uncheck it, which keeps the radio button and the layouts in step.
        if (index == 3) {
            selectedSku = oneTimeSku;
            oneTimeRadio.setChecked(true);
            oneTimeRadio.setButtonDrawable(R.drawable.check);
            monthlyLayout.setBackgroundResource(R.drawable.bg_unselected);
            sixMonthLayout.setBackgroundResource(R.drawable.bg_unselected);
            yearLayout.setBackgroundResource(R.drawable.bg_unselected);
            oneTimeLayout.setBackgroundResource(R.drawable.bg_selected);
            monthText.setTextColor(Color.parseColor("#FFFFFF"));
            sixMonthText.setTextColor(Color.parseColor("#FFFFFF"));
            yearText.setTextColor(Color.parseColor("#FFFFFF"));
            oneTimeText.setTextColor(Color.parseColor("#4EAB57"));
            featureText1.setTextColor(Color.parseColor("#CCCCCC"));
            featureText2.setTextColor(Color.parseColor("#CCCCCC"));
            featureText3.setTextColor(Color.parseColor("#CCCCCC"));
            featureText4.setTextColor(Color.parseColor("#CCCCCC"));
            featureText5.setTextColor(Color.parseColor("#CCCCCC"));
            featureText6.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.linear_monthly) {
            selectedPlan = 0;
            selectPlan(0);
        } else if (id == R.id.linear_6month) {
            selectedPlan = 1;
            selectPlan(1);
        } else if (id == R.id.linear_year) {
            selectedPlan = 2;
            selectPlan(2);
        } else if (id == R.id.readio_onetime || id == R.id.linear_onetime) {
            selectedPlan = 3;
            selectPlan(3);
        } else if (id == R.id.txt_buy) {
            // Buy is refused with a toast when the plan index is -1, and ignored while the chosen
            // plan's SkuDetails is still null.
            if (selectedPlan == -1) {
                Toast.makeText(this, "Please Selectg Plan", Toast.LENGTH_SHORT).show();
                return;
            } else if (selectedSku == null) return;
            // Opens the Play purchase sheet; the outcome comes back through purchasesListener, not
            // through the return value of this call.
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(selectedSku).build()).getResponseCode();
        } else if (id == R.id.txt_restore) {
            restorePurchases();
        }
    }

    /**
     * Restores on user request. When the client is ready, it passes every cached subscription and
     * then every in-app purchase to handlePurchase, and reports the result by
     * AppUtils.adsDisabled, which handlePurchase sets for any purchase in the purchased state.
     * Because the message reads the flag as a whole, it also shows success when the flag was
     * already true before this query.
     */
    public final void restorePurchases() {
        if (billingClient.isReady()) {
            Purchase.PurchasesResult queryPurchases = billingClient.queryPurchases("inapp");
            Purchase.PurchasesResult queryPurchases2 = billingClient.queryPurchases("subs");
            if (queryPurchases2 != null) {
                List<Purchase> purchasesList = queryPurchases2.getPurchasesList();
                if (purchasesList != null && purchasesList.size() > 0) {
                    Iterator<Purchase> it = purchasesList.iterator();
                    while (it.hasNext()) {
                        handlePurchase(it.next());
                    }
                }
            }

            if (queryPurchases != null) {
                List<Purchase> purchasesList2 = queryPurchases.getPurchasesList();
                if (purchasesList2 != null && purchasesList2.size() > 0) {
                    Iterator<Purchase> it2 = purchasesList2.iterator();
                    while (it2.hasNext()) {
                        handlePurchase(it2.next());
                    }
                }
            }
            Toast.makeText(this, AppUtils.adsDisabled ? "Restore SuccessFully" : "Not Fount InApp Purchase", Toast.LENGTH_SHORT).show();
        } else {
            // Not ready: rebuild and reconnect. On an OK setup result this method runs again and
            // takes the ready branch; any other result code shows the not-found toast.
            billingClient = BillingClient.newBuilder(this).setListener(purchasesListener).enablePendingPurchases().build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) restorePurchases();
                    else Toast.makeText(PurchaseActivity.this, "Not Fount InApp Purchase", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Only state 1, the billing library's PURCHASED value, unlocks anything; pending or
     * unspecified purchases pass through untouched.
     */
    public void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            // Purchased: unlock premium and clear the ad unit ids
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
            AdView adView = AppUtils.adView;
            AppUtils.adUnitIdCommon = "";
            AppUtils.adUnitIdRewarded = "";
            AppUtils.adUnitIdExit = "";
            boolean adsDisabled = AppUtils.adsDisabled;

            // Google Play refunds purchases that are never acknowledged; ones already
            // acknowledged, such as those seen again on a restore, are not sent again.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this.acknowledgeListener);
            }
        }
    }

    /**
     * Receives the result of each acknowledgePurchase call made in handlePurchase; it reads the
     * response code and does nothing further.
     */
    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
        }
    };

}
