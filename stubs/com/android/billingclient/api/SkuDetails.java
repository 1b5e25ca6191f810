package com.android.billingclient.api;

/** Stand-in for Google Play Billing, which no registry serves: one product of the store. */
public final class SkuDetails {
    public final String sku;
    public final String type;
    public final String price;
    public final String priceCurrencyCode;
    public final String description;
    public final String subscriptionPeriod;
    public final String freeTrialPeriod;

    /**
     * The library parses SkuDetails from the store's JSON; this stub takes each field directly.
     */
    public SkuDetails(String sku, String type, String price, String priceCurrencyCode, String description, String subscriptionPeriod, String freeTrialPeriod) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceCurrencyCode = priceCurrencyCode;
        this.description = description;
        this.subscriptionPeriod = subscriptionPeriod;
        this.freeTrialPeriod = freeTrialPeriod;
    }
}
