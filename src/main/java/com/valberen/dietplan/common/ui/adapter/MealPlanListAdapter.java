/*
 * Holds meal plans for a list, filled live from the "database/plan" node in Firebase.
 * subscribePlans attaches a child listener that reads each added child into a MenuItem, appends it
 * and redraws the list. unsubscribePlans detaches that listener and must come after
 * subscribePlans, because it uses the query and listener that call stores. getView draws the
 * title, description and tag. It sets the cover first from a local resource and then replaces it
 * with an image loaded from a fixed base plus the plan's image path.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.valberen.dietplan.common.db.entity.MenuItem;
import com.valberen.dietplan.common.firebase.ChildEventAdapter;
import com.valberen.dietplan.common.firebase.FirebaseRootProvider;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class MealPlanListAdapter extends BaseAdapter {

    private List<MenuItem> plans = new ArrayList<>();

    /**
     * getView puts this base in front of each plan's image URL.
     */
    private String imageBaseUrl = "http://media-cdn.example/meal_plan/images/";

    private DatabaseReference planRef;
    private Query plansQuery;
    private ChildEventListener plansListener;

    private LayoutInflater inflater;
    private Context context;

    public MealPlanListAdapter(Context context) {
        this.context = context;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The reference is made once per adapter, and each subscribe builds a new query on it.
        planRef = FirebaseRootProvider.getReference("database/plan");
    }

    public void addPlan(String id,
                        String title,
                        String desc,
                        String tag,
                        String coverPath) {
        // Ids are not checked for duplicates, so adding the same id twice gives two rows.
        plans.add(new MenuItem(id, title, desc, tag, coverPath));
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    /**
     * A position outside 0 to getCount()-1 throws from List.get.
     */
    public MenuItem getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem = convertView;
        if (null == convertView) {
            listItem = inflater.inflate(R.layout.list_meal_plan_item, parent,false);
        }

        MenuItem plan = plans.get(position);

        TextView titleTextView = (TextView)listItem.findViewById(R.id.title);
        titleTextView.setText(plan.getTitle());

        TextView descTextView = (TextView)listItem.findViewById(R.id.desc);
        descTextView.setText(plan.getDescription());

        TextView meals = (TextView)listItem.findViewById(R.id.num);
        meals.setText(plan.getTag());

        ImageView planImageView = (ImageView)listItem.findViewById(R.id.cover);
        // The local image fills the cover until Picasso's download replaces it, so a recycled row
        // does not keep the previous plan's picture in the meantime.
        planImageView.setImageResource(plan.getImageResId());

        Picasso.with(context)
                .load(imageBaseUrl + plan.getImageUrl())
                .into(planImageView);

        ViewStyler.styleTitle(titleTextView);
        ViewStyler.styleBody(descTextView);
        ViewStyler.styleBody(meals);

        return listItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    /**
     * Takes at most 200 plans in priority order. Every onChildAdded appends a row, and duplicates
     * are not checked. Rows stop coming at unsubscribePlans.
     */
    public void subscribePlans() {
        plansQuery = planRef.limitToFirst(200).orderByPriority();
        plansListener = plansQuery.addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                try {
                    addPlanFromSnapshot(dataSnapshot);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void unsubscribePlans() {
        // Plans already added stay in the list, and only new child events stop.
        plansQuery.removeEventListener(plansListener);
    }

    /**
     * All five children must be present. A missing one makes getValue() return null, toString()
     * throws, and the plan is skipped without adding a row.
     */
    private void addPlanFromSnapshot(DataSnapshot dataSnapshot) {

        try {
            String title = dataSnapshot.child("title").getValue().toString();
            String desc = dataSnapshot.child("desc").getValue().toString();
            String cover = dataSnapshot.child("cover").getValue().toString();

            String tag = dataSnapshot.child("tag").getValue().toString();
            String id = dataSnapshot.child("id").getValue().toString();

            addPlan(id, title, desc, tag, cover);

            // The list is redrawn for each added plan, so an initial load of n children causes n
            // refreshes.
            notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
