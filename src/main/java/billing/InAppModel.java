/*
 * Holds one product's store details as six strings: sku, price, free trial, currency code,
 * description and subscription period. equals compares all six fields null-safely through
 * Intrinsics.areEqual. hashCode folds the same six fields with multiplier 31, so equal models
 * produce equal hashes.
 */
package billing;

import kotlin.jvm.internal.Intrinsics;

public final class InAppModel {

    public final String sku;
    public final String price;
    public final String freeTrial;
    public final String currencyCode;
    public final String description;
    public final String subscriptionPeriod;

    public InAppModel(String sku, String price, String freeTrial, String currencyCode, String description, String subscriptionPeriod) {
        this.sku = sku;
        this.price = price;
        this.freeTrial = freeTrial;
        this.currencyCode = currencyCode;
        this.description = description;
        this.subscriptionPeriod = subscriptionPeriod;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // An instanceof check also returns false when other is null.
        if (!(other instanceof InAppModel)) return false;
        InAppModel model = (InAppModel) other;
        if (!Intrinsics.areEqual(sku, model.sku)) return false;
        if (!Intrinsics.areEqual(price, model.price)) return false;
        if (!Intrinsics.areEqual(freeTrial, model.freeTrial)) return false;
        if (!Intrinsics.areEqual(currencyCode, model.currencyCode)) return false;
        if (!Intrinsics.areEqual(description, model.description)) return false;
        return Intrinsics.areEqual(subscriptionPeriod, model.subscriptionPeriod);
    }

    @Override
    public int hashCode() {
        // The result is ((((sku*31+price)*31+freeTrial)*31+currency)*31+description)*31+period,
        // computed with int arithmetic that wraps silently on overflow.
        int result = sku.hashCode();
        result = 31 * result + price.hashCode();
        result = 31 * result + freeTrial.hashCode();
        result = 31 * result + currencyCode.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + subscriptionPeriod.hashCode();
        return result;
    }

    @Override
    public String toString() {
            return "InAppModel(sku=" + this.sku + ", price=" + this.price + ", freeTrail=" + this.freeTrial + ", currencyCode=" + this.currencyCode + ", description=" + this.description + ", subscriptionPeriod=" + this.subscriptionPeriod + ')';
    }

}
