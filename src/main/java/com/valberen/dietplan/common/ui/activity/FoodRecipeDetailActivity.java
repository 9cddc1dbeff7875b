/*
 * Picks a detail fragment from the P_FOOD_RECIPE extra: recipe shows a RecipeDetailFragment with
 * P_ID as the recipe id and P_IMAGE as the image name, and food shows a FoodDetailFragment for
 * P_ID. Any other value, or a missing id, finishes the activity without adding a fragment.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.ui.fragment.RecipeDetailFragment;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodRecipeDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_layout);

        String foodId = getStringExtra("P_ID");
        String foodImage = getStringExtra("P_IMAGE");
        String mode = getStringExtra("P_FOOD_RECIPE");

        // Both the id and the mode are required; the image name is optional and passed through
        // even when null.
        if (TextUtils.isEmpty(foodId) || TextUtils.isEmpty(mode)) {
            finish();
            return;
        }

        Fragment fragment;
        // The mode is compared exactly, so a value such as Recipe in a different case falls to the
        // final branch and finishes.
        if ("recipe".equals(mode)) {
            RecipeDetailFragment recipeFragment = new RecipeDetailFragment();
            recipeFragment.setRecipeId(foodId);
            recipeFragment.setImageName(foodImage);
            fragment = recipeFragment;
        } else if ("food".equals(mode)) {
            FoodDetailFragment foodFragment = new FoodDetailFragment();
            foodFragment.setFoodId(foodId);
            fragment = foodFragment;
        } else {
            // Returning skips the commit, since no fragment was chosen.
            finish();
            return;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

}
