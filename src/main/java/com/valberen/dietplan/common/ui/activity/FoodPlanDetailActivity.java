/*
 * Opens the plan-item detail screen for an existing or a new plan entry. A positive P_LOG_ID extra
 * loads that entry into a FoodPlanDetailFragment. Otherwise the food id, period and day extras
 * must all be present to create an item in the plan given by P_PLAN_ID; if any is missing the
 * activity finishes without adding the fragment.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.valberen.dietplan.common.ui.fragment.FoodPlanDetailFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodPlanDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_detail_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_detail);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FoodPlanDetailActivity.this.finish();
            }
        });

        FoodPlanDetailFragment foodFragment = new FoodPlanDetailFragment();

        Long logId = getLongExtra("P_LOG_ID");
        // Read up front but used only on the creation path; it is not checked and may reach
        // createPlanItem as null.
        Long planId = getLongExtra("P_PLAN_ID");

        // For example, P_LOG_ID 5 loads entry 5, while an absent or zero value falls through to
        // creation.
        if (logId != null && logId > 0) {
            foodFragment.loadPlanItem(logId);
        } else {
            String foodId = getStringExtra("P_ID");
            Integer period = getIntExtra("P_PERIOD");
            Integer day = getIntExtra("day");

            // Only food id, period and day are required here; the plan id is not among the checks.
            if (TextUtils.isEmpty(foodId) || period == null || day == null) {
                // Returning stops the fragment transaction from running after finish.
                finish();
                return;
            }

            foodFragment.createPlanItem(planId, foodId, period, day);
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, foodFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

}
