/*
 * Shows the foods logged for one meal period on one date, with the period's title and calorie
 * total. The period comes from the fragment's tag each time refresh runs. The date starts at
 * today's key and changes only through an EventBus event. refresh runs on every resume and on two
 * event types, reloading the adapter for the current date and period. Tapping a row posts a type
 * 300 event describing that log entry, and the add row opens food search for this date and period
 * in diary mode.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.adapter.FoodDailyAdapter;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class LogFoodFragment extends Fragment {
    @BindView(R.id.food_list)
    ExpandableHeightListView foodList;

    @BindView(R.id.food_cal)
    TextView foodTotalView;

    @BindView(R.id.food_title)
    TextView foodTitleView;

    @BindView(R.id.add_layout)
    View addView;

    /**
     * Created in setupList. refresh and the row listener both read it, so it must exist before
     * onResume.
     */
    private FoodDailyAdapter adapter;

    /**
     * This value is kept when the tag matches no meal type, so breakfast is the default.
     */
    private int period = MealType.BREAKFAST;

    /**
     * Captured when the fragment instance is created and replaced by the date carried in a type
     * 210 event.
     */
    private long date = AppUtils.getCurrentDateKey();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.food_log_period, container, false);
        ButterKnife.bind(this, rootView);

        setupList();

        return rootView;
    }

    private void setupList() {
        ViewStyler.styleValue(foodTitleView);
        ViewStyler.styleValue(foodTotalView);

        foodList.setExpanded(true);
        foodList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the adapter's loaded count items.
                CountItem thisCount = adapter.getCountItem(position);
                Food thisFood = FoodRepository.findByFoodNo(thisCount.getFoodNo());
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("P_LOG_ID", thisCount.getId());
                dataMap.put("P_FOOD_NO", thisCount.getFoodNo());
                // The receiver gets only "recipe" or "food". Any category other than recipe,
                // compared without regard to case, counts as food.
                dataMap.put("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(thisFood.getCate()) ? "recipe" : "food");

                // The map is posted on the default bus. This fragment does not handle type 300
                // itself.
                DataEvent dataEvent = new DataEvent(300);
                dataEvent.setData(dataMap);
                EventBus.getDefault().post(dataEvent);
            }
        });

        adapter = new FoodDailyAdapter(getActivity());
        foodList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // The fragment tag holds the meal period it shows
        String tag = getTag();

        // The tag is matched as text against each MealType constant, ignoring case. For example, a
        // tag equal to String.valueOf(MealType.LUNCH) selects lunch.
        if (String.valueOf(MealType.BREAKFAST).equalsIgnoreCase(tag)) {
            period = MealType.BREAKFAST;
        } else if (String.valueOf(MealType.LUNCH).equalsIgnoreCase(tag)) {
            period = MealType.LUNCH;
        }

        if (String.valueOf(MealType.DINNER).equalsIgnoreCase(tag)) {
            period = MealType.DINNER;
        }

        if (String.valueOf(MealType.SNACK_MORNING).equalsIgnoreCase(tag)) {
            period = MealType.SNACK_MORNING;
        }

        if (String.valueOf(MealType.SNACK_AFTERNOON).equalsIgnoreCase(tag)) {
            period = MealType.SNACK_AFTERNOON;
        }

        adapter.loadItems(date, period);
        adapter.notifyDataSetChanged();

        // The total is read after the reload, so it covers the current date and period.
        long totalCal = adapter.getTotalCalories();

        // A total of zero or less leaves the label empty instead of showing 0 kCal.
        foodTotalView.setText(totalCal > 0 ? String.valueOf(totalCal) + " kCal" : "");
        if (period == MealType.BREAKFAST) {
            foodTitleView.setText(getString(R.string.label_breakfast));
        } else if (period == MealType.LUNCH) {
            foodTitleView.setText(getString(R.string.label_lunch));
        } else if (period == MealType.DINNER) {
            foodTitleView.setText(getString(R.string.label_dinner));
        } else if (period == MealType.SNACK_MORNING) {
            foodTitleView.setText(getString(R.string.label_snack_morning));
        } else if (period == MealType.SNACK_AFTERNOON) {
            foodTitleView.setText(getString(R.string.label_snack_afternoon));
        }
    }

    @OnClick(R.id.add_layout)
    public void clickAdd() {
        Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
        // FoodSearchActivity receives the period, the date and the DIARY mode string under these
        // keys.
        intent.putExtra("P_PERIOD", period);
        intent.putExtra("P_DATE", date);
        intent.putExtra("P_DIARY_PLAN", "DIARY");
        getActivity().startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so events posted while the fragment is stopped are
        // not delivered here. The refresh in onResume picks up changes made in the meantime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this method on the main thread because of its name, so it can update views
     * directly. A type 210 event must carry P_DATE as a Long. Type 212 reloads with the current
     * date, and other types are ignored.
     */
    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 210) {
            Map<String, Object> dataMap = event.getData();
            this.date = (Long) dataMap.get("P_DATE");
            refresh();
        } else if (event.getType() == 212) {
            refresh();
        }
    }
}
