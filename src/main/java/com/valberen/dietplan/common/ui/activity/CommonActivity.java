package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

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
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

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
