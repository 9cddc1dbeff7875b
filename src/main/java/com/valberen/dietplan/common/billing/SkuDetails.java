package com.valberen.dietplan.common.billing;

/**
 * A product the store offers.
 */
public class SkuDetails {

    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
