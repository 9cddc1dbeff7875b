/*
 * Exercises the premium screens without a purchase and with a granted one. At start each screen
 * queries purchases and stores the result under the "recipe" preference, and a failed purchase
 * shows the billing error toast. A diary entry's bottom sheet deletes the entry for any user but
 * opens its detail only for a paid user. The base class drops the purchases granted here after
 * each test.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingService;
import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Job 4: the premium screens, FoodsActivity and FoodListActivity, against the billing stand-in. */
public class FoodsActivityTest extends AppTest {

    /**
     * This is the toast text shown when a purchase attempt fails.
     */
    private static final String BILLING_ERROR = "Diet Plan is having trouble with Google Play services. Please try again.";

    /** Posts the diary entry's DataEvent 300 and taps the bottom sheet's row (0 delete, 1 view). */
    private static void tapSheetRow(CountItem entry, int row) {
        // DataEvent 300 with these keys makes the activity show a bottom sheet for the entry, and
        // the sheet's first child holds the rows.
        Map<String, Object> data = new HashMap<>();
        data.put("P_LOG_ID", entry.getId());
        data.put("P_FOOD_NO", entry.getFoodNo());
        data.put("P_FOOD_RECIPE", "food");
        DataEvent.post(300, data);
        ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(android.support.design.R.id.design_bottom_sheet);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(row).performClick();
        idle();
    }

    private static CountItem logFirstFood() {
        // Logs one serving of the first food of an unfiltered load (empty query, "All", 0) on
        // today's date for period 1, so the sheet has a saved entry to act on.
        CountItem entry = new CountItem(1, FoodRepository.loadFoods("", "All", 0).second.get(0), AppUtils.getCurrentDateKey(), 1, 0);
        entry.save();
        return entry;
    }

    @Test
    public void premiumScreenQueriesUnpaidAndFailedPurchaseToasts() {
        FoodsActivity activity = Robolectric.setupActivity(FoodsActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Premium Membership", toolbar.getTitle().toString());

        idle();
        // The default passed is true, so reading false shows that the purchase query ran and
        // stored the unpaid state.
        assertFalse(AppUtils.loadBoolean(activity, "recipe", true));
        // There is no toast, so an unpaid result alone shows no error.
        assertNull(ShadowToast.getTextOfLatestToast());

        // ActionEvent 101 starts a purchase, which fails here and shows the billing error.
        ActionEvent.post(101);
        idle();
        assertEquals(BILLING_ERROR, ShadowToast.getTextOfLatestToast());

        tapToolbarBack(toolbar);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void foodListBuysFromPremiumDialogAndShowsEntrySheet() {
        CountItem entry = logFirstFood();
        FoodListActivity activity = Robolectric.setupActivity(FoodListActivity.class);
        idle();
        assertFalse(AppUtils.loadBoolean(activity, "recipe", true));

        ListView foods = activity.findViewById(R.id.listview);
        assertTrue(foods.getAdapter().getCount() > 0);
        // An unpaid tap on a food opens the premium dialog, and its positive button tries a
        // purchase.
        shadowOf(foods).performItemClick(0);
        AlertDialog premium = (AlertDialog) ShadowDialog.getLatestDialog();
        premium.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(BILLING_ERROR, ShadowToast.getTextOfLatestToast());

        tapSheetRow(entry, 1);
        // Viewing the detail is refused for an unpaid user with a toast, and no activity starts.
        assertEquals("More detail is premium content.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapSheetRow(entry, 0);
        // The delete row works without a purchase.
        assertNull(CountItem.findById(entry.getId()));
    }

    @Test
    public void paidUserIsStoredAsPremiumAndSheetOpensDetail() {
        // The purchase is granted before the activity starts, so the purchase query at start finds
        // it.
        InAppBillingService.grantPurchase("recipe");
        CountItem entry = logFirstFood();
        FoodListActivity activity = Robolectric.setupActivity(FoodListActivity.class);
        idle();
        // The default here is false, so reading true proves the paid state was stored.
        assertTrue(AppUtils.loadBoolean(activity, "recipe", false));

        tapSheetRow(entry, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(entry.getFoodNo(), detail.getStringExtra("P_ID"));
        assertEquals("food", detail.getStringExtra("P_FOOD_RECIPE"));
    }
}
