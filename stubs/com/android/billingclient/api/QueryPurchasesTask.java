package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import playbilling.BillingResponses;

/** Stand-in for Google Play Billing, which no registry serves: asks the store for the purchases of one type. */
public final class QueryPurchasesTask implements Callable<Purchase.PurchasesResult> {
    public final BillingClientImpl client;
    public final String skuType;

    public QueryPurchasesTask(BillingClientImpl client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.PurchasesResult call() {
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : BillingClientImpl.storePurchases) {
            if (purchase.skuType.equals(skuType)) {
                owned.add(purchase);
            }
        }
        // Always OK, from the storePurchases list; the library asks the Play Store's billing
        // service.
        return new Purchase.PurchasesResult(BillingResponses.OK, owned);
    }
}
