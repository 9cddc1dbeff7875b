package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.List;

/**
 * Short info chips in a horizontal row, e.g. a recipe's times and tags.
 */
public class InfoAdapter extends ArrayAdapter<String> {

    public InfoAdapter(Context context) {
        super(context, R.layout.list_info_item);
    }

    /**
     * Replaces the chips; null leaves the row empty.
     */
    public void setItems(List<String> items) {
        clear();
        if (items != null) {
            addAll(items);
        }
    }
}
