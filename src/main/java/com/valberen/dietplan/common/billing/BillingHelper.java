/*
 * Wraps InAppBillingService calls for setup, listing owned products and buying one. Each public
 * method calls the service synchronously on the caller's thread, then posts the listener call to
 * the main looper, so the listener runs after the method has returned. startSetup sets the
 * setupDone flag that launchPurchaseFlow checks, so setup must succeed before a purchase;
 * queryInventoryAsync does not check it.
 */
package com.valberen.dietplan.common.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

/**
 * Asks the store's in-app billing service for setup, the owned products and purchases. Every
 * answer reaches its listener on the main thread, after the asking call has returned.
 */
public class BillingHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }

    private final String packageName;
    /**
     * Bound to the main looper, so every listener call lands on the UI thread, whichever thread
     * asked.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written only by startSetup: true after a RESULT_OK answer, and back to false if a later
     * setup fails.
     */
    private boolean setupDone;

    /**
     * The public key checks the signature of purchase data; the service here sends none.
     */
    public BillingHelper(Context context, String base64PublicKey) {
        packageName = context.getPackageName();
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        final int response = InAppBillingService.isBillingSupported(packageName);
        setupDone = response == InAppBillingService.RESULT_OK;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new BillingResult(response,
                        setupDone ? "Setup successful." : "Billing unavailable."));
            }
        });
    }

    public void queryInventoryAsync(final InventoryListener listener) {
        final Inventory inventory = new Inventory();
        // Each owned product id becomes a Purchase keyed by that id, so a repeated id leaves one
        // entry.
        for (String sku : InAppBillingService.getPurchases(packageName)) {
            inventory.addPurchase(new Purchase(sku));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This result always carries RESULT_OK, whatever the service returned for the
                // purchases.
                listener.onQueryInventoryFinished(
                        new BillingResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
                                   final PurchaseFinishedListener listener, String payload) throws BillingException {
        // Throwing here happens before the service is called, and no listener call follows.
        if (!setupDone) {
            throw new BillingException("Billing is not set up.");
        }
        final int response = InAppBillingService.buy(packageName, sku, payload);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any response other than RESULT_OK gives the "Item unavailable." message and a
                // null Purchase.
                boolean bought = response == InAppBillingService.RESULT_OK;
                listener.onPurchaseFinished(new BillingResult(response, bought ? "Purchase successful." : "Item unavailable."),
                        bought ? new Purchase(sku) : null);
            }
        });
    }

    /**
     * The service answers a purchase directly, so no activity result belongs to billing.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
