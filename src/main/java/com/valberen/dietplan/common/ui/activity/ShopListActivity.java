package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * The shopping list of the plan whose id is in "P_ID".
 */
public class ShopListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = findViewById(com.google.android.gms.R.id.toolbar);
        toolbar.setTitle(R.string.label_shopping_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ShopListFragment shopListFragment = new ShopListFragment();
        shopListFragment.setListId(getLongExtra("P_ID"));

        getSupportFragmentManager().beginTransaction().add(R.id.container, shopListFragment).commit();
    }
}
