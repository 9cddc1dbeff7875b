/*
 * Hosts the food list in a non-swipeable pager and manages a single unlockable recipe purchase.
 * onCreate reads the stored unlock flag, then setupBilling starts the billing helper; on success
 * it queries the inventory, whose result sets premium, saves it under the key recipe and posts
 * action event 102. While the activity is registered on the EventBus, between onStart and onStop,
 * action event 101 or data event 501 starts a purchase. Data event 300 instead opens a bottom
 * sheet for one logged food, offering delete and view.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.billing.SkuDetails;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.ui.adapter.FoodPagerAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.common.util.AppUtils;

import de.greenrobot.event.EventBus;

public class FoodListActivity extends BaseActivity {
    private Toolbar toolbar;
    private NonSwipeableViewPager viewPager;
    private BottomSheetMenuDialog bottomSheet;
    private AppBarLayout appBar;
    /**
     * True while the action sheet is on screen, so back dismisses the sheet before leaving the
     * activity.
     */
    private boolean sheetShowing;

    /**
     * In-memory copy of the unlock state; the boolean saved under the key recipe is the persistent
     * copy that the other methods reload.
     */
    private boolean premium = false;
    /**
     * Becomes true only after setup succeeded and the inventory query started without throwing;
     * until then purchaseRecipe refuses and shows the error.
     */
    private boolean billingReady;
    private String logTag = "Billing";
    private BillingHelper billingHelper;

    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
            // A missing helper or failed query shows the error, unless the stored flag is already
            // true, and leaves the stored flag unchanged.
            if (billingHelper == null || result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            // Do we have the premium upgrade?
            SkuDetails skuDetails = inv.getSkuDetails("recipe");
            Log.d(logTag, "skuDetails - " + (skuDetails != null));
            Log.d(logTag, "hasPurchase - " + inv.hasPurchase("recipe"));
            // Overwrites the stored flag with the inventory result, so a store that reports no
            // purchase resets a previously saved true to false.
            premium = null != inv.getPurchase("recipe");
            AppUtils.saveBoolean(FoodListActivity.this, "recipe", premium);

            notifyDataChanged();
        }
    };

    BillingHelper.PurchaseFinishedListener purchaseListener
            = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(logTag, "Purchase end");
            // On failure premium and the stored flag keep their current values.
            if (result.isFailure()) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // A successful purchase is saved directly, without querying the inventory again.
            premium = true;
            AppUtils.saveBoolean(FoodListActivity.this, "recipe", true);
            notifyDataChanged();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.vpPager);

        FoodPagerAdapter pagerAdapter = new FoodPagerAdapter(getSupportFragmentManager());

        FoodListFragment foodListFragment = new FoodListFragment();

        pagerAdapter.addFragment(foodListFragment);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        // The saved flag is loaded before the asynchronous billing setup, so premium has a value
        // before any store answer arrives.
        premium = AppUtils.isRecipeUnlocked(FoodListActivity.this);
        setupBilling();
    }

    public void setupBilling() {

        try {
            billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");

            // Setup finishes asynchronously; everything after it, including the inventory query,
            // happens inside this callback.
            billingHelper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    } else {
                        Log.d(logTag, "In-app Billing is set up OK");
                        try {
                            billingHelper.queryInventoryAsync(inventoryListener);
                            // Set only after queryInventoryAsync returns; if that call throws,
                            // billingReady stays false and later purchases show the error.
                            billingReady = true;
                        } catch (Exception ex) {
                            Log.e(logTag, "IabHelper.startSetup", ex);
                            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                        }
                    }
                    // Posted in both branches, so listeners refresh after a failed setup as well
                    // as after a successful one.
                    notifyDataChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyDataChanged() {
        // All billing outcomes reach the rest of the screen through this one action event, type
        // 102.
        ActionEvent.post(102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees the result first; super runs only when the helper returns false.
        if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloads premium from storage and shows the toast only when it is false. For example, with
     * true saved under recipe, a failed setup stays silent.
     */
    private void showBillingError(String error) {
        premium = AppUtils.loadBoolean(FoodListActivity.this, "recipe", false);
        if (!premium) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    public void purchaseRecipe() {
        try {
            if (!billingReady) {
                showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            // Starts the purchase for sku recipe with 10001 and the pt string, reporting to
            // purchaseListener.
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(R.string.pt));
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
            showBillingError(getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    public void onEventMainThread(ActionEvent evt) {
        // Type 101 is one of two event routes into purchaseRecipe; data event 501 below is the
        // other.
        if (evt.getType() == 101) {
            purchaseRecipe();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sheet and consumes the press; only a second press leaves the
        // activity.
        if (bottomSheet != null && sheetShowing) {
            bottomSheet.dismiss();
            sheetShowing = false;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart and removal in onStop mean events posted while the activity is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DataEvent evt) {
        if (evt.getType() == 300) {
            // The three values come from the event's data map; P_LOG_ID is boxed here and unboxed
            // when passed to showFoodActionSheet.
            final Long logId = (Long) evt.getData().get("P_LOG_ID");
            final String foodId = (String) evt.getData().get("P_FOOD_NO");
            final String foodRecipe = (String) evt.getData().get("P_FOOD_RECIPE");
            showFoodActionSheet(foodRecipe, logId, foodId);
        } else if (evt.getType() == 501) {
            purchaseRecipe();
        }
    }

    public void showFoodActionSheet(final String foodRecipe, final long logId, final String foodId) {
        // Any earlier sheet is dismissed, so at most one sheet is open at a time.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(0)
                .setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem menuItem) {
                        // Any item tap clears the flag, since the sheet closes on selection.
                        sheetShowing = false;

                        if (menuItem.getItemId() == R.id.delete) {
                            // Deletes the logged entry by id, then posts data events 211 and 212
                            // for other screens to react to.
                            CountItem.deleteById(logId);
                            DataEvent.post(211);
                            DataEvent.post(212);

                        } else if (menuItem.getItemId() == R.id.view) {
                            // Checks the saved unlock flag through AppUtils, not the premium
                            // field.
                            if (!AppUtils.isRecipeUnlocked(FoodListActivity.this)) {
                                Toast.makeText(FoodListActivity.this, "More detail is premium content.", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(FoodListActivity.this, FoodRecipeDetailActivity.class);
                                // These extras match what FoodRecipeDetailActivity reads:
                                // P_FOOD_RECIPE selects recipe or food mode, and P_ID is the item
                                // id.
                                intent.putExtra("P_FOOD_RECIPE", foodRecipe);
                                intent.putExtra("P_ID", foodId);
                                FoodListActivity.this.startActivity(intent);
                            }
                        }
                    }
                }).createDialog();

        // Cancelling by back or an outside tap bypasses the item listener, so the flag is cleared
        // here too.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sheetShowing = false;
            }
        });
        // Set before show so the flag is already true when the sheet appears.
        sheetShowing = true;
        bottomSheet.show();
    }
}
