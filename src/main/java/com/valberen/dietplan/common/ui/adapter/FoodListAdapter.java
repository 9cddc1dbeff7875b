/*
 * FoodListAdapter feeds paged Food rows into a SectionedListAdapter. reload fetches page 1 from
 * FoodRepository on the calling thread and takes that list as its own, then asks for page 2.
 * loadPage fetches a page on an AsyncTask; when it finishes, onPostExecute appends the foods,
 * advances the page and notifies. It then calls markMorePages or markLastPage according to the
 * pair's first flag. Only one task is kept in loadTask, so starting a reload or a new page cancels
 * the one in flight. Sections are not used.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.widget.amazinglist.SectionedListAdapter;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.ArrayList;
import java.util.List;

public class FoodListAdapter extends SectionedListAdapter {

    private List<Food> foods;
    private LayoutInflater inflater;
    /**
     * Holds the latest page load. In the pair, first tells whether more pages follow and second
     * holds that page's foods.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;

    public FoodListAdapter(Context context) {
        foods = new ArrayList<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void reload() {
        // cancel(false) does not interrupt a fetch that is already running; it only stops that
        // task from delivering its result.
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        foods.clear();
        // Runs synchronously on the caller's thread, unlike later pages, which load in the
        // background.
        Pair<Boolean, List<Food>> result = FoodRepository.fetchPage(1);
        // The list returned for page 1 becomes the adapter's list, and later pages are appended to
        // it.
        foods = result.second;
        notifyDataSetChanged();
        startLoading(2);
        markMorePages();
    }

    @Override
    public Object getItem(int i) {
        return getFood(i);
    }

    @Override
    public long getItemId(int i) {
        Food food = getFood(i);
        return food.getId();
    }

    @Override
    public Object[] getSections() {
        // No section index is provided; both section lookups below always return 0.
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    protected synchronized void loadPage(int page) {
        if (loadTask != null) {
            loadTask.cancel(false);
        }
        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... params) {
                return FoodRepository.fetchPage(params[0]);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> result) {
                // Drops the result of a task that was cancelled because a newer load replaced it.
                if (isCancelled()) {
                    return;
                }
                // The order is append, then advance the page counter, then notify. The more-pages
                // state is set last, from the repository's flag.
                foods.addAll(result.second);
                advancePage();
                notifyDataSetChanged();
                if (result.first) {
                    markMorePages();
                } else {
                    markLastPage();
                }
            }

        }.execute(page);
    }


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_food_item, viewGroup, false);
        }
        TextView nameTextView = view.findViewById(R.id.name);
        TextView descTextView = view.findViewById(R.id.desc);
        TextView caloriesTextView = view.findViewById(R.id.calories);
        TextView servingView = view.findViewById(R.id.servings);
        ImageView coverImageView = view.findViewById(R.id.cover);
        ImageView premiumImageView = view.findViewById(R.id.lock);

        // Uses foods.get directly, so an index past the end throws here, whereas getFood would
        // return null.
        Food entry = foods.get(i);
        nameTextView.setText(entry.getName());
        descTextView.setText(entry.getFoodGroup());
        descTextView.setVisibility(TextUtils.isEmpty(entry.getFoodGroup()) ? View.GONE : View.VISIBLE);

        // For example, 120 calories shows "120 kCal". INVISIBLE rather than GONE keeps the view's
        // space when calories are zero or less or the serving is empty.
        caloriesTextView.setText(entry.getMainCalories() + " kCal");
        servingView.setText(entry.getServing() + " servings");
        caloriesTextView.setVisibility(entry.getMainCalories() > 0 ? View.VISIBLE : View.INVISIBLE);
        servingView.setVisibility(TextUtils.isEmpty(entry.getServing()) ? View.INVISIBLE : View.VISIBLE);
        // The cover and lock images are always hidden in this list.
        coverImageView.setVisibility(View.GONE);
        premiumImageView.setVisibility(View.GONE);

        ViewStyler.styleLabel(nameTextView);
        ViewStyler.styleContent(descTextView);
        ViewStyler.styleContent(caloriesTextView);
        ViewStyler.styleContent(servingView);

        return view;
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    /**
     * Returns null when the list is null or the index is at or past its size.
     */
    public Food getFood(int i) {
        return foods != null && foods.size() > i ? foods.get(i) : null;
    }

    /**
     * Scroll and highlight hooks are left empty, so they have no effect.
     */
    @Override
    public void onListScroll(View view, int firstVisibleItem, int visibleItemCount) {
    }

    @Override
    protected void onItemHighlight(View itemView, int index, boolean highlight) {
    }
}
