/*
 * Shows the user's favorite plans as a grid of titled images. loadPlans reads every saved Plan
 * from FavoriteDao, parses its stored JSON text into a map, and builds a MenuItem from the
 * P_TITLE, url and P_IMAGE fields. getView then draws each title and loads its image with Picasso.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.db.entity.MenuItem;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlanGridAdapter extends BaseAdapter {

    private List<MenuItem> plans = new ArrayList<>();

    private LayoutInflater inflater;
    /**
     * A single Picasso instance is taken from the context and reused for every cell.
     */
    private Picasso picasso;

    public PlanGridAdapter(Context context) {
        picasso = Picasso.with(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.grid_meal_plan_item, null);
        } else {
            itemView = convertView;
        }

        TextView labelView = (TextView)itemView.findViewById(R.id.grid_item_label);

        MenuItem plan = plans.get(position);
        labelView.setText(plan.getTitle());

        ImageView coverView = (ImageView)itemView.findViewById(R.id.grid_item_image);
        picasso
                .load(Uri.parse(plan.getImageUrl()))
                .into(coverView);

        ViewStyler.styleTitle(labelView);

        return itemView;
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
        return position;
    }

    public MenuItem getPlan(int position) {
        return plans.get(position);
    }

    public void loadPlans() {
        List<Plan> entities = FavoriteDao.getFavorites();
        // When the DAO returns null, the current plans are kept and the grid is only redrawn.
        if (null == entities) {
            notifyDataSetChanged();
            return;
        }

        Gson gson = new GsonBuilder().create();

        // The list is cleared only after the null check, so a repeated load replaces the plans
        // rather than adding to them.
        plans.clear();
        for (Plan entity : entities) {
            // The raw Map type gives Object values, so each field must be a JSON string or absent.
            // A number or a nested object would fail the String cast, and a missing key gives
            // null.
            Map data = gson.fromJson(entity.getDemo(), Map.class);
            String title = (String)data.get("P_TITLE");
            String image = (String)data.get("P_IMAGE");
            String url = (String)data.get("url");
            // The arguments go in the order title, url, image, the same order RecipeGridAdapter
            // uses with this constructor.
            plans.add(new MenuItem(title, url, image));
        }

        notifyDataSetChanged();
    }
}
