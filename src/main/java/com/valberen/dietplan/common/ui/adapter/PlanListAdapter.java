/*
 * Shows a list of plans with their title, day count and edit and delete buttons. The buttons act
 * on nothing here: postAction wraps the plan id in a map and posts an ActionTracker event for a
 * subscriber to handle. reload swaps in a new list from FavoriteDao.getAll and redraws.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's own plans. Each row's edit and delete buttons post ActionTracker 202 and 201 with
 * the plan id in "P_ID"; PlansFragment handles them.
 */
public class PlanListAdapter extends BaseAdapter {

    /**
     * Starts as the caller's own list, not a copy; reload replaces the reference instead of
     * refilling it.
     */
    private List<Plan> plans;
    private LayoutInflater inflater;

    public PlanListAdapter(Context context, List<Plan> plans) {
        this.plans = plans;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reload() {
        plans = FavoriteDao.getAll();
        notifyDataSetChanged();
    }

    public Plan getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the plans' ids, so item click listeners receive a plan id.
        return getPlan(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_plan_item, parent, false);
        }

        // Final so the click listeners below can capture it. New listeners are set on each bind,
        // so a recycled row posts for the plan it now shows, not the one it showed before.
        final Plan plan = getPlan(position);

        TextView titleView = convertView.findViewById(R.id.plan_title);
        TextView daysView = convertView.findViewById(R.id.plan_days);
        titleView.setText(plan.getTitle());
        // E.g. a plan of 7 days reads "7 days".
        daysView.setText(plan.getDays() + " days");

        convertView.findViewById(R.id.plan_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAction(202, plan.getId());
            }
        });
        convertView.findViewById(R.id.plan_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAction(201, plan.getId());
            }
        });

        ViewStyler.styleTitle(titleView);
        ViewStyler.styleContent(daysView);

        return convertView;
    }

    /**
     * Builds a new map for each tap; the receiver reads the id back with ActionTracker.getLong.
     */
    private void postAction(int type, long planId) {
        Map<String, Object> data = new HashMap<>();
        data.put("P_ID", planId);
        ActionTracker.post(type, data);
    }
}
