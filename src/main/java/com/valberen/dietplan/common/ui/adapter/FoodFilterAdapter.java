/*
 * Supplies a list of category filters, with "All" first and then the names from
 * FoodRepository.getCategories(), and highlights the chosen one. loadFilters fills the list.
 * getView draws each label on either a selected or a gray rounded background. selectFilter moves
 * the highlight by storing the chosen name and redrawing.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

public class FoodFilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> filters;

    /**
     * The match is by name, not by position, so before any selection the "All" cell at index 0 is
     * highlighted. A category also named "All" would be highlighted along with it.
     */
    private String selectedFilter = "All";

    public FoodFilterAdapter(Context context) {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        filters = new ArrayList<>();
    }

    public void loadFilters() {
        // Clearing first lets repeated calls rebuild the list without duplicates. There is no
        // notifyDataSetChanged here, so a list already bound to this adapter needs a separate
        // refresh after this call.
        filters.clear();

        filters.add("All");
        filters.addAll(FoodRepository.getCategories());
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilter(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getFilter(int position) {
        return filters.get(position);
    }

    public void selectFilter(int position) {
        // A position out of range throws from List.get before the selection changes.
        selectedFilter = getFilter(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String cat = getFilter(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_filter_item, parent, false);
        }

        // Any failure while filling or styling the cell is only logged, and the view is still
        // returned.
        try {
            TextView labelView = (TextView)convertView.findViewById(R.id.label);
            labelView.setText(cat);

            ViewStyler.styleLabel(labelView);

            convertView
                    .findViewById(R.id.container)
                    .setBackgroundResource(cat.equals(selectedFilter) ?
                            R.drawable.bk_reg_round_select : R.drawable.bk_reg_round_gray);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }
}
