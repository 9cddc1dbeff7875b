package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.ButterKnife;

import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.util.AppUtil;
import com.valberen.dietplan.common.ui.fragment.HorizontalCalendarFragment;
import com.valberen.dietplan.common.ui.fragment.PlansFragment;
import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * Start screen with one button per tool; each label does what its button does. The foods open in
 * FoodListActivity, the plans, calendar and shopping list in CommonActivity as the More tab opens
 * them, and the guide book in FolioReader as the overview page opens it.
 */
public class DashboardActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        ButterKnife.bind(this);
    }

    public void clickRecipe() {
        startActivity(new Intent(this, FoodListActivity.class));
    }

    public void clickPlan() {
        openCommonScreen(PlansFragment.class.getCanonicalName());
    }

    public void clickCalendar() {
        openCommonScreen(HorizontalCalendarFragment.class.getCanonicalName());
    }

    public void clickShop() {
        openCommonScreen(ShopListFragment.class.getCanonicalName());
    }

    public void clickRecipeLabel() {
        clickRecipe();
    }

    public void clickPlanLabel() {
        clickPlan();
    }

    public void clickCalendarLabel() {
        clickCalendar();
    }

    public void clickShopLabel() {
        clickShop();
    }

    public void openBook() {
        Config config = AppUtil.getSavedConfig(this);
        if (config == null)
            config = new Config();

        config.setAllowedDirection(Config.AllowedDirection.ONLY_VERTICAL);

        FolioReader.get().setConfig(config, true).openBook(R.raw.b00mv7pv40);
    }

    private void openCommonScreen(String name) {
        Intent intent = new Intent(this, CommonActivity.class);
        intent.putExtra("f", name);
        startActivity(intent);
    }
}
