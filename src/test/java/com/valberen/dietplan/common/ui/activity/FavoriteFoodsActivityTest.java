/*
 * Walks a recipe through being marked favorite and unmarked. The star on the recipe detail flips
 * the food's stored tag and its icon. The food tab's toolbar opens the favorites list, which shows
 * and opens the favorite. After unmarking, a posted event empties that list. The same detail
 * activity stays open throughout and is toggled a second time at the end.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Favorites: the recipe detail's star, the food tab's toolbar star and the favorite foods list. */
public class FavoriteFoodsActivityTest extends AppTest {

    /**
     * Taps the star and checks that its icon matches the tag now stored for food 148878: the
     * yellow star when the tag is "favorite", the outline otherwise. It returns the toast that the
     * tap showed.
     */
    private static String toggle(FoodRecipeDetailActivity detail) {
        FloatingActionButton star = detail.findViewById(R.id.btnFavorite);
        star.performClick();
        idle();
        assertEquals("favorite".equals(FoodRepository.findByFoodNo("148878").getTag())
                        ? R.drawable.ic_star_yellow_600_24dp : R.drawable.ic_star_border_white_24dp,
                shadowOf(star.getDrawable()).getCreatedFromResId());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void starMarksFavoriteAndFavoritesScreenListsIt() {
        // AsyncTasks now run at once on the calling thread, so loads and saves are finished when
        // the next line runs.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FoodRecipeDetailActivity detail = FoodRecipeDetailActivityTest.open("148878", "recipe");
        assertEquals(detail.getString(R.string.msg_make_favorite), toggle(detail));
        assertEquals("favorite", FoodRepository.findByFoodNo("148878").getTag());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        main.findViewById(R.id.navigation_food).performClick();
        idle();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Menu item id 1 of the food tab's toolbar is the one expected to start the favorites
        // screen.
        toolbar.getMenu().performIdentifierAction(1, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FavoriteFoodsActivity.class.getName(), open.getComponent().getClassName());

        FavoriteFoodsActivity favorites = Robolectric.buildActivity(FavoriteFoodsActivity.class, open).setup().get();
        idle();
        ListView list = favorites.findViewById(R.id.listview);
        // The list has a header or footer, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter's count is the number of favorites alone.
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("Lemon herb chicken", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent recipe = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("148878", recipe.getStringExtra("P_ID"));
        assertEquals("recipe", recipe.getStringExtra("P_FOOD_RECIPE"));

        // The second toggle on the detail opened at the start removes the mark, shows the remove
        // message and clears the tag to an empty string.
        assertEquals(detail.getString(R.string.msg_remove_favorite), toggle(detail));
        assertEquals("", FoodRepository.findByFoodNo("148878").getTag());
        // Posting ActionEvent 102 and running the looper makes the open favorites screen reload
        // its list, which then no longer holds the unmarked recipe.
        ActionEvent.post(102);
        idle();
        assertEquals(0, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
