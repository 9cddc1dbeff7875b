/*
 * Shows label and value pairs as two-column rows. Each row is a String array with the label at
 * index 0 and the value at index 1.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.List;

public class NutritionListAdapter extends BaseAdapter {

    private List<String[]> rows;
    private int layoutRes = R.layout.list_nutrition_item;

    private LayoutInflater inflater;

    public NutritionListAdapter(Context context, List<String[]> rows) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list is kept by reference, so rows added to it later appear after
        // notifyDataSetChanged.
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return getRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String[] getRow(int position) {
        return rows.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, parent, false);
        }

        TextView labelView = (TextView)convertView.findViewById(R.id.text);
        TextView valueView = (TextView)convertView.findViewById(R.id.value);

        // Typefaces are set on every bind, so a recycled view gets them whatever state it was left
        // in.
        labelView.setTypeface(ViewStyler.titleTypeface());
        valueView.setTypeface(ViewStyler.valueTypeface());

        String[] row = getRow(position);

        // A row with fewer than two entries throws ArrayIndexOutOfBoundsException here.
        labelView.setText(row[0]);
        valueView.setText(row[1]);

        return convertView;
    }
}
