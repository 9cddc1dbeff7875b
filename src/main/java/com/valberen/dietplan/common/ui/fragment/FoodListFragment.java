/*
 * Shows a searchable, category-filtered food list and sends a tapped food to one of three
 * destinations, chosen by the mode that setDiaryMode, setPlanMode or setFoodMode sets.
 * onCreateView binds the views, builds the FoodSearchAdapter, and then loads the filter strip. The
 * filter strip and the search action both refill that adapter and hide the list when it has no
 * rows. The mode, meal period, date, plan id and plan day are plain fields that are read only when
 * a row is tapped; the favourites button is the exception, since its visibility is fixed when the
 * view is created, so a mode setter should run before that. While started, the fragment is
 * registered on the default EventBus.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.adapter.FoodFilterAdapter;
import com.valberen.dietplan.common.ui.adapter.FoodSearchAdapter;
import com.valberen.dietplan.common.ui.activity.FavoriteFoodsActivity;
import com.valberen.dietplan.common.ui.activity.FoodLogDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

public class FoodListFragment extends Fragment {
    /**
     * Current mode, compared against "food", DIARY and PLAN in the row click handler; any other
     * value makes row taps do nothing.
     */
    private String mode = "food";

    // plan
    private long planId;
    private int planDay;

    // food diary
    private int period = MealType.FIRST;
    /**
     * Date key used in diary mode; it defaults to the current date key taken when the fragment
     * object is created.
     */
    private long date = AppUtils.getCurrentDateKey();
    private FoodSearchAdapter foodAdapter;
    private AmazingListView listView;
    /**
     * Built on the first tap on a locked food and reused after that.
     */
    private AlertDialog premiumDialog;

    @BindView(R.id.searchText)
    EditText searchText;

    @BindView(R.id.btn_favorite)
    ImageButton actionButton;

    @BindView(R.id.item_list)
    HorizontalListView filterListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_food, container, false);

        // Binding must come before setupViews, which reads the bound searchText and actionButton
        // fields.
        ButterKnife.bind(this, view);

        // setupViews creates foodAdapter and listView, which the filter strip's item listener
        // later uses.
        setupViews(view);
        setupFilter();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with unregister in onStop, so events arrive only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread for each posted ActionEvent; only type 102 is
     * handled, by resetting the search and rechecking whether the list should show.
     */
    public void onEventMainThread(ActionEvent actionEvent) {
        if (actionEvent.getType() == 102) {
            // reload data
            foodAdapter.clearSearch();
            // The list is hidden whenever the adapter has no rows, here and after every refill.
            listView.setVisibility(foodAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the horizontal category strip and wires it to narrow the food list.
     */
    private void setupFilter() {
        final FoodFilterAdapter adapter = new FoodFilterAdapter(getActivity());
        filterListView.setAdapter(adapter);
        filterListView.setDivider(null);

        adapter.loadFilters();
        adapter.notifyDataSetChanged();

        // filter the food list by the selected category
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // select filter
                adapter.selectFilter(position);
                // The category is stored on the food adapter first, then the search is reset, and
                // the list visibility is recomputed from the resulting row count.
                foodAdapter.setCategory(adapter.getFilter(position));
                foodAdapter.clearSearch();
                listView.setVisibility(foodAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // With one filter or none there is nothing to choose between, so the strip is hidden; a
        // count of 1 gives GONE and 2 gives VISIBLE.
        filterListView.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the food adapter and list, then attaches the row and search listeners; any exception
     * here is only printed, and the view is still returned.
     */
    private void setupViews(View cntView) {
        try {
            // The favourites button shows only in "food" mode, using the mode as it stands at this
            // point.
            actionButton.setVisibility("food".equals(mode) ? View.VISIBLE : View.GONE);

            listView = (AmazingListView) cntView.findViewById(R.id.listview);
            foodAdapter = new FoodSearchAdapter(getActivity());
            listView.setAdapter(foodAdapter);
            foodAdapter.clearSearch();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Diary mode opens the log detail screen for the tapped food, passing the meal
                    // period and date key.
                    if (DIARY.equals(mode)) {
                        Intent newIntent = new Intent(getActivity(), FoodLogDetailActivity.class);
                        newIntent.putExtra("P_ID", foodAdapter.getFood(position).getNo());
                        newIntent.putExtra("P_PERIOD", period);
                        newIntent.putExtra("P_DATE", date);

                        getActivity().startActivity(newIntent);
                    } else if (PLAN.equals(mode)) {
                        final Food food = foodAdapter.getFood(position);
                        // Plan mode: a food with positive main calories opens the plan detail
                        // screen; otherwise it is added to the plan directly for this day and
                        // period, the day flag is saved, and the screen is left through back.
                        boolean hasCalories = food.getMainCalories() > 0L;

                        if (hasCalories) {
                            Intent newIntent = new Intent(getActivity(), FoodPlanDetailActivity.class);
                            newIntent.putExtra("P_ID", foodAdapter.getFood(position).getNo());
                            newIntent.putExtra("P_PLAN_ID", planId);
                            newIntent.putExtra("P_PERIOD", period);
                            newIntent.putExtra("day", planDay);

                            getActivity().startActivity(newIntent);
                        } else {
                            PlanItem.doPlan(planId, planDay, period, food);
                            AppUtils.saveFlag(getActivity(), planId, planDay, true);
                            // finish
                            getActivity().onBackPressed();
                        }
                    } else if ("food".equals(mode)) {
                        final String foodNo = foodAdapter.getFood(position).getNo();
                        // Food mode opens the recipe screen only when the food is unlocked;
                        // otherwise the premium dialog is shown.
                        boolean unlocked = AppUtils.isPremiumUnlocked(getActivity(), foodNo);
                        if (unlocked) {
                            Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
                            intent.putExtra("P_ID", foodNo);
                            // The category is compared ignoring case, so "Recipe" or "RECIPE" pass
                            // "recipe"; any other category passes "food".
                            intent.putExtra("P_FOOD_RECIPE", "recipe".equalsIgnoreCase(foodAdapter.getFood(position).getCate()) ? "recipe" : "food");
                            getActivity().startActivity(intent);
                        } else {
                            showPremiumDialog();
                        }
                    }
                }
            });

            // search text
            searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action triggers a search; returning false for other actions
                    // leaves them to the editor's usual handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        onSearch();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static final String DIARY = "DIARY";

    /**
     * Switches to diary mode. A non-positive date is replaced by the current date key, so 0 or -1
     * both become today's key.
     */
    public void setDiaryMode(int period, long date) {
        this.mode = DIARY;
        this.period = period < MealType.FIRST && period > MealType.LAST ? MealType.FIRST : period;
        // current date
        this.date = date <= 0 ? AppUtils.getCurrentDateKey() : date;
    }

    private static final String PLAN = "PLAN";

    /**
     * Switches to plan mode; the plan id, day and period are used only when a row is tapped.
     */
    public void setPlanMode(long planId, int day, int period) {
        this.mode = PLAN;
        this.planId = planId;
        this.period = period < MealType.FIRST && period > MealType.LAST ? MealType.FIRST : period;
        this.planDay = day;
    }

    public void setFoodMode() {
        this.mode = "food";
    }

    @OnClick(R.id.btn_search)
    public void onSearch() {
        String search = searchText.getText().toString();
        foodAdapter.search(search);
        foodAdapter.notifyDataSetChanged();
        listView.setVisibility(foodAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
    }


    @OnClick(R.id.btn_favorite)
    public void clickFavorite() {
        startActivity(new Intent(getActivity(), FavoriteFoodsActivity.class));
    }

    /**
     * Builds the premium dialog once and reuses it on later calls. The positive button posts
     * action type 101 before dismissing; cancel only dismisses.
     */
    private void showPremiumDialog() {
        if (premiumDialog == null) {
            premiumDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.title_premium_content)
                    .setMessage(R.string.msg_pay_content)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // User buy button
                            ActionEvent.post(101);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
        }

        premiumDialog.show();
    }
}
