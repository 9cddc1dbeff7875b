/*
 * FoodDailyAdapter backs a list of CountItem rows for one date and period, showing each item's
 * lower-cased title, its calories and its servings. loadItems replaces the in-memory list with the
 * result of CountItemQuery.findItems. getView then binds rows from that list, and getTotalCalories
 * sums over the same list. The adapter keeps a font, a text colour and an inflater, all taken once
 * from the context in the constructor.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.CountItemQuery;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

public class FoodDailyAdapter extends BaseAdapter {

    private List<CountItem> items;
    private LayoutInflater inflater;
    private Typeface typeface;
    private Context context;
    private int textColor;

    public FoodDailyAdapter(Context context) {
        items = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = ViewStyler.contentTypeface;
        this.context = context;
        // Resolved once here so that each row bind reuses the same colour value.
        textColor = ContextCompat.getColor(context, R.color.primary);
    }

    /**
     * Clears the list before adding, so results are never merged with an earlier load. This method
     * does not call notifyDataSetChanged, so the caller must do that afterwards.
     */
    public void loadItems(long date, long period) {
        items.clear();
        items.addAll(CountItemQuery.findItems(date, period));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public CountItem getCountItem(int i) {
        return items.get(i);
    }

    @Override
    public Object getItem(int i) {
        return getCountItem(i);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when one is given and inflates a new one only when none is.
        if (view == null) {
            view = inflater.inflate(R.layout.list_food_daily_item, viewGroup, false);
        }

        TextView nameTextView = view.findViewById(R.id.fd_name);
        TextView calTextView = view.findViewById(R.id.fd_cal);
        TextView numberTextView = view.findViewById(R.id.fd_num);

        nameTextView.setTypeface(typeface);
        calTextView.setTypeface(typeface);
        numberTextView.setTypeface(typeface);

        CountItem countItem = getCountItem(i);
        nameTextView.setText(countItem.getTitle().toLowerCase());
        nameTextView.setTextColor(textColor);

        calTextView.setText(String.valueOf(countItem.getCalories()));
        // A calorie value of zero or less removes the calorie view with GONE, so it takes no space
        // in the row.
        calTextView.setVisibility(countItem.getCalories() > 0 ? View.VISIBLE : View.GONE);

        // For example, a num of 1.5 gives the servings label followed by "1.5", and 2.0 gives it
        // followed by "2", because formatDecimal drops a zero fraction. A num of zero or less
        // gives an empty, hidden view.
        String servingsValue = countItem.getNum() > 0 ?
                context.getString(R.string.label_servings) + " " + AppUtils.formatDecimal(countItem.getNum()) : "";
        numberTextView.setText(servingsValue);
        numberTextView.setVisibility(countItem.getNum() > 0 ? View.VISIBLE : View.GONE);

        return view;
    }

    /**
     * Sums the calories of whatever loadItems last put in the list; an empty list gives 0.
     */
    public long getTotalCalories() {
        long sum = 0;
        for (CountItem item : items) {
            sum += item.getCalories();
        }
        return sum;
    }
}
