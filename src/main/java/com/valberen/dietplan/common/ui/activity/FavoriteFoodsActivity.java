/*
 * Shows the favourite foods screen: a toolbar titled with the favourites string, whose back arrow
 * acts like the system back button, above a FavoriteFoodFragment added into the container view.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valberen.dietplan.common.ui.fragment.FavoriteFoodFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FavoriteFoodsActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);
        toolbar = findViewById(R.id.toolbar);
        // The title and icon are set before setSupportActionBar so the action bar takes them over
        // as set.
        toolbar.setTitle(R.string.title_favorites);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed rather than finish lets any back handling in the
                // activity hierarchy run first.
                FavoriteFoodsActivity.this.onBackPressed();
            }
        });

        FavoriteFoodFragment foodFragment = new FavoriteFoodFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, foodFragment).commit();
    }

}
