/*
 * Checks the path from the meal-plan collection to one plan's recipe grid. openSecondPlan taps row
 * 1 in MealPlanMainActivity, checks the started intent, and builds the CommonActivity from that
 * same intent, so its extras reach the screen. The test then reads the grid's RecipeGridAdapter
 * for titles and image URLs.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MealPlanMainActivity;
import com.valberen.dietplan.common.ui.adapter.RecipeGridAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A plan tapped in the collection opens the grid of its recipes. */
public class MealPlanListFragmentTest extends AppTest {

    /** Taps the collection's second plan (Low Carb Starter) and opens the grid of its recipes that the tap starts. */
    public static CommonActivity openSecondPlan() {
        MealPlanMainActivity main = Robolectric.setupActivity(MealPlanMainActivity.class);
        // Lets the list's pending work finish before the row is taken from its adapter.
        idle();
        AdapterView<?> plans = main.findViewById(R.id.list_view);
        // Clicks position 1 with id 1, using a row view built by the adapter rather than one taken
        // from the screen.
        plans.performItemClick(plans.getAdapter().getView(1, null, plans), 1, 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        // CommonActivity picks its page from the "f" extra; P_ID carries the plan's slug.
        assertEquals("meal_plan_list", intent.getStringExtra("f"));
        assertEquals("low-carb-starter", intent.getStringExtra("P_ID"));

        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void tappedPlanOpensGridOfItsRecipes() {
        CommonActivity activity = openSecondPlan();
        AdapterView<?> grid = activity.findViewById(R.id.grid_view);
        RecipeGridAdapter adapter = (RecipeGridAdapter) grid.getAdapter();
        // Exactly two recipes are expected, and a hidden progress bar shows that loading has
        // finished.
        assertEquals(2, adapter.getCount());
        assertFalse(activity.findViewById(R.id.progressBar).isShown());
        String[] titles = {"Lemon Herb Chicken", "Zucchini Noodles"};
        String[] images = {"lemon-herb-chicken", "zucchini-noodles"};
        for (int i = 0; i < 2; i++) {
            View cell = adapter.getView(i, null, grid);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
            // Each image URL is a fixed prefix, then the slug in images[], then ".jpg".
            assertEquals("http://media-cdn.example/recipe/" + images[i] + ".jpg", adapter.getRecipe(i).getImageUrl());
        }
    }
}
