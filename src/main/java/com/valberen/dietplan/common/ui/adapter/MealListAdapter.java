/*
 * Lists the plan items for a chosen plan, day and meal period. loadItems fills the in-memory list
 * from PlanItemDao and notifies the list view, and getView binds each item's name, calories and
 * servings into a recycled row. The list starts empty, so nothing shows until loadItems runs.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plan items of one plan, day and meal period.
 */
public class MealListAdapter extends BaseAdapter {

    /**
     * Created once and only cleared and refilled, never replaced, so positions always index the
     * rows loaded last.
     */
    private List<PlanItem> items = new ArrayList<>();
    private LayoutInflater inflater;

    public MealListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    public void loadItems(long planId, int day, int period) {
        // Clearing first makes a reload replace the rows rather than append to them;
        // notifyDataSetChanged then makes the list redraw.
        items.clear();
        items.addAll(PlanItemDao.findItems(planId, day, period));
        notifyDataSetChanged();
    }

    public PlanItem getPlanItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlanItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the items' own ids, so item click listeners receive the item's id rather
        // than its position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused, so every field below is set on each bind to keep
        // a recycled row from showing the previous item's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_meal_item, parent, false);
        }

        TextView nameView = convertView.findViewById(R.id.meal_name);
        TextView calView = convertView.findViewById(R.id.meal_cal);
        TextView servingView = convertView.findViewById(R.id.meal_serving);

        PlanItem item = getPlanItem(position);
        nameView.setText(item.getTitle());
        calView.setText(item.getCount() + " kCal");
        // A count of 0 or less hides the calorie text, leaving only the name and the serving line.
        calView.setVisibility(item.getCount() > 0 ? View.VISIBLE : View.GONE);
        // Reads as the formatted serving number, then " x ", then the serving text.
        servingView.setText(AppUtils.formatDecimal(item.getFoodServingNum()) + " x " + item.getFoodServings());

        ViewStyler.styleLabel(nameView);
        ViewStyler.styleContent(calView);
        ViewStyler.styleContent(servingView);

        return convertView;
    }
}
