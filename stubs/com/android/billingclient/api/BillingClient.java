package com.android.billingclient.api;

import android.app.Activity;

import playbilling.BillingResponse;
import playbilling.SkuQueryParams;

/** Stand-in for Google Play Billing, which no registry serves: the client the app talks to. */
public abstract class BillingClient {
    public abstract boolean isReady();

    /**
     * Play Billing takes SkuDetailsParams here, not SkuQueryParams.
     */
    public abstract void querySkuDetailsAsync(SkuQueryParams params, SkuDetailsResponseListener listener);

    public abstract BillingResponse launchBillingFlow(Activity activity, SkuDetails skuDetails);
}
