package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.valberen.dietplan.pro.b00mv7pv40.R;

/**
 * One text row per string, e.g. a recipe's ingredients or steps.
 */
public class StringAdapter extends ArrayAdapter<String> {

    public StringAdapter(Context context, String[] items) {
        super(context, R.layout.list_string_item, items);
    }
}
