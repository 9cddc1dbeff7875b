/*
 * Supplies the main screen's four pages by position: FragmentPagerAdapter asks getItem for a new
 * fragment when it holds none for that position, and getCount fixes the number of pages at four.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.common.ui.fragment.MoreFragment;
import com.valberen.dietplan.common.ui.fragment.OverviewFragment;

/**
 * MainActivity's pages, in the order of its bottom navigation: guide, food, calendar (the food
 * diary), more.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 2 map to fixed pages, and any other index, including 3, falls to
        // MoreFragment, so getCount and these cases must change together.
        switch (position) {
            case 0:
                return new OverviewFragment();
            case 1:
                return new FoodListFragment();
            case 2:
                return new LogSummary();
            default:
                return new MoreFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
