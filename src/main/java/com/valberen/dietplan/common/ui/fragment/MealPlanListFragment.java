/*
 * Shows the recipes of one plan, chosen by planKey, in a grid fed by RecipeGridAdapter's
 * subscription, which lives from onCreateView to onDestroyView. Tapping a recipe opens
 * MealPlanWebActivity with a page address built from planKey and the recipe's path, together with
 * the recipe's image and title.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.MenuItem;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.common.ui.adapter.RecipeGridAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class MealPlanListFragment extends Fragment {

    @BindView(R.id.grid_view)
    GridView gridView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Read when the adapter is built in onCreateView, so setPlanKey must be called before the view
     * is created to change which recipes load; a later call changes only the addresses built on
     * tap.
     */
    private String planKey = "barefeetinthekitchen";

    private RecipeGridAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.grid_meal_plan, container, false);
        ButterKnife.bind(this, v);

        // Shown when the view is built; as the grid's empty view, it hides once recipes arrive.
        progressBar.setVisibility(View.VISIBLE);


        adapter = new RecipeGridAdapter(getActivity(), planKey);
        gridView.setAdapter(adapter);
        gridView.setEmptyView(progressBar);

        adapter.subscribeRecipes();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                MenuItem recipe = adapter.getRecipe(position);

                // Joins a fixed base address, planKey and recipe.getUrl() with slashes, so key k
                // and path p give base + "k/p". planKey is read at tap time, not when the grid was
                // built.
                String url = "https://recipes.example/" + planKey + "/" + recipe.getUrl();

                Intent intent = new Intent(getActivity(), MealPlanWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("P_IMAGE", recipe.getImageUrl());
                intent.putExtra("P_TITLE", recipe.getTitle());

                getActivity().startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        // Closes the recipe subscription opened in onCreateView before the view is torn down.
        adapter.unsubscribeRecipes();
        super.onDestroyView();
    }


    public void setPlanKey(String key) {
        planKey = key;
    }

}
