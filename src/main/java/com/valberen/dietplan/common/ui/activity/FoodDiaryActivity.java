/*
 * Shows a LogSummary fragment under a toolbar titled with the detail label, whose close icon
 * finishes the activity.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodDiaryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same food_detail_layout as the other detail screens, so that layout must
        // provide both the toolbar and container ids.
        setContentView(R.layout.food_detail_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_detail);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes directly, skipping any onBackPressed handling.
                finish();
            }
        });

        LogSummary logSummary = new LogSummary();

        getSupportFragmentManager().beginTransaction().add(R.id.container, logSummary).commit();
    }

    /**
     * Returns true without inflating anything, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
