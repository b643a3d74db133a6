// Stand-in for the Play Billing library, whose real client cannot run here: the details of one
// product, here only its SKU.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
