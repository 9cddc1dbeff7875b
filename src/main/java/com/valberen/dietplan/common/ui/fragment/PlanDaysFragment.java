/*
 * Lists the days of one plan and opens PlanDayEditActivity for a tapped day. setPlanId must be
 * called before the view is created, because onCreateView loads the plan with the id it holds. If
 * no plan loads, the list gets no adapter and no click handler.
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

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.adapter.PlanDaysAdapter;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class PlanDaysFragment extends Fragment
{
	private long planId;
	private PlanDaysAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.plan_days_layout, container, false);

		Plan plan = Plan.load(Plan.class, planId);

		ListView listView = (ListView)rootView.findViewById(R.id.list_view);

		if(plan != null) {
			adapter = new PlanDaysAdapter(getActivity(), planId, plan.getDays());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
					intent.putExtra("P_ID", planId);
					// Rows count from 0 and days from 1, so the first row opens day 1.
					intent.putExtra("day", position + 1);
					getActivity().startActivityForResult(intent, 1);
				}
			});
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null) {
			// Refreshes the rows on each return to the fragment, for example after the day editor
			// closes.
			adapter.notifyDataSetChanged();
		}
	}

	public void setPlanId(long id) { planId = id; }
}
