/*
 * Starts MainActivity and prints its toolbar title, the bottom navigation titles and the guide
 * page's text to standard output. It then checks the start state, and that each navigation item
 * moves the non-swipeable pager to its page with the expected fragment.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.common.ui.fragment.MoreFragment;
import com.valberen.dietplan.common.ui.fragment.OverviewFragment;
import com.valberen.dietplan.common.ui.widget.NonSwipeableViewPager;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: MainActivity built and resumed, its first screen printed, its four pages switched. */
public class MainActivityTest extends AppTest {

    @Test
    public void startShowsGuideAndBottomNavigationSwitchesPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        NonSwipeableViewPager pager = activity.findViewById(R.id.vpPager);

        StringBuilder screen = new StringBuilder("Toolbar: " + toolbar.getTitle() + "\nBottom navigation:");
        Menu menu = navigation.getMenu();
        for (int i = 0; i < menu.size(); i++) screen.append(" [").append(menu.getItem(i).getTitle()).append("]");
        screen.append("\nGuide page:");
        for (int id : new int[]{R.id.title, R.id.desc, R.id.btn_more}) {
            screen.append("\n  ").append(((TextView) activity.findViewById(id)).getText());
        }
        // This is printed only for reading the test output; the asserts below do the checking.
        System.out.println(screen);

        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(4, menu.size());
        assertEquals(0, pager.getCurrentItem());
        // The first fragment added is the overview, on pager page 0.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof OverviewFragment);

        // The items are tapped in an order that starts at page 1 and ends back on page 0.
        int[] items = {R.id.navigation_food, R.id.navigation_calendar, R.id.navigation_more, R.id.navigation_guild};
        Class<?>[] pages = {FoodListFragment.class, LogSummary.class, MoreFragment.class, OverviewFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.findViewById(items[i]).performClick();
            // The page is i + 1 wrapped at 4: food is 1, calendar 2 and more 3, and the guide item
            // at i = 3 gives (3 + 1) % 4 = 0.
            int page = (i + 1) % 4;
            assertEquals(page, pager.getCurrentItem());
            // For a fragment pager adapter, instantiateItem gives back the fragment held for that
            // page, so its class shows which page is shown.
            assertTrue(pages[i].isInstance(pager.getAdapter().instantiateItem(pager, page)));
        }
    }
}
