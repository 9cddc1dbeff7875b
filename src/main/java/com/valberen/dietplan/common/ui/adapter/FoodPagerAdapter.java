/*
 * Feeds a pager from a list of fragments that the owner fills through addFragment, one page per
 * fragment in the order they were added.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the fragments given to addFragment, in the order they were added.
 */
public class FoodPagerAdapter extends FragmentPagerAdapter {

    /**
     * getCount reads this list's size on each call, so fragments must be added before the pager
     * asks for pages.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public FoodPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the list, so it must be below getCount.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
