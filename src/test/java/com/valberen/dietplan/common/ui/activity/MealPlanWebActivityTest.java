/*
 * Follows one recipe from the plan list to its web page. openSecondPlan from
 * MealPlanListFragmentTest supplies the recipe grid; tapping its first cell yields the page
 * intent. MealPlanWebActivity is then built from that intent to check the title, loaded url,
 * favorite toggle and share chooser. A second activity built from the same intent starts with the
 * filled icon, so the favorite state outlives the first activity, and clearing it leaves
 * FavoriteDao.find(TITLE) null.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.ui.fragment.MealPlanListFragmentTest;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A recipe's web page: its url loaded, the favorite button and the share menu. */
public class MealPlanWebActivityTest extends AppTest {

    /**
     * URL and TITLE must match the first recipe of the second plan, because the test reaches the
     * page by tapping it.
     */
    private static final String URL = "https://recipes.example/low-carb-starter/lemon-herb-chicken";
    private static final String TITLE = "Lemon Herb Chicken";

    private static int icon(MealPlanWebActivity activity) {
        // The shadow reports which drawable resource the image was created from, so icons are
        // compared by R.drawable id.
        return shadowOf(((ImageView) activity.findViewById(R.id.btn_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappedRecipeOpensItsPageWithFavoriteAndShare() {
        CommonActivity recipes = MealPlanListFragmentTest.openSecondPlan();
        AdapterView<?> grid = recipes.findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent page = shadowOf(recipes).getNextStartedActivity();
        assertEquals(MealPlanWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TITLE, page.getStringExtra("P_TITLE"));
        assertEquals(URL, page.getStringExtra("url"));

        MealPlanWebActivity activity = Robolectric.buildActivity(MealPlanWebActivity.class, page).setup().get();
        idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(TITLE, toolbar.getTitle().toString());
        // The web view's last loaded url equals the "url" extra.
        assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(activity));

        activity.findViewById(R.id.btn_favorite).performClick();
        assertEquals("Added it into your favorite list.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_yellow_600_24dp, icon(activity));

        // Menu.FIRST is the share item's id; performIdentifierAction runs it as if it were tapped.
        toolbar.getMenu().performIdentifierAction(Menu.FIRST, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The actual share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(TITLE, share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is the title, ". Check it out:  " with two spaces, then the url.
        assertEquals(TITLE + ". Check it out:  " + URL, share.getStringExtra(Intent.EXTRA_TEXT));

        // The new activity already shows the filled icon, so it reads the favorite state from
        // storage during setup.
        MealPlanWebActivity reopened = Robolectric.buildActivity(MealPlanWebActivity.class, page).setup().get();
        assertEquals(R.drawable.ic_favorite_yellow_600_24dp, icon(reopened));
        reopened.findViewById(R.id.btn_favorite).performClick();
        assertEquals(R.drawable.ic_favorite_border_white_24dp, icon(reopened));
        // After the second tap the favorite can no longer be found by its title.
        assertNull(FavoriteDao.find(TITLE));
    }
}
