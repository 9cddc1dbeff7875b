/*
 * Tests the main meal-plan screen under Robolectric: the plan list built from a JSON database
 * file, the bottom navigation switching the pager, and the favorites grid refreshed after a recipe
 * page toggles a favorite. Without the "firebase_database_file" property the activity shows the
 * two sample plans the first test expects. usePlans writes a temp JSON file and points that
 * property at it, and the @After method clears it again. Favorites are exercised by pausing and
 * stopping the main activity, running a MealPlanWebActivity with its own lifecycle, then
 * restarting the main one and reading the same grid again.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.entity.MenuItem;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.adapter.PlanGridAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Online meal plans: the plan collection tab, the bottom navigation and the favorites tab. */
public class MealPlanMainActivityTest extends AppTest {

    @After
    public void useSampleData() {
        // System properties live for the whole JVM, so without this a later test would still read
        // the temp file written by an earlier one.
        System.clearProperty("firebase_database_file");
    }

    private static String row(AdapterView<?> list, int position) {
        // Passing a null convertView makes the adapter build a fresh row, so the check does not
        // depend on the list having laid out its children.
        View v = list.getAdapter().getView(position, null, list);
        // Joins title, desc and num with " | ", for example "Low Carb Starter | An easy start with
        // fewer carbs. | 14 meals".
        return ((TextView) v.findViewById(R.id.title)).getText() + " | " + ((TextView) v.findViewById(R.id.desc)).getText()
                + " | " + ((TextView) v.findViewById(R.id.num)).getText();
    }

    /**
     * The plans argument is the inside of the "plan" object, keyed entries without outer braces;
     * passing noTag yields {"database": {"plan": {"c": {...}}}}.
     */
    private static void usePlans(String plans) throws IOException {
        File file = File.createTempFile("plans", ".json");
        // deleteOnExit removes the file only when the JVM exits, not when the test ends.
        file.deleteOnExit();
        // Try-with-resources closes the writer so the JSON is flushed before the property points
        // at the file.
        try (FileWriter out = new FileWriter(file)) {
            out.write("{\"database\": {\"plan\": {" + plans + "}}}");
        }
        System.setProperty("firebase_database_file", file.getAbsolutePath());
    }

    @Test
    public void plansTabListsSamplePlansAndNavigationSwitchesTabs() {
        MealPlanMainActivity activity = Robolectric.setupActivity(MealPlanMainActivity.class);
        idle();
        AdapterView<?> list = activity.findViewById(R.id.list_view);
        ViewPager pager = activity.findViewById(R.id.vpPager);

        // The sample data holds two plans, and their third field reads as a meal count.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Clean Eating Week | Seven days of simple whole-food meals. | 21 meals", row(list, 0));
        assertEquals("Low Carb Starter | An easy start with fewer carbs. | 14 meals", row(list, 1));
        // Once rows exist the progress bar is gone; compare the empty case in the next test, where
        // it stays visible.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        activity.findViewById(R.id.navigation_favorite).performClick();
        // The favorite item selects pager page 1 and the guild item page 0.
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.navigation_guild).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void incompletePlansAreSkippedRowsFollowPriorityAndProgressShowsWhileEmpty() throws IOException {
        // A plan with a ".priority" but no "tag" field; the next asserts show it is left out of
        // the list.
        String noTag = "\"c\": {\".priority\": 0, \"id\": \"no-tag\", \"title\": \"No tag\", \"desc\": \"d\", \"cover\": \"c.jpg\"}";
        usePlans(noTag);
        MealPlanMainActivity empty = Robolectric.setupActivity(MealPlanMainActivity.class);
        idle();
        assertEquals(0, ((AdapterView<?>) empty.findViewById(R.id.list_view)).getAdapter().getCount());
        // With only the tagless plan the list stays empty and the progress bar stays visible.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.progress_bar).getVisibility());

        // Keys "a" and "b" carry priorities 2 and 1, so the rows come out as First then Second,
        // not in key order; the tagless "c" is still dropped, leaving 2 rows.
        usePlans(noTag + ", \"a\": {\".priority\": 2, \"id\": \"second\", \"title\": \"Second\", \"desc\": \"d2\", \"tag\": \"t2\", \"cover\": \"a.jpg\"}"
                + ", \"b\": {\".priority\": 1, \"id\": \"first\", \"title\": \"First\", \"desc\": \"d1\", \"tag\": \"t1\", \"cover\": \"b.jpg\"}");
        MealPlanMainActivity activity = Robolectric.setupActivity(MealPlanMainActivity.class);
        idle();
        AdapterView<?> list = activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        // Here the third field shows the tag value, t1.
        assertEquals("First | d1 | t1", row(list, 0));
        assertEquals("Second | d2 | t2", row(list, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void favoritesTabShowsSavedFavoritesAndIsCurrentAfterAddOrRemove() {
        // A locally saved plan; the favorites grid still counts 0 below, so saved plans do not
        // appear as favorites.
        Plan own = new Plan();
        own.setTitle("My own week");
        own.setDays(7);
        own.save();
        // The controller is kept so toggleFavoriteOnItsPage can stop and restart this same
        // activity.
        ActivityController<MealPlanMainActivity> main = Robolectric.buildActivity(MealPlanMainActivity.class).setup();
        MealPlanMainActivity activity = main.get();
        activity.findViewById(R.id.navigation_favorite).performClick();
        idle();
        ViewPager pager = activity.findViewById(R.id.vpPager);
        // The grid reference taken here is reused after each toggle, so the refreshed count must
        // show up in this same view.
        AdapterView<?> grid = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.grid_view);
        assertEquals(0, grid.getAdapter().getCount());

        // Title, url and image travel as P_TITLE, url and P_IMAGE; the stored favorite later
        // reports the image url from P_IMAGE.
        Intent page = new Intent(activity, MealPlanWebActivity.class)
                .putExtra("P_TITLE", "Zucchini Noodles")
                .putExtra("url", "https://recipes.example/low-carb-starter/zucchini-noodles")
                .putExtra("P_IMAGE", "http://media-cdn.example/recipe/zucchini-noodles.jpg");
        toggleFavoriteOnItsPage(main, page);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Zucchini Noodles", ((TextView) cell.findViewById(R.id.grid_item_label)).getText().toString());
        MenuItem favorite = ((PlanGridAdapter) grid.getAdapter()).getPlan(0);
        assertEquals("http://media-cdn.example/recipe/zucchini-noodles.jpg", favorite.getImageUrl());

        // Tapping the saved cell starts MealPlanWebActivity with the favorite's title and url.
        grid.performItemClick(cell, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MealPlanWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Zucchini Noodles", opened.getStringExtra("P_TITLE"));
        assertEquals("https://recipes.example/low-carb-starter/zucchini-noodles", opened.getStringExtra("url"));

        // Reopening the page from the intent the grid started makes its button act on the stored
        // favorite, so this tap removes it and the grid drops back to 0.
        toggleFavoriteOnItsPage(main, opened);
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** Leaves the main screen for the page, taps its favorite button, and comes back. */
    private static void toggleFavoriteOnItsPage(ActivityController<MealPlanMainActivity> main, Intent page) {
        // The main activity is stopped before the page runs, and the grid count is checked only
        // after restart and resume.
        main.pause().stop();
        ActivityController<MealPlanWebActivity> web = Robolectric.buildActivity(MealPlanWebActivity.class, page).setup();
        web.get().findViewById(R.id.btn_favorite).performClick();
        // The page is destroyed each time so that two toggles do not share one page instance.
        web.pause().stop().destroy();
        main.restart().resume();
        idle();
    }
}
