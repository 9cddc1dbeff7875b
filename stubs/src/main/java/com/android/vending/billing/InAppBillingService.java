/*
 * Stand-in for the app store's in-app billing service (not rebuilt). It answers as for a user
 * who has paid nothing: billing is supported, nothing is owned and a purchase attempt fails.
 * Only a test's own call to grantPurchase gives it a purchase.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class InAppBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    private static final Set<String> owned = new LinkedHashSet<>();

    private InAppBillingService() {
    }

    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    public static synchronized List<String> getPurchases(String packageName) {
        return new ArrayList<>(owned);
    }

    /**
     * Fails unless a test has granted the product.
     */
    public static synchronized int buy(String packageName, String sku, String payload) {
        return owned.contains(sku) ? RESULT_OK : RESULT_ITEM_UNAVAILABLE;
    }

    /** Test hook: the user now owns sku. */
    public static synchronized void grantPurchase(String sku) {
        owned.add(sku);
    }

    /** Test hook: the user owns nothing again. */
    public static synchronized void clearPurchases() {
        owned.clear();
    }
}
