/*
 * Edits the items of one day of a plan: the plan id and day number come from intent extras, and a
 * PlanDayEditFragment given both shows the list. While started, the activity listens on the
 * default EventBus for a DataEvent of type 400, which opens a bottom sheet for one plan item. From
 * the sheet a recipe can be opened when recipes are unlocked. The item can also be deleted after
 * confirmation, which updates the saved flag for that plan day and posts an ActionTracker event of
 * type 101.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.fragment.PlanDayEditFragment;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.List;

import de.greenrobot.event.EventBus;

public class PlanDayEditActivity extends BaseActivity {

    private AppBarLayout appBar;
    private BottomSheetMenuDialog bottomSheet;
    private boolean sheetShowing;

    private AlertDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_dialog);

        long planId = getLongExtra("P_ID");
        int day = getIntExtra("day");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(dayLabel(day));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBar = (AppBarLayout) findViewById(R.id.appbar);

        PlanDayEditFragment dayEditFragment = new PlanDayEditFragment();
        dayEditFragment.setPlanId(planId);
        dayEditFragment.setDay(day);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, dayEditFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sheet; only when none is showing does it leave the activity.
        if (bottomSheet != null && sheetShowing) {
            bottomSheet.dismiss();
            sheetShowing = false;
        } else
            super.onBackPressed();
    }

    /**
     * Days up to 30 are numbered, so day 5 gives "DAY 5"; any larger value, for example 31, is
     * turned into a name by AppUtils.getDayName.
     */
    private String dayLabel(int day) {
        if (day > 30) {
            return AppUtils.getDayName(day);
        }
        return "DAY " + day;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so the sheet is opened only while the screen
        // is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DataEvent event) {
        if (event.getType() == 400) {
            // P_ID here is a plan item id, unboxed into the long parameter of showRecipeMenu, so
            // the map must contain it.
            Long itemId = (Long) event.getData().get("P_ID");
            String foodNo = (String) event.getData().get("P_FOOD_NO");

            String foodRecipe = (String) event.getData().get("P_FOOD_RECIPE");

            showRecipeMenu(foodRecipe, itemId, foodNo);
        }
    }

    /**
     * itemId is the plan item id from the event's "P_ID". Only one sheet is open at a time, and
     * sheetShowing is cleared on an item pick or cancel.
     */
    public void showRecipeMenu(final String recipe, final long itemId, final String foodNo) {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(0)
                .setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem item) {
                        // Any pick ends the showing state, whichever item it was.
                        sheetShowing = false;

                        if (item.getItemId() == R.id.delete) {
                            confirmDelete(itemId);
                        } else if (item.getItemId() == R.id.view) {
                            if (AppUtils.isRecipeUnlocked(PlanDayEditActivity.this)) {
                                // An empty or null food number opens nothing and shows no message.
                                if (!TextUtils.isEmpty(foodNo)) {
                                    Intent detail = new Intent(PlanDayEditActivity.this, FoodRecipeDetailActivity.class);
                                    detail.putExtra("P_FOOD_RECIPE", recipe);
                                    detail.putExtra("P_ID", foodNo);

                                    startActivity(detail);
                                }
                            } else {
                                Toast.makeText(PlanDayEditActivity.this, "Recipe detail is premium content.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                })
                .createDialog();

        // A cancel does not go through the item listener, so the flag is cleared here as well.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sheetShowing = false;
            }
        });

        sheetShowing = true;
        bottomSheet.show();
    }

    /**
     * Loads the item before deleting it, because its plan id and day are still needed afterwards.
     * The remaining items of that plan day are then counted, and the saved flag is true only if
     * any are left: deleting one of two items stores true, and deleting the last one stores false.
     * ActionTracker type 101 is posted after the flag is saved.
     */
    private void confirmDelete(final long itemId) {
        // Built per call so the dialog deletes the item it was opened for
        deleteDialog = new AlertDialog.Builder(PlanDayEditActivity.this)
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PlanItem curDelItem = PlanItem.load(itemId);
                        PlanItem.delete(itemId);

                        List<PlanItem> remainPlanItem = PlanItemDao.findByPlanAndDay(curDelItem.getPlanId(), curDelItem.getDay());
                        AppUtils.saveFlag(PlanDayEditActivity.this, curDelItem.getPlanId(), curDelItem.getDay(), remainPlanItem.size() > 0);

                        ActionTracker.post(101);
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        deleteDialog.show();
    }
}
