/*
 * One class serves three BillingActivity callbacks, told apart by kind, which changes only the log
 * label. Purchase updates set the "inApp" preference that AdsManager.adsRemoved reads. SKU detail
 * lists are appended to activity.products as InAppModel entries.
 */
package billing;

import android.preference.PreferenceManager;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import playbilling.BillingResponse;

/**
 * BillingActivity's listener: kind 0 hears new purchases, 1 the in-app product details and 2 the
 * subscription details.
 */
public final class BillingListener implements PurchasesUpdatedListener, SkuDetailsResponseListener {
    public final BillingActivity activity;
    public final int kind;

    public BillingListener(BillingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** A purchased "renvevel_1" removes the ads: "inApp" = true. */
    @Override
    public void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {
        // Any non-zero responseCode, or a null list, leaves the stored flag unchanged.
        if (billingResult.responseCode != 0 || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Only purchases in the PURCHASED state whose SKUs include activity.productId count,
            // so pending ones are skipped. apply writes to disk asynchronously, but the new value
            // can be read from memory at once.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSkus().contains(activity.productId)) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("inApp", true).apply();
            }
        }
    }

    /** Keeps the store's details of the products in activity.products. */
    @Override
    public void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.responseCode != 0 || skuDetailsList == null) {
            Log.i("BillingTag", (kind == 2 ? "subs" : "inapp") + " details: " + billingResult.debugMessage);
            return;
        }
        // Entries are appended, so a second details response adds duplicates instead of replacing
        // the list.
        for (SkuDetails details : skuDetailsList) {
            activity.products.add(new InAppModel(details.sku, details.price, details.freeTrialPeriod,
                    details.priceCurrencyCode, details.description, details.subscriptionPeriod));
        }
    }
}
