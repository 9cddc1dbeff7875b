package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valberen.dietplan.common.ui.fragment.MealPlanListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * Toolbar screen hosting one fragment. Extra "f" holds the fragment's class name, or
 * "meal_plan_list" for the recipes of the meal plan whose key is in "P_ID".
 */
public class CommonActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.string.app_name);

        String name = getStringExtra("f");
        Fragment fragment;
        if ("meal_plan_list".equals(name)) {
            MealPlanListFragment planListFragment = new MealPlanListFragment();
            planListFragment.setPlanKey(getStringExtra("P_ID"));
            fragment = planListFragment;
        } else {
            fragment = Fragment.instantiate(this, name);
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
