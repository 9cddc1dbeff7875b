/*
 * Shows a grid of recipes for one slug, fed live from Firebase under "database/recipe/" plus that
 * slug. subscribeRecipes attaches a child listener that reads each added child for its title,
 * source link and small cover. It turns that data into a MenuItem, appends it and redraws the
 * grid. unsubscribeRecipes stops further updates and needs subscribeRecipes to have run first,
 * since it uses the query and listener stored there.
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

public class RecipeGridAdapter extends BaseAdapter {

    private List<MenuItem> recipes = new ArrayList<>();

    private DatabaseReference recipeRef;
    private Query recipesQuery;
    private ChildEventListener recipesListener;

    private LayoutInflater inflater;
    private Picasso picasso;

    public RecipeGridAdapter(Context context,
                            String slug) {
        // The reference is fixed here, so each adapter serves one slug, and a different slug needs
        // a new adapter.
        recipeRef = FirebaseRootProvider.getReference("database/recipe/" + slug);
        picasso = Picasso.with(context);

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addRecipe(MenuItem recipe) {
        // This appends without a notify. addRecipeFromSnapshot calls notifyDataSetChanged after
        // it, but any other caller has to refresh on its own.
        recipes.add(recipe);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView == null) {
            // Uses the same layout and ids as the cells of PlanGridAdapter.
            itemView = inflater.inflate(R.layout.grid_meal_plan_item, null);
        } else {
            itemView = convertView;
        }

        TextView labelView = (TextView)itemView.findViewById(R.id.grid_item_label);

        MenuItem recipe = recipes.get(position);
        labelView.setText(recipe.getTitle());

        ImageView coverView = (ImageView)itemView.findViewById(R.id.grid_item_image);
        // Each bind loads through the shared Picasso instance, so a new load into a recycled
        // cell's ImageView replaces its earlier request.
        picasso
                .load(Uri.parse(recipe.getImageUrl()))
                .into(coverView);

        ViewStyler.styleTitle(labelView);

        return itemView;
    }

    @Override
    public int getCount() {
        return recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecipe(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MenuItem getRecipe(int position) {
        // A position outside the list throws from List.get.
        return recipes.get(position);
    }

    /**
     * Takes at most 200 recipes in priority order. Each added child appends one cell, until
     * unsubscribeRecipes.
     */
    public void subscribeRecipes() {
        recipesQuery = recipeRef.limitToFirst(200).orderByPriority();
        recipesListener = recipesQuery.addChildEventListener(new ChildEventAdapter() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                try {
                    addRecipeFromSnapshot(dataSnapshot);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    public void unsubscribeRecipes() {
        // Recipes already added stay in the grid, and only later additions stop.
        recipesQuery.removeEventListener(recipesListener);
    }

    /**
     * A missing title, link_source or cover_small child makes getValue() return null, so
     * toString() throws. The exception is caught and that recipe is left out.
     */
    private void addRecipeFromSnapshot(DataSnapshot dataSnapshot) {

        try {
            String title = dataSnapshot.child("title").getValue().toString();
            String url = dataSnapshot.child("link_source").getValue().toString();
            String image = dataSnapshot.child("cover_small").getValue().toString();

            // MenuItem takes the title, link and image in that order, the same form
            // PlanGridAdapter builds from favorites.
            addRecipe(new MenuItem(title, url, image));

            notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
