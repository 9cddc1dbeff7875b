/*
 * Tests the food tab of MainActivity. openFoodTab makes AsyncTasks run inline, opens the activity,
 * switches to the food tab and unwraps the FoodSearchAdapter, whose counts and foods the checks
 * use while tap reads rows from the list's children. Searches go through either IME done or the
 * search button, and filter chips are the children of item_list's first child. Without a granted
 * purchase foods show a lock and a tap asks to buy, which fails with a Play services toast;
 * calling grantPurchase("recipe") before opening removes the locks, and taps open
 * FoodRecipeDetailActivity.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.adapter.FoodSearchAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The food tab (page 2 of MainActivity): list, search, filter, paging and the premium gate. */
public class FoodListFragmentTest extends AppTest {

    private MainActivity activity;
    private ListView list;
    private FoodSearchAdapter foods;

    private void openFoodTab() {
        // Pages load in place; their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        activity.findViewById(R.id.navigation_food).performClick();
        idle();
        list = activity.findViewById(R.id.listview);
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the food adapter is unwrapped to count foods only.
        foods = (FoodSearchAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Only rows already laid out are searched; the test fails with AssertionError if the name is
     * not among them.
     */
    private void tap(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.name))) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * imeDone picks the keyboard action or the search button, so both submit paths are covered.
     */
    private void search(String word, boolean imeDone) {
        EditText searchText = activity.findViewById(R.id.searchText);
        searchText.setText(word);
        if (imeDone) searchText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        else activity.findViewById(R.id.btn_search).performClick();
        idle();
    }

    @Test
    public void foodTabListsSearchesFiltersAndPages() {
        openFoodTab();
        View first = list.getChildAt(0);
        assertEquals("Almonds", text(first, R.id.name));
        assertEquals("Nuts", text(first, R.id.desc));
        assertEquals("164 kCal", text(first, R.id.calories));
        assertEquals("1 oz", text(first, R.id.servings));
        // Without a purchase the first food shows its lock.
        assertEquals(View.VISIBLE, first.findViewById(R.id.lock).getVisibility());
        // The first page holds 20 foods.
        assertEquals(20, foods.getCount());

        search("lemon", true);
        assertEquals(1, foods.getCount());
        assertEquals("Lemon herb chicken", foods.getFood(0).getName());
        search("no such food", false);
        // A search with no match hides the list, and an empty search shows it again.
        assertEquals(View.GONE, list.getVisibility());
        search("", false);
        assertEquals(View.VISIBLE, list.getVisibility());

        // A filter pick or a reload (ActionEvent 102, posted after a purchase) after a no-match
        // search shows the list again once it holds foods.
        ViewGroup filters = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.item_list)).getChildAt(0);
        search("burrito", false);
        ActionEvent.post(102);
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        search("burrito", false);
        // Child 7 is Snacks, per the labels below; picking it after the no-match search shows 6
        // foods and the list again.
        filters.getChildAt(7).performClick();
        idle();
        assertEquals(6, foods.getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < filters.getChildCount(); i++) labels.append(text(filters.getChildAt(i), R.id.label)).append(',');
        assertEquals("All,Dairy,Drinks,Fruit,Grains,Protein,Recipe,Snacks,Vegetables,", labels.toString());
        filters.getChildAt(3).performClick();
        idle();
        assertEquals(9, foods.getCount());
        // The Fruit filter leaves 9 foods, each with category Fruit, and marks its chip with the
        // selected background.
        for (int i = 0; i < foods.getCount(); i++) assertEquals("Fruit", foods.getFood(i).getCate());
        View fruit = filters.getChildAt(3).findViewById(R.id.container);
        assertEquals(R.drawable.bk_reg_round_select, shadowOf(fruit.getBackground()).getCreatedFromResId());
        filters.getChildAt(0).performClick();
        idle();
        // All brings back the first page of 20.
        assertEquals(20, foods.getCount());

        // Each time the last row shows, the next page is appended; 51 foods make three pages.
        for (int pages = 0; foods.hasMorePages() && pages < 5; pages++) {
            // Selecting the last row is what asks the adapter for the next page.
            list.setSelection(foods.getCount() - 1);
            idle();
        }
        assertEquals(51, foods.getCount());
        assertEquals("Whole wheat bread", foods.getFood(50).getName());
    }

    @Test
    public void lockedFoodAsksForPurchaseAndUnpaidPurchaseFails() {
        openFoodTab();
        // A locked food opens a purchase dialog and neither starts an activity nor shows a toast.
        tap("Apple");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String appName = activity.getString(R.string.app_name);
        // With no paid purchase the buy attempt shows the unknown-issue message filled with the
        // app name, and recipes stay locked.
        assertEquals(activity.getString(R.string.common_google_play_services_unknown_issue, appName),
                ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isRecipeUnlocked(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ownedPurchaseUnlocksFoodsAndRecipes() {
        // Granted before the tab opens, so the unlocked state is seen while the tab sets up.
        InAppBillingService.grantPurchase("recipe");
        openFoodTab();
        assertTrue(AppUtils.isRecipeUnlocked(activity));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.lock).getVisibility());

        tap("Apple");
        Intent food = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), food.getComponent().getClassName());
        assertEquals("1001", food.getStringExtra("P_ID"));
        // A plain food opens with its number, 1001, and P_FOOD_RECIPE "food"; the parfait below
        // opens as "recipe" with id 148877.
        assertEquals("food", food.getStringExtra("P_FOOD_RECIPE"));

        search("parfait", true);
        tap("Greek yogurt parfait");
        Intent recipe = shadowOf(activity).getNextStartedActivity();
        assertEquals("148877", recipe.getStringExtra("P_ID"));
        assertEquals("recipe", recipe.getStringExtra("P_FOOD_RECIPE"));
    }
}
