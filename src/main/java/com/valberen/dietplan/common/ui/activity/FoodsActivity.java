/*
 * Shows the premium membership screen for the "recipe" product and drives its in-app purchase
 * through BillingHelper. onCreate binds the views, seeds premium from the stored unlock flag and
 * starts billing setup. When setup succeeds, an inventory query runs, and its listener writes the
 * purchase state to the "recipe" preference and posts refresh action 102. Purchases start only
 * from bus events received between onStart and onStop (ActionEvent 101 or DataEvent 501). The
 * purchase result comes back through onActivityResult into the helper and then purchaseListener,
 * and billing errors appear as toasts only while the stored flag is unset.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.billing.SkuDetails;

import de.greenrobot.event.EventBus;

public class FoodsActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through FoodsActivity_ViewBinding; binding throws if
     * either view is missing from foods_layout.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.valberen.dietplan.pro.app.R.id.appbar)
    AppBarLayout appBarLayout;

    /**
     * Set true only after setup succeeded and starting the inventory query did not throw;
     * startPurchase refuses to run while it is false.
     */
    private boolean billingReady;
    private BillingHelper billingHelper;
    /**
     * Local copy of the unlock state, overwritten from stored preferences in onCreate and
     * showBillingError and from billing results in both listeners.
     */
    private boolean premium = false;
    private String logTag = "Billing";

    //Billing methods
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // A failed query leaves the stored "recipe" flag untouched, so a previously saved
            // unlock survives; showBillingError then reloads it and stays silent if it is set.
            if (billingHelper == null || result.isFailure()) {
                //There was a problem.
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            SkuDetails skuDetails = inventory.getSkuDetails("recipe");
            Log.d(logTag, "skuDetails - " + (skuDetails != null ));
            Log.d(logTag, "hasPurchase - " + inventory.hasPurchase("recipe"));
            // The purchase record, not the product details, decides the flag, and a successful
            // query without that purchase writes false, clearing an earlier unlock.
            premium = inventory.getPurchase("recipe") != null;
            AppUtils.saveBoolean(FoodsActivity.this, "recipe", premium);
            postRefreshEvent();
        }
    };

    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(logTag, "Purchase end");
            // Failure leaves premium and the stored flag unchanged; success sets both to true from
            // the result alone, and the purchase argument is not read.
            if (result.isFailure()) {
                // Oh noes, there was a problem.
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            }
            else {
                premium = true;
                AppUtils.saveBoolean(FoodsActivity.this, "recipe", premium);
                postRefreshEvent();
            }
        }
    };

    /**
     * Views are bound before setupToolbar touches toolbar, and premium is seeded from storage
     * before setupBilling, whose asynchronous inventory result may overwrite it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valberen.dietplan.pro.app.R.layout.foods_layout);
        ButterKnife.bind(this);
        setupToolbar();
        premium = AppUtils.isRecipeUnlocked(this);
        setupBilling();
        checkPremiumStatus();

    }

    private void setupToolbar(){
        toolbar.setTitle("Premium Membership");
        toolbar.setNavigationIcon(com.valberen.dietplan.pro.app.R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves like the system Back key.
                onBackPressed();
            }
        });
    }

    private void checkPremiumStatus(){
        if (premium){
            return;
        }
    }

    /**
     * To init all billing configs, must be called before using Billing service.
     */
    public void setupBilling() {
        // An exception while creating the helper or starting setup is only printed; billingReady
        // then stays false, so later purchase attempts show the error toast instead.
        try {
            billingHelper = new BillingHelper(this, "YOUR_BASE64_PUBLIC_KEY");
            billingHelper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    // Runs when setup completes; a refresh event is posted on both the success and
                    // the failure path.
                    if (!result.isSuccess()) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                    else {
                        Log.d(logTag, "In-app Billing is set up OK");
                        try {
                            billingHelper.queryInventoryAsync(inventoryListener);
                            // Reached only if queryInventoryAsync returned without throwing; the
                            // query result itself arrives later in inventoryListener.
                            billingReady = true;
                        } catch (Exception ex) {
                            Log.e(logTag, "IabHelper.startSetup", ex);
                            showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                        }
                    }
                    postRefreshEvent();
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    //EVENT FROM ui or SERVICE FROM Billing Service ---------------------------------------------------------------------------------------->
    private void postRefreshEvent(){
        // Action 102 is posted after setup completes, after a successful inventory query and after
        // a successful purchase.
        ActionEvent.post(102);
    }

    //BILLING methods ----------------------------------------------------------------------------------------------------->

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showBillingError(String err){
        // Reloads premium from the stored flag, defaulting to false, so an unlocked user sees no
        // billing error; for example, with "recipe" saved as true, a failed setup shows no toast.
        premium = AppUtils.loadBoolean(this, "recipe", false);
        if (!premium)
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    private void startPurchase(){
        try {
            // Launch the purchase flow
            if (!billingReady){
                // Covers both a failed setup and a purchase requested before the asynchronous
                // setup has finished.
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // Starts the "recipe" purchase with purchaseListener as its callback; the activity
            // result is forwarded to the helper in onActivityResult.
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(com.valberen.dietplan.pro.app.R.string.pt));
        } catch (BillingHelper.BillingException ex){
            ex.printStackTrace();
            showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    //EVENT FROM ui ----------------------------------------------------------------------------------------->
    public void onEventMainThread(ActionEvent event){
        // greenrobot EventBus delivers onEventMainThread on the main thread; only action 101
        // starts a purchase here.
        if (event.getType() == 101)
            startPurchase();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events posted while the activity is
        // stopped are not received here.
        EventBus.getDefault().register(this);
        checkPremiumStatus();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //DATA EVENTS ----------------------------------------------------------------------------------------->
    public void onEventMainThread(DataEvent event){
        // Type 300 is ignored in this activity; only 501 starts a purchase, and other types do
        // nothing.
        if (event.getType() == 300){
        } else {
            if (event.getType() == 501)
                startPurchase();
        }
    }
}
