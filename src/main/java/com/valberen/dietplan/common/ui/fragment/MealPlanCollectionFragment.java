/*
 * Lists meal plans in a ListView backed by MealPlanListAdapter, which receives plans through a
 * subscription opened in onCreateView and closed in onDestroyView. Tapping a row opens
 * CommonActivity with the plan's id under P_ID and the screen key "meal_plan_list" under f.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.adapter.MealPlanListAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class MealPlanCollectionFragment extends Fragment {


    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private MealPlanListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.meal_plan_layout, container, false);
        ButterKnife.bind(this, v);

        // Kept so the click listener can look up the tapped plan, and onDestroyView release it.
        adapter = new MealPlanListAdapter(getActivity());

        listView.setDivider(null);
        // The progress bar serves as the empty view, so it shows until the adapter holds at least
        // one plan, and stays visible if none ever arrive.
        listView.setEmptyView(progressBar);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {


                Intent intent = new Intent(getActivity(), CommonActivity.class);
                // The tapped position is passed straight to the adapter as its index, which works
                // because the list has no header views.
                intent.putExtra("P_ID", adapter.getPlan(position).getId());
                intent.putExtra("f", "meal_plan_list");
                getActivity().startActivity(intent);
            }
        });

        listView.setAdapter(adapter);

        adapter.subscribePlans();


        return v;
    }

    @Override
    public void onDestroyView() {
        // Closes the subscription opened in onCreateView; it runs before super so the adapter
        // stops updating views that are about to be destroyed.
        adapter.unsubscribePlans();
        super.onDestroyView();
    }
}
