/*
 * Shows a FoodListFragment set up by the P_DIARY_PLAN extra: DIARY gives it the meal period and
 * P_DATE, PLAN gives it P_PLAN_ID, day and the period, and any other value leaves the fragment in
 * its default mode.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_list_layout);

        String select = getStringExtra("P_DIARY_PLAN");
        // The period is read once and used by both modes, in a different argument position for
        // each.
        int period = getIntExtra("P_PERIOD");

        FoodListFragment foodListFragment = new FoodListFragment();

        // Constant-first comparison keeps a missing extra from throwing; it simply matches neither
        // mode.
        if ("DIARY".equals(select)) {
            foodListFragment.setDiaryMode(period, getLongExtra("P_DATE"));
        } else if ("PLAN".equals(select)) {
            foodListFragment.setPlanMode(getLongExtra("P_PLAN_ID"), getIntExtra("day"), period);
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, foodListFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
