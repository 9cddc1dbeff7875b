/*
 * Lists the days of one plan, each with a check box. The adapter holds no list: a position maps to
 * its day number by adding one, and the check state is read again through AppUtils.isFoodChecked
 * on every bind.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * One row a plan day, day 1 first. A day is checked once foods are planned for it (the flag that
 * AppUtils.saveFlag writes).
 */
public class PlanDaysAdapter extends BaseAdapter {

    private Context context;
    private long planId;
    private int days;
    private LayoutInflater inflater;

    public PlanDaysAdapter(Context context, long planId, int days) {
        this.context = context;
        this.planId = planId;
        this.days = days;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the day count given to the constructor; a value of 0 shows an empty
        // list.
        return days;
    }

    @Override
    public Object getItem(int position) {
        // Both the item and the id are the day number, position plus one: position 0 is day 1.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_plan_day_item, parent, false);
        }

        // The same day number is used for the title and the flag lookup, e.g. position 2 shows
        // "DAY 3" and reads the flag for day 3.
        int day = position + 1;
        TextView dayView = convertView.findViewById(R.id.day_title);
        CheckBox checkView = convertView.findViewById(R.id.day_check);
        dayView.setText("DAY " + day);
        // Read fresh on each bind, so calling notifyDataSetChanged after a flag changes updates
        // the boxes.
        checkView.setChecked(AppUtils.isFoodChecked(context, planId, day));

        ViewStyler.styleLabel(dayView);

        return convertView;
    }
}
