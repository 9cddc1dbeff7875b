/*
 * Builds a food's detail screen. It looks the food up by its number in FoodRepository, sets the
 * toolbar title and the group line, then lists five label and value rows through
 * NutritionListAdapter. When no food matches, the hosting activity is finished instead.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.adapter.NutritionListAdapter;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one local food: its name, group, serving and nutrition per serving. setFoodId must be
 * called with the food number before the view is created.
 */
public class FoodDetailFragment extends Fragment {

    /**
     * Null until setFoodId is called; the lookup uses it as is.
     */
    private String foodId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_info_detail, container, false);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // Closing finishes the whole hosting activity rather than removing only this fragment.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        Food food = FoodRepository.findByFoodNo(foodId);
        // An unknown food number ends the activity; the inflated layout is still returned so the
        // method completes, with no title or rows filled in.
        if (food == null) {
            getActivity().finish();
            return view;
        }

        toolbar.setTitle(food.getName());

        TextView groupView = view.findViewById(R.id.desc);
        groupView.setText(food.getFoodGroup());
        ViewStyler.styleLabel(groupView);

        // Each row is a label from string resources followed by its value with a unit; the rows
        // show in the order they are added.
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{getString(R.string.label_servings), food.getServing()});
        // Calories are shown unformatted with " kCal", e.g. 120 reads "120 kCal", while protein,
        // fat and carbs go through formatDecimal and get " g".
        rows.add(new String[]{getString(R.string.label_calorie), food.getMainCalories() + " kCal"});
        rows.add(new String[]{getString(R.string.label_protein), AppUtils.formatDecimal(food.getProtein()) + " g"});
        rows.add(new String[]{getString(R.string.label_food_fat), AppUtils.formatDecimal(food.getFat()) + " g"});
        rows.add(new String[]{getString(R.string.label_carbohydrates), AppUtils.formatDecimal(food.getCarb()) + " g"});

        ListView listView = view.findViewById(R.id.nutrition_list);
        listView.setAdapter(new NutritionListAdapter(getContext(), rows));

        return view;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }
}
