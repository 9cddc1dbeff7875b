package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Editable shopping list: the items of the plan whose id is the list id, and the rows the user
 * adds. Every change is saved at once, as JSON under the list id in the "SHOP_LIST" preferences.
 */
public class ShopItemAdapter extends BaseAdapter {

    private List<String> items = new ArrayList<>();
    private long listId;

    private Gson gson = new Gson();
    private SharedPreferences preferences;
    private LayoutInflater inflater;

    public ShopItemAdapter(Context context) {
        preferences = context.getSharedPreferences("SHOP_LIST", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void loadItems(long listId) {
        this.listId = listId;
        String json = preferences.getString(String.valueOf(listId), null);
        items = json == null ? new ArrayList<String>()
                : gson.<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
        // The list also holds what the plan with this id holds: each item title it lacks is added.
        for (PlanItem planItem : PlanItemDao.findByPlan(listId)) {
            if (!items.contains(planItem.getTitle())) items.add(planItem.getTitle());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends an empty row for the user to fill in.
     */
    public void addNewItem() {
        items.add("");
        saveItems();
        notifyDataSetChanged();
    }

    private void saveItems() {
        preferences.edit().putString(String.valueOf(listId), gson.toJson(items)).apply();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shop_item, parent, false);
            final EditText nameView = (EditText) convertView;
            nameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    items.set((Integer) nameView.getTag(), s.toString());
                    saveItems();
                }
            });
        }

        // The watcher reads the row's position from the tag, so set it before the text: the
        // callback that setText fires then writes back the same value.
        convertView.setTag(position);
        ((EditText) convertView).setText(items.get(position));

        return convertView;
    }
}
