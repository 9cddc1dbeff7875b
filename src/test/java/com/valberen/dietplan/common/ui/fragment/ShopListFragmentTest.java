/*
 * Checks the shopping list from two entry points: a plan's cart menu item in PlanPreviewActivity,
 * which starts ShopListActivity, and More > shop, which starts a CommonActivity. Rows are read
 * with name(), which builds each row through the adapter, and rows() joins the row names as
 * "[name]". The first test adds a row, types a name, then builds a new ShopListActivity from the
 * same intent to show that the name is kept.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: the shopping list, from a plan's cart menu item and from More > shop. */
public class ShopListFragmentTest extends AppTest {

    private static EditText name(ListView list, int position) {
        // Builds the row fresh through getView, so it does not depend on layout; edits go to this
        // view, not to any row shown on screen.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.shop_name);
    }

    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) rows.append('[').append(name(list, i).getText()).append(']');
        return rows.toString();
    }

    @Test
    public void planCartListsPlanItemsAndAddedRows() {
        Plan plan = new Plan();
        plan.setDays(3);
        plan.save();
        // Food 1001 is planned twice and 1002 once, yet the list below shows Apple only once, so
        // repeated foods are merged into one row.
        PlanItem.doPlan(plan.getId(), 1, 1, FoodRepository.findByFoodNo("1001"));
        PlanItem.doPlan(plan.getId(), 2, 3, FoodRepository.findByFoodNo("1002"));
        PlanItem.doPlan(plan.getId(), 3, 1, FoodRepository.findByFoodNo("1001"));
        // P_ID is put as a long; the same intent is reused later to open the list a second time.
        Intent intent = new Intent().putExtra("P_ID", plan.getId());
        PlanPreviewActivity preview = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().get();
        ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(Menu.FIRST, 0);
        ShopListActivity shop = Robolectric.buildActivity(ShopListActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        ListView list = shop.findViewById(R.id.list_view);
        assertEquals("[Apple][Banana]", rows(list));
        assertEquals(View.GONE, shop.findViewById(R.id.placeholder).getVisibility());

        // btn_add appends an empty row, at position 2, after the two plan rows.
        shop.findViewById(R.id.btn_add).performClick();
        idle();
        name(list, 2).setText("Milk");
        // A new activity built from the same intent still shows "Milk", so the typed name is kept
        // beyond the first activity.
        shop = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        assertEquals("[Apple][Banana][Milk]", rows((ListView) shop.findViewById(R.id.list_view)));
    }

    @Test
    public void defaultListPlaceholderAddsItem() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.navigation_more).performClick();
        idle();
        main.findViewById(R.id.shop).performClick();
        idle();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        View placeholder = activity.findViewById(R.id.placeholder);
        // The default list starts empty: the placeholder is visible and the list is hidden.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Clicking the placeholder adds one row and hides the placeholder.
        placeholder.performClick();
        idle();
        assertEquals(1, list.getCount());
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}
