/*
 * Shows a grid of plans from PlanGridAdapter and opens MealPlanWebActivity for the tapped one,
 * passing its url, image and title as extras. The adapter is created in onCreateView and filled in
 * onResume, which runs after the view exists.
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

import com.valberen.dietplan.common.db.entity.MenuItem;
import com.valberen.dietplan.common.ui.activity.MealPlanWebActivity;
import com.valberen.dietplan.common.ui.adapter.PlanGridAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * The favorite plans saved from MealPlanWebActivity. A tap opens the plan's page again. The grid
 * is reloaded on every resume, so a plan starred or unstarred meanwhile shows at once.
 */
public class FavoriteMealPlanListFragment extends Fragment {

    private PlanGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.grid_meal_plan, container, false);
        // This fragment never shows the layout's progress bar, so it is hidden at once.
        v.findViewById(R.id.progressBar).setVisibility(View.GONE);

        GridView gridView = v.findViewById(R.id.grid_view);
        adapter = new PlanGridAdapter(getActivity());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list loaded by the latest loadPlans call.
                MenuItem plan = adapter.getPlan(position);

                Intent intent = new Intent(getActivity(), MealPlanWebActivity.class);
                // These extra keys must match the ones MealPlanWebActivity reads to show the page,
                // its image and its title.
                intent.putExtra("url", plan.getUrl());
                intent.putExtra("P_IMAGE", plan.getImageUrl());
                intent.putExtra("P_TITLE", plan.getTitle());
                getActivity().startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter set in onCreateView is refilled here, so the grid shows the current
        // favorites each time the fragment returns to the foreground.
        adapter.loadPlans();
    }
}
