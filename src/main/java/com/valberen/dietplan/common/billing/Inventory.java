package com.valberen.dietplan.common.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * The products the store offers and the ones the user owns, by product id.
 */
public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    /** The store stand-in lists no product details. */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
