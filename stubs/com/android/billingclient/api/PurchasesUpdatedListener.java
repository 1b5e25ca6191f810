package com.android.billingclient.api;

import java.util.List;

import playbilling.BillingResponse;

/** Stand-in for Google Play Billing, which no registry serves: hears new purchases. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases);
}
