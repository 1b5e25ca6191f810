package com.android.billingclient.api;

import java.util.List;

import playbilling.BillingResponse;

/** Stand-in for Google Play Billing, which no registry serves: hears the details of the products asked for. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResponse billingResult, List<SkuDetails> skuDetailsList);
}
