package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

    public static class ShopItem {
        String name = "";
        boolean checked;
    }

    private List<ShopItem> items = new ArrayList<>();
    private long listId;

    private Gson gson = new Gson();
    private SharedPreferences preferences;
    private LayoutInflater inflater;

    public ShopItemAdapter(Context context) {
        preferences = context.getSharedPreferences("SHOP_LIST", 0);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void loadItems(long listId) {
        this.listId = listId;
        String json = preferences.getString(String.valueOf(listId), null);
        items = json == null ? new ArrayList<ShopItem>()
                : gson.<List<ShopItem>>fromJson(json, new TypeToken<List<ShopItem>>() {}.getType());
        // The list also holds what the plan with this id holds: each item title it lacks is added.
        List<String> names = new ArrayList<>();
        for (ShopItem item : items) names.add(item.name);
        for (PlanItem planItem : PlanItemDao.findByPlan(listId)) {
            if (names.contains(planItem.getTitle())) continue;
            ShopItem item = new ShopItem();
            item.name = planItem.getTitle();
            items.add(item);
            names.add(item.name);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends an empty row for the user to fill in.
     */
    public void addNewItem() {
        items.add(new ShopItem());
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
        final RowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_shop_item, parent, false);
            holder = new RowHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        // The listeners read the row's current position, so set it before the values: the
        // callbacks that setText and setChecked fire then write back the same values.
        holder.position = position;
        ShopItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.checkView.setChecked(item.checked);

        return convertView;
    }

    private class RowHolder {
        int position;
        EditText nameView;
        CheckBox checkView;

        RowHolder(View row) {
            nameView = row.findViewById(R.id.shop_name);
            checkView = row.findViewById(R.id.shop_check);

            nameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    items.get(position).name = s.toString();
                    saveItems();
                }
            });
            checkView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    items.get(position).checked = isChecked;
                    saveItems();
                }
            });
            row.findViewById(R.id.shop_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    saveItems();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
