/*
 * Shows a ShopListFragment for one plan inside the shared toolbar screen.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * The shopping list of the plan whose id is in "P_ID".
 */
public class ShopListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarContent(R.string.label_shopping_list);

        ShopListFragment shopListFragment = new ShopListFragment();
        // getLongExtra gives null when "P_ID" is absent or is not a number.
        shopListFragment.setListId(getLongExtra("P_ID"));

        getSupportFragmentManager().beginTransaction().add(R.id.container, shopListFragment).commit();
    }
}
