/*
 * Hosts the main two-page screen: a ViewPager with a meal plan collection page and a favorites
 * page, kept in step with a bottom navigation bar in both directions. On creation it also starts
 * in-app billing. Once setup succeeds, the inventory is queried, the "recipe" purchase sets the
 * premium flag, that flag is saved in preferences, and a refresh ActionEvent is posted. While
 * started, the activity is registered on the default EventBus. It answers a DataEvent of type 300
 * by opening a bottom sheet for one logged item, from which the item can be deleted or, when
 * recipes are unlocked, its recipe opened.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.SkuDetails;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.ui.adapter.FoodPagerAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.fragment.FavoriteMealPlanListFragment;
import com.valberen.dietplan.common.ui.fragment.MealPlanCollectionFragment;
import com.valberen.dietplan.common.util.AppUtils;

import de.greenrobot.event.EventBus;

public class MealPlanMainActivity extends BaseActivity {

    private AppBarLayout appBar;
    private Toolbar toolbar;

    private FoodPagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private BottomNavigationView bottomNavigation;

    private BottomSheetMenuDialog bottomSheet;

    /**
     * True from the moment a sheet is shown until an item is picked, the sheet is cancelled or
     * back dismisses it; onBackPressed reads it to decide whether back closes the sheet or the
     * activity.
     */
    private boolean bottomSheetShowing;

    private BillingHelper billingHelper;

    /**
     * Seeded from the stored unlock state in onCreate, then overwritten by the inventory result,
     * or reloaded from storage when billing reports a failure.
     */
    private boolean premium = false;

    private String logTag = "Billing";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meal_plan_main);

        appBar = (AppBarLayout) findViewById(R.id.appbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        setSupportActionBar(toolbar);
        viewPager = (ViewPager) findViewById(R.id.vpPager);
        pagerAdapter = new FoodPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new MealPlanCollectionFragment());
        pagerAdapter.addFragment(new FavoriteMealPlanListFragment());

        viewPager.setAdapter(pagerAdapter);
        // The adapter holds two fragments, so a limit of 2 keeps both pages alive when off screen
        // and switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page index maps to a navigation item: 0 is navigation_guild and 1 is
                // navigation_favorite, the reverse of the mapping in the navigation listener
                // below, so swiping and tapping stay in sync.
                if (position == 0) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_guild);
                } else if (position == 1) {
                    bottomNavigation.setSelectedItemId(R.id.navigation_favorite);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true marks the tapped item as selected; any other id returns false and
                // leaves the selection unchanged.
                switch (item.getItemId()) {
                    case R.id.navigation_guild:
                        viewPager.setCurrentItem(0);
                        return true;
                    case R.id.navigation_favorite:
                        viewPager.setCurrentItem(1);
                        return true;
                }
                return false;
            }

        });

        // The saved unlock state is read first so premium has a value before the asynchronous
        // billing result arrives.
        premium = AppUtils.isRecipeUnlocked(this);

        setupBilling();
    }

    /**
     * Posts an ActionEvent of type 102. It is called at the end of every setup callback and again
     * after a successful inventory query.
     */
    private void postRefreshEvent() {
        ActionEvent.post(102);
    }

    /**
     * Receives the asynchronous inventory result. Only a successful query with a live helper
     * changes the stored flag, and the flag is true exactly when a purchase for the "recipe" SKU
     * is present. A failed query falls back to showBillingError.
     */
    BillingHelper.InventoryListener inventoryListener =
            new BillingHelper.InventoryListener() {
                @Override
                public void onQueryInventoryFinished(BillingResult result,
                                                     Inventory inv) {
                    if (billingHelper != null && !result.isFailure()) {
                        SkuDetails sku = inv.getSkuDetails("recipe");
                        Log.d(logTag, "skuDetails - " + (sku != null));
                        Log.d(logTag, "hasPurchase - " + inv.hasPurchase("recipe"));

                        premium = inv.getPurchase("recipe") != null;
                        // Stored under the same "recipe" key that showBillingError reads back, so
                        // a later billing failure still honours an earlier purchase.
                        AppUtils.saveBoolean(MealPlanMainActivity.this, "recipe", premium);

                        postRefreshEvent();
                    } else {
                        // The resource text has a %1$s placeholder, which is filled with the app
                        // name by plain string replacement.
                        String msg = getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name));
                        showBillingError(msg);
                    }
                }
            };

    /**
     * Creates the helper and starts its asynchronous setup; the setup callback, not this method,
     * queries the inventory. Any exception while constructing or starting is only printed, which
     * leaves premium at its stored value.
     */
    public void setupBilling() {
        try {
            billingHelper = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
            billingHelper.startSetup(
                    new BillingHelper.OnIabSetupFinishedListener() {
                        @Override
                        public void onIabSetupFinished(BillingResult result) {
                            if (!result.isSuccess()) {
                                Log.d(logTag, "In-app Billing setup failed: " + result);

                                String msg = getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name));
                                showBillingError(msg);
                            } else {
                                String msg = "In-app Billing is set up OK";
                                Log.d(logTag, msg);

                                try {
                                    // The inventory is queried only from the success branch, so it
                                    // never runs on a helper whose setup failed.
                                    billingHelper.queryInventoryAsync(inventoryListener);
                                } catch (Exception e) {
                                    Log.e(logTag, "IabHelper.startSetup", e);
                                    String msg1 = getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name));
                                    showBillingError(msg1);
                                }
                            }
                            // Runs after both success and failure, so listeners refresh even when
                            // billing is unavailable.
                            postRefreshEvent();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads premium from storage rather than trusting the field, so a failure never clears a
     * purchase saved earlier. Example: a stored true suppresses the toast; a stored false, or a
     * missing key that defaults to false, shows it.
     */
    private void showBillingError(String msg) {
        premium = AppUtils.loadBoolean(this, "recipe", false);

        // Only users without a stored purchase see the error
        if (!premium) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onEventMainThread(ActionEvent event) {
        // Only type 101 is handled here; other ActionEvent types are ignored.
        if (event.getType() == 101) {
            onDataChanged();
        }
    }

    public void onDataChanged() {
    }

    @Override
    public void onBackPressed() {
        if (bottomSheet != null && bottomSheetShowing) {
            bottomSheet.dismiss();
            bottomSheetShowing = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means events reach the
        // onEventMainThread handlers only while the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 300) {
            // The data map must hold a Long under P_LOG_ID; a missing entry throws when it is
            // unboxed into showPlanMenu's long parameter.
            Long logId = (Long) event.getData().get("P_LOG_ID");
            String foodNo = (String) event.getData().get("P_FOOD_NO");

            String foodRecipe = (String) event.getData().get("P_FOOD_RECIPE");
            showPlanMenu(foodRecipe, logId, foodNo);
        } else if (event.getType() == 501) {
            onDataChanged();
        }
    }

    public void showPlanMenu(final String recipe, final long logId, final String foodNo) {
        // Any earlier sheet is dismissed before a new one is built, so only one sheet is open at a
        // time and the field refers to it.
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
                        bottomSheetShowing = false;

                        // Delete removes the CountItem by the log id captured when the sheet
                        // opened, then posts DataEvents 211 and 212 for the screens that listen
                        // for them.
                        if (menuItem.getItemId() == R.id.delete) {
                            CountItem.deleteById(logId);

                            DataEvent.post(211);
                            DataEvent.post(212);
                        } else if (menuItem.getItemId() == R.id.view) {
                            // Unlock is checked at click time rather than when the sheet opened,
                            // so the current stored state decides.
                            if (AppUtils.isRecipeUnlocked(MealPlanMainActivity.this)) {
                                Intent detail = new Intent(MealPlanMainActivity.this, FoodRecipeDetailActivity.class);
                                detail.putExtra("P_FOOD_RECIPE", recipe);
                                detail.putExtra("P_ID", foodNo);

                                startActivity(detail);
                            } else {
                                Toast.makeText(MealPlanMainActivity.this, "More detail is premium content.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .createDialog();
        // A cancel (tapping outside or pressing back inside the dialog) does not go through the
        // item listener, so it clears the flag separately.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomSheetShowing = false;
            }
        });

        bottomSheetShowing = true;
        bottomSheet.show();
    }
}
