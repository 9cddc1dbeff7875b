/*
 * Shows the favourite foods in a list and opens the recipe detail screen for a tapped row. It also
 * reloads the list when an ActionEvent of type 102 arrives on the greenrobot EventBus. The
 * fragment is registered on the bus only between onStart and onStop, so events posted while it is
 * stopped never reach it and do not reload the list.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

public class FavoriteFoodFragment extends Fragment{

    private AmazingListView listView;
    private FoodListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_favorite_food, container, false);
        ButterKnife.bind(this, view);
        setupListView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread, so the adapter can refresh the list directly. Event
     * types other than 102 are ignored.
     */
    public void onEventMainThread(ActionEvent event) {
        switch (event.getType()){
            case 102:
                adapter.reload();
                break;
        }
    }


    private void setupListView(View view) {
        // Any exception during setup is printed and swallowed, so onCreateView still returns the
        // view, but listView and adapter may then stay null.
        try {
            listView = (AmazingListView) view.findViewById(R.id.listview);
            adapter = new FoodListAdapter(getActivity());
            listView.setAdapter(adapter);
            // The list is loaded once right after the adapter is attached, so it is filled on
            // first display and not only after the first 102 event.
            adapter.reload();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                    // position indexes the adapter's rows. That food's getNo value goes out as
                    // P_ID, with P_FOOD_RECIPE set to "recipe", for the detail activity to read.
                    intent.putExtra("P_ID", adapter.getFood(position).getNo());
                    intent.putExtra("P_FOOD_RECIPE", "recipe");
                    getActivity().startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
