/*
 * Handles the store's reply to a product query. On success it starts the purchase flow for the
 * entry whose sku equals billing.productId. A failed reply is logged and ends the call.
 */
package purchase;

import android.app.Activity;
import android.util.Log;

import billing.BillingActivity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import playbilling.BillingResponse;

/**
 * Remove ads: starts the purchase flow of the product the store describes.
 */
public final class SkuDetailsHandler implements SkuDetailsResponseListener {
    public final BillingActivity billing;
    public final Activity activity;

    public SkuDetailsHandler(BillingActivity billing, Activity activity) {
        this.billing = billing;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList) {
        // Only response code 0 with a non-null list goes on. Any other code logs the store's debug
        // message and starts nothing.
        if (billingResult.responseCode != 0 || skuDetailsList == null) {
            Log.i("BillingTag", "No product details: " + billingResult.debugMessage);
            return;
        }
        for (SkuDetails details : skuDetailsList) {
            // Only the first matching entry launches a flow, and the return prevents a second one.
            // If no entry matches, nothing is launched and nothing is logged.
            if (details.sku.equals(billing.productId)) {
                billing.getBillingClient().launchBillingFlow(activity, details);
                return;
            }
        }
    }
}
