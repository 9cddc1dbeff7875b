/*
 * Feeds a paged food search list. search runs page 0 of FoodRepository.loadFoods on the calling
 * thread and replaces the shown foods. The SectionedListAdapter base then asks for later pages
 * through loadPage, which fetches each one in an AsyncTask and appends it. Each result pair
 * carries a flag in first that says whether more pages follow, and that flag chooses between
 * markMorePages and markLastPage. Both paths share query and category, so setCategory takes effect
 * at the next search or page load.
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
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FoodSearchAdapter extends SectionedListAdapter {

    private List<Food> foods = new ArrayList<>();

    private LayoutInflater inflater;
    private Context context;

    /**
     * At most one page load is kept, and each new search or page request cancels the one before
     * it.
     */
    private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> loadTask;

    private String query;
    private String category;

    public FoodSearchAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clearSearch() {
        search("");
    }

    public void search(String query) {
        // cancel(false) lets a running background query finish, but its result is dropped:
        // onPostExecute is not run for a cancelled task, and publishPage also checks isCancelled.
        if (loadTask != null) loadTask.cancel(false);

        foods.clear();

        this.query = query;
        startLoading(1);
        resetPaging();

        // Page 0 is read synchronously, so this call waits until the repository returns.
        Pair<Boolean, List<Food>> results = FoodRepository.loadFoods(query, category, 0);

        // The field now points at the returned list itself, so later pages from publishPage are
        // appended into that list.
        foods = results.second;

        notifyDataSetChanged();
        markMorePages();
    }

    @Override
    protected void onItemHighlight(View itemView, int index, boolean highlight) {
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_food_item, parent, false);
        }

        TextView nameView = (TextView)convertView.findViewById(R.id.name);
        TextView descView = (TextView)convertView.findViewById(R.id.desc);
        TextView kcalView = (TextView)convertView.findViewById(R.id.calories);
        TextView servingsView = (TextView)convertView.findViewById(R.id.servings);
        ImageView coverView = (ImageView)convertView.findViewById(R.id.cover);
        ImageView lockView = (ImageView)convertView.findViewById(R.id.lock);

        Food food = foods.get(position);
        nameView.setText(food.getName());

        descView.setText(food.getFoodGroup());
        // An empty or null food group hides the line so that it takes no space.
        descView.setVisibility(TextUtils.isEmpty(food.getFoodGroup()) ? View.GONE : View.VISIBLE);

        kcalView.setText(food.getMainCalories() + " kCal");
        // A calorie value of zero or below hides the calories line.
        kcalView.setVisibility(food.getMainCalories() > 0 ? View.VISIBLE : View.GONE);

        String servingSuffix = "";
        // A serving made only of digits gets a unit, so "2" shows as "2 servings", while "1 cup"
        // is shown as it is.
        if (food.getServing() != null && TextUtils.isDigitsOnly(food.getServing())) {
            servingSuffix = " servings";
        }

        servingsView.setText(food.getServing() + servingSuffix);
        // INVISIBLE rather than GONE keeps the row layout the same when there is no serving text.
        servingsView.setVisibility(food.getServing() == null || food.getServing().isEmpty() ? View.INVISIBLE : View.VISIBLE);

        // The lock icon shows unless AppUtils.isPremiumUnlocked reports this food's number as
        // unlocked.
        lockView.setVisibility(AppUtils.isPremiumUnlocked(context, food.getNo()) ? View.GONE: View.VISIBLE);

        coverView.setVisibility(TextUtils.isEmpty(food.getImage()) ? View.GONE : View.VISIBLE);

        if (!TextUtils.isEmpty(food.getImage())) {
            // The URL is built in three parts: this base, a folder from the package name, and the
            // padded image file. For example, image "7" ends in "00007.jpeg" and image "42" ends
            // in "00042.jpeg".
            String url = "http://media-cdn.example/recipe/";

            // The package prefix is removed and the rest upper-cased, so
            // com.valberen.dietplan.pro.b00mv7pv40 gives "B00MV7PV40/".
            url += context.getPackageName().replace("com.valberen.dietplan.pro.", "").toUpperCase() + "/";

            // image names are zero-padded to the stored file name
            url += (food.getImage().length() == 1 ? "0000" : "000") + food.getImage() + ".jpeg";

            // Picasso shows the placeholder while the image downloads. A new load into the same
            // recycled ImageView replaces any earlier request for it.
            Picasso
                    .with(context)
                    .load(url)
                    .placeholder(R.mipmap.placeholder)
                    .into(coverView);
        }

        ViewStyler.styleTitle(nameView);
        ViewStyler.styleBody(descView);
        ViewStyler.styleBody(kcalView);
        ViewStyler.styleBody(servingsView);

        return convertView;
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return getFood(position);
    }

    @Override
    public long getItemId(int position) {
        return getFood(position).getId();
    }

    public Food getFood(int position) {
        // Returns null rather than throwing for a position at or past the end.
        return foods != null && foods.size() > position ? foods.get(position) : null;
    }

    @Override
    protected synchronized void loadPage(int page) {
        if (loadTask != null) loadTask.cancel(false);

        loadTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {

            @Override
            protected Pair<Boolean, List<Food>> doInBackground(Integer... params) {
                return loadPageInBackground(params);
            }

            @Override
            protected void onPostExecute(Pair<Boolean, List<Food>> result) {
                publishPage(result);
            }

            protected Pair<Boolean, List<Food>> loadPageInBackground(Integer... params) {
                int page = params[0];
                return FoodRepository.loadFoods(query, category, page);
            }

            protected void publishPage(Pair<Boolean, List<Food>> result) {
                // Results of a cancelled load are discarded, so they cannot be appended to the
                // list of a newer search.
                if (isCancelled()) return;

                foods.addAll(result.second);

                advancePage();

                notifyDataSetChanged();
                // first is true when FoodRepository reported further pages. A false value ends
                // paging.
                if (result.first) {
                    markMorePages();
                } else {
                    markLastPage();
                }
            }

        }.execute(page);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public void onListScroll(View view, int firstVisibleItem, int visibleItemCount) {

    }
}
