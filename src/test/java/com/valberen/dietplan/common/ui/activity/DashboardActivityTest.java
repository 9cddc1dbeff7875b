/*
 * Clicks each dashboard screen button and its label, and checks the intent each click starts. It
 * then checks that the more button starts an activity on a raw resource of the package. Every
 * click is followed by idle() so the posted click handling runs before the started intent is read.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.fragment.HorizontalCalendarFragment;
import com.valberen.dietplan.common.ui.fragment.PlansFragment;
import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: DashboardActivity's buttons and labels open their screens; the more button the guide book. */
public class DashboardActivityTest extends AppTest {

    @Test
    public void buttonsAndLabelsOpenTheirScreens() {
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        // Each row pairs a button with its label, and both views in a row must start the same
        // screen.
        int[][] views = {{R.id.plan, R.id.label_plan}, {R.id.calendar, R.id.label_calendar}, {R.id.shop, R.id.label_shop},
                {R.id.recipe, R.id.label_recipe}};
        // There are three fragments for four rows, so row index 3 (recipe) falls past the end and
        // is expected to open FoodListActivity instead of CommonActivity.
        Class<?>[] fragments = {PlansFragment.class, HorizontalCalendarFragment.class, ShopListFragment.class};
        for (int i = 0; i < views.length; i++) {
            for (int id : views[i]) {
                activity.findViewById(id).performClick();
                idle();
                // getNextStartedActivity removes the intent it returns, so each click is checked
                // against its own intent only.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                if (i < fragments.length) {
                    assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
                    assertEquals(fragments[i].getCanonicalName(), intent.getStringExtra("f"));
                } else {
                    assertEquals(FoodListActivity.class.getName(), intent.getComponent().getClassName());
                }
            }
        }

        activity.findViewById(R.id.btn_more).performClick();
        idle();
        Intent book = shadowOf(activity).getNextStartedActivity();
        // The data is an android.resource URI built from the package name and the raw resource id,
        // not from a file path.
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.b00mv7pv40, book.getDataString());
    }
}
