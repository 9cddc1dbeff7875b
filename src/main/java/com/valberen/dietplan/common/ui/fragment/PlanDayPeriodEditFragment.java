/*
 * Shows and edits the plan items of one meal period on one day of a plan. The period comes from
 * the fragment tag when the view is created. The plan id and day arrive later through EventBus
 * events in onEventMainThread, which also call reloadMeals to fill the adapter. Tapping the add
 * control opens food search with the current plan, day and period. Tapping an item posts a
 * DataEvent describing that item for another subscriber to handle. Events are only received
 * between onStart and onStop.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.adapter.MealListAdapter;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PlanDayPeriodEditFragment extends Fragment
{

	/**
	 * Holds the meal rows, which reloadMeals fills from planId, day and period.
	 */
	private MealListAdapter adapter;

	private long planId;
	private int day;
	/**
	 * Stays 0 when the tag is absent or empty, and 0 hides both the add control and the title in
	 * setupView.
	 */
	private int period = 0;

	@BindView(R.id.meal_list)
	ExpandableHeightListView listView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_plan_period_edit, container, false);
		ButterKnife.bind(this, rootView);

		String edTag = "";
		if(getTag() != null)
			edTag = getTag();


		if( !TextUtils.isEmpty(edTag)) {
			// The tag must be a whole number; for example, tag "2" gives period 2, and any other
			// text throws NumberFormatException.
			period = Integer.valueOf(edTag);
		}

		setupView(rootView);
		return rootView;
	}

	private void setupView(View rootView) {

		adapter = new MealListAdapter(getActivity());
		listView.setAdapter(adapter);

		listView.setExpanded(true);
		listView.setDivider(null);

		rootView.findViewById(R.id.meal_add).setVisibility(( period > 0 ? View.VISIBLE : View.GONE));
		rootView.findViewById(R.id.meal_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
				// planId and day are still 0 until an event of type 103 has been received.
				intent.putExtra("P_PLAN_ID", planId);
				intent.putExtra("P_PERIOD", period);
				intent.putExtra("day", day);
				intent.putExtra("P_DIARY_PLAN", "PLAN");
				getActivity().startActivity(intent);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PlanItem item = adapter.getPlanItem(position);
				Food food = FoodRepository.findByFoodNo(item.getFoodNo());

				Map<String, Object> data = new HashMap<>();
				data.put("P_ID", item.getId());
				data.put("P_FOOD_NO", item.getFoodNo());
				// Any category other than recipe, compared ignoring case, is sent as food.
				data.put("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(food.getCate()) ? "recipe" : "food");
				DataEvent dataEvent = new DataEvent(400);
				dataEvent.setData(data);
				EventBus.getDefault().post(dataEvent);
			}
		});

		TextView periodTitle = (TextView)rootView.findViewById(R.id.title);
		periodTitle.setVisibility(( period > 0 ? View.VISIBLE : View.GONE));
		ViewStyler.init(getActivity().getApplication());
		periodTitle.setText(periodTitle(period));
		ViewStyler.styleLabel(periodTitle);
	}

	private void reloadMeals() {
		adapter.loadItems(planId, day, period);
	}

	/**
	 * Maps a MealType constant to its localised title; a period that matches none of them, such as
	 * 0, yields an empty string.
	 */
	private String periodTitle(int period) {
		String periodTitle = "";
		if(MealType.BREAKFAST == period) {
			periodTitle = getString(R.string.title_breakfast);
		} else if(MealType.LUNCH == period) {
			periodTitle = getString(R.string.title_lunch);
		} else if(MealType.DINNER == period) {
			periodTitle = getString(R.string.title_dinner);
		} else if(MealType.SNACK == period) {
			periodTitle = getString(R.string.title_snack);
		} else if(MealType.SNACK_MORNING == period) {
			periodTitle = getString(R.string.title_snack_morning);
		} else if(MealType.SNACK_AFTERNOON == period) {
			periodTitle = getString(R.string.title_snack_afternoon);
		} else if(MealType.DESSERT == period) {
			periodTitle = getString(R.string.label_dessert);
		}

		return periodTitle;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop limits event delivery to the time the
		// fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void onEventMainThread(ActionTracker event) {
		// 103 carries the plan id and day to show
		if(event.getType() == 103) {
			planId = event.getLong("P_ID");
			day = event.getInt("day");
			reloadMeals();
		} else if(event.getType() == 101) {
			reloadMeals();
		}
	}
}
