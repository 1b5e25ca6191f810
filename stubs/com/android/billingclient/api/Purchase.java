package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import playbilling.BillingResponse;

/** Stand-in for Google Play Billing, which no registry serves: one purchase the user holds. */
public final class Purchase {
    public final String sku;
    public final String skuType;
    public final int purchaseState;

    /**
     * The library builds a Purchase from the store's JSON text and signature; this stub takes sku,
     * type and state directly.
     */
    public Purchase(String sku, String skuType, int purchaseState) {
        this.sku = sku;
        this.skuType = skuType;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    public static final class PurchasesResult {
        public final BillingResponse billingResult;
        public final List<Purchase> purchasesList;

        public PurchasesResult(BillingResponse billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }
    }
}
