/*
 * Hosts four fragment pages in a non-swipeable pager kept in step with a bottom navigation bar,
 * plus a favorites toolbar action shown only on page 1 and a bottom sheet of actions for a logged
 * food. It runs the same "recipe" billing flow as FoodsActivity: setup and an inventory query in
 * onCreate, purchases triggered by bus events, and results stored in the "recipe" preference and
 * announced with action 102. Bus events arrive only between onStart and onStop. DataEvent 300
 * opens the food sheet, and a granted permission request 8002 posts action 101, which this
 * activity turns into a purchase.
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
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.billing.BillingHelper;
import com.valberen.dietplan.common.billing.BillingResult;
import com.valberen.dietplan.common.billing.Inventory;
import com.valberen.dietplan.common.billing.Purchase;
import com.valberen.dietplan.common.billing.SkuDetails;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.ui.adapter.MainPagerAdapter;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import de.greenrobot.event.EventBus;

/**
 * Implements the EasyPermissions callbacks so that results forwarded from
 * onRequestPermissionsResult reach onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Pager with four pages from MainPagerAdapter; it is switched by the bottom bar and by Back,
     * not by swiping.
     */
    private NonSwipeableViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private BottomNavigationView bottomNavigation;
    private Toolbar toolbar;
    private MenuItem favoritesMenuItem;
    /**
     * The current food sheet, replaced on each showFoodSheet call; bottomSheetShowing tracks
     * whether it is open so that Back can close it first.
     */
    private BottomSheetMenuDialog bottomSheetDialog;
    private boolean bottomSheetShowing;
    private AppBarLayout appBarLayout;

    /**
     * True only after billing setup succeeded and the inventory query started; startPurchase
     * checks it before launching a purchase.
     */
    private boolean billingReady;
    private BillingHelper billingHelper;
    /**
     * Seeded from storage in onCreate, then overwritten by billing results and by each
     * showBillingError call.
     */
    private boolean premium = false;
    private String logTag = "Billing";

    //Billing methods
    BillingHelper.InventoryListener inventoryListener = new BillingHelper.InventoryListener() {
        @Override
        public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
            // A failed query leaves the stored flag as it was; showBillingError reloads that flag
            // and shows a toast only when it is false.
            if (billingHelper == null || result.isFailure()) {
                //There was a problem.
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }

            SkuDetails skuDetails = inventory.getSkuDetails("recipe");
            Log.d(logTag, "skuDetails - " + (skuDetails != null ));
            Log.d(logTag, "hasPurchase - " + inventory.hasPurchase("recipe"));
            // The purchase record decides the flag; a successful query without it stores false
            // even if an earlier purchase stored true.
            premium = inventory.getPurchase("recipe") != null;
            AppUtils.saveBoolean(MainActivity.this, "recipe", premium);
            postRefreshEvent();
        }
    };

    BillingHelper.PurchaseFinishedListener purchaseListener = new BillingHelper.PurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(BillingResult result, Purchase purchase) {
            Log.d(logTag, "Purchase end");
            // Success marks the user premium from the result alone and persists that state;
            // failure leaves both the field and the stored flag unchanged.
            if (result.isFailure()) {
                // Oh noes, there was a problem.
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
            }
            else {
                premium = true;
                AppUtils.saveBoolean(MainActivity.this, "recipe", true);
                postRefreshEvent();
            }
        }
    };

    /**
     * Views are looked up before the listeners that use them are attached, and premium is seeded
     * from storage before billing setup, so the stored state applies until the inventory query
     * answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valberen.dietplan.pro.app.R.layout.activity_main);
        appBarLayout = (AppBarLayout)findViewById(com.valberen.dietplan.pro.app.R.id.appbar);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        viewPager = (NonSwipeableViewPager) findViewById(com.valberen.dietplan.pro.app.R.id.vpPager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 with four pages keeps every page alive, so switching tabs does not recreate
        // fragments.
        viewPager.setOffscreenPageLimit(4); //Not to destroy fragment
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the pager position onto the bottom bar: positions 0 to 3 map to the
                // guild, food, calendar and more items, and any other position leaves the
                // selection alone.
                if (position == 0){
                    bottomNavigation.setSelectedItemId(com.valberen.dietplan.pro.app.R.id.navigation_guild);
                } else if (position == 1){
                    bottomNavigation.setSelectedItemId(com.valberen.dietplan.pro.app.R.id.navigation_food);
                } else if (position == 2){
                    bottomNavigation.setSelectedItemId(com.valberen.dietplan.pro.app.R.id.navigation_calendar);
                } else if (position == 3){
                    bottomNavigation.setSelectedItemId(com.valberen.dietplan.pro.app.R.id.navigation_more);
                }

                // Favorites is offered only on page 1; favoritesMenuItem is created in
                // onCreateOptionsMenu.
                favoritesMenuItem.setVisible(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bottomNavigation = (BottomNavigationView) findViewById(com.valberen.dietplan.pro.app.R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                        // Each tab moves the pager to its page, and returning true lets the bar
                        // show that item as selected; an unknown id returns false, so the
                        // selection does not change.
                        switch (item.getItemId()) {
                            case com.valberen.dietplan.pro.app.R.id.navigation_guild:
                                viewPager.setCurrentItem(0);
                                return true;

                            case com.valberen.dietplan.pro.app.R.id.navigation_food:
                                viewPager.setCurrentItem(1);
                                return true;

                            case com.valberen.dietplan.pro.app.R.id.navigation_calendar:
                                viewPager.setCurrentItem(2);
                                return true;

                            case com.valberen.dietplan.pro.app.R.id.navigation_more:
                                viewPager.setCurrentItem(3);
                                return true;
                        }
                        return false;
                    }

                });

        premium = AppUtils.isRecipeUnlocked(this);
        setupBilling();
    }

    //EVENT FROM ui or SERVICE FROM Billing Service ---------------------------------------------------------------------------------------->
    private void postRefreshEvent(){
        ActionEvent.post(102);
    }

    //BILLING methods ----------------------------------------------------------------------------------------------------->

    /**
     * To init all billing configs, must be called before using Billing service.
     */
    public void setupBilling() {
        // Exceptions while creating the helper or starting setup are only printed and leave
        // billingReady false, so startPurchase then shows the error toast.
        try {
            billingHelper = new BillingHelper(this, "YOUR_BASE64_PUBLIC_KEY");
            billingHelper.startSetup(new BillingHelper.OnIabSetupFinishedListener() {
                @Override
                public void onIabSetupFinished(BillingResult result) {
                    if (!result.isSuccess()) {
                        Log.d(logTag, "In-app Billing setup failed: " + result);
                        showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                    }
                    else {
                        Log.d(logTag, "In-app Billing is set up OK");
                        try {
                            // billingReady becomes true only if starting the query does not throw;
                            // the query's result arrives later in inventoryListener.
                            billingHelper.queryInventoryAsync(inventoryListener);
                            billingReady = true;
                        } catch (Exception ex) {
                            Log.e(logTag, "IabHelper.startSetup", ex);
                            showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                        }
                    }
                    // A refresh is posted whether setup succeeded or failed.
                    postRefreshEvent();
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Purchase results come back here; any result the helper reports as not its own goes on to the
     * default handling.
     */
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

    /**
     * Reloads premium from the stored flag, defaulting to false, before deciding; a stored true
     * suppresses the toast, so an unlocked user is not shown billing errors.
     */
    private void showBillingError(String err){
        premium = AppUtils.loadBoolean(this, "recipe", false);
        if (!premium)
            Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * The flow is refused with the error toast until setup has succeeded, and a BillingException
     * from the helper is printed and reported the same way.
     */
    public void startPurchase(){
        try {
            // Launch the purchase flow
            if (!billingReady){
                showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
                return;
            }
            billingHelper.launchPurchaseFlow(this, "recipe", 10001, purchaseListener, getString(com.valberen.dietplan.pro.app.R.string.pt));
        } catch (BillingHelper.BillingException ex){
            ex.printStackTrace();
            showBillingError(getString(com.valberen.dietplan.pro.app.R.string.common_google_play_services_unknown_issue).replace("%1$s", getString(R.string.app_name)));
        }
    }

    //EVENT FROM ui ----------------------------------------------------------------------------------------->
    public void onEventMainThread(ActionEvent event){
        // Delivered on the main thread by greenrobot's onEventMainThread convention; action 101,
        // also posted by onPermissionsGranted, starts the purchase.
        if (event.getType() == 101)
            startPurchase();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST serves as the item id; the item starts hidden, and onPageSelected shows it
        // only on page 1.
        favoritesMenuItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, com.valberen.dietplan.pro.app.R.string.title_favorites);
        favoritesMenuItem .setIcon(com.valberen.dietplan.pro.app.R.drawable.ic_star_border_white_24dp);
        favoritesMenuItem .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        favoritesMenuItem .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override public boolean onMenuItemClick(MenuItem item) {
                Intent intent = new Intent(MainActivity.this, FavoriteFoodsActivity.class);
                startActivity(intent);
                // Returning false does not consume the click, so normal menu handling still runs
                // after the favorites screen is started.
                return false;
            }
        });
        favoritesMenuItem.setVisible(false);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open food sheet, then returns to page 0 from any other page, and
        // leaves the activity only when already on page 0.
        if (bottomSheetDialog != null && bottomSheetShowing) {
            bottomSheetDialog.dismiss();
            bottomSheetShowing = false;
            return;
        }
        if (viewPager.getCurrentItem() > 0){
            viewPager.setCurrentItem(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus delivery is limited to the started state; events posted while the activity is
        // stopped are not seen here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //DATA EVENTS ----------------------------------------------------------------------------------------->
    public void onEventMainThread(DataEvent event){
        if (event.getType() == 300){
            // DataEvent 300 must carry P_LOG_ID as a non-null Long, because it is unboxed into
            // showFoodSheet's long parameter, along with the P_FOOD_NO and P_FOOD_RECIPE strings;
            // type 501 starts a purchase, and other types are ignored.
            Long logId = (Long)event.getData().get("P_LOG_ID");
            String foodNo = (String)event.getData().get("P_FOOD_NO");
            String foodRecipe = (String)event.getData().get("P_FOOD_RECIPE");
            showFoodSheet(foodRecipe, logId, foodNo);
        } else {
            if (event.getType() == 501)
                startPurchase();
        }
    }

    public void showFoodSheet(final String recipe, final long logId , final String foodNo){
        // Only one sheet exists at a time: any earlier sheet is dismissed before the new one
        // replaces the field.
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();

        bottomSheetDialog = new BottomSheetBuilder(this, com.valberen.dietplan.pro.app.R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(0)
                .setAppBarLayout(appBarLayout)
                .setMenu(com.valberen.dietplan.pro.app.R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem menuItem) {
                        // Any item click counts as closing the sheet, including a view click that
                        // is refused for non-premium users.
                        bottomSheetShowing = false;
                        if (menuItem.getItemId() == com.valberen.dietplan.pro.app.R.id.delete){
                            // Deletes the entry captured as logId when the sheet was built, then
                            // posts DataEvent 211 and 212 in that order.
                            CountItem.deleteById(logId);
                            DataEvent.post(211);
                            DataEvent.post(212);
                        } else if (menuItem.getItemId() == R.id.view) {
                            // Checks the stored unlock on each click rather than the premium
                            // field, so a purchase saved after the sheet opened is honored.
                            if (!AppUtils.isRecipeUnlocked(MainActivity.this)){
                                Toast.makeText(MainActivity.this, "More detail is premium content.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = new Intent(MainActivity.this, FoodRecipeDetailActivity.class);
                            // The detail screen receives the recipe text under P_FOOD_RECIPE and
                            // the food number under P_ID.
                            intent.putExtra("P_FOOD_RECIPE", recipe);
                            intent.putExtra("P_ID", foodNo);
                            startActivity(intent);
                        }
                    }
                })
                .createDialog();
        // Cancelling the dialog, such as tapping outside it or pressing Back while it has focus,
        // also clears the flag, so onBackPressed does not treat a closed sheet as open.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                bottomSheetShowing = false;
            }
        });
        bottomSheetShowing = true;
        bottomSheetDialog.show();
    }

    //PERMISSION METHODS-------------------------------------------------------------------------->
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are passed on to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only request 8002 is acted on: granting it posts action 101, which onEventMainThread
        // turns into startPurchase while the activity is registered on the bus.
        if (8002 == requestCode) {
            ActionEvent.post(101);
        }
    }

    /**
     * A denied request, including 8002, triggers nothing, so no purchase is started.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
