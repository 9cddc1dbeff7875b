/*
 * Tests the plan-day editor. openDay saves a 7-day Plan, taps day n in PlanPreviewActivity and
 * builds PlanDayEditActivity from the intent the preview started for result. Each meal period is a
 * child fragment tagged with its MealType number. The day hands its plan id and day to those lists
 * after a delay, so idlePastDayPost follows openDay and backOnDay; backOnDay stops and restarts
 * the day so its lists are read again after foods are added elsewhere. Foods come in through
 * FoodSearchActivity and FoodPlanDetailActivity, each built from the intent the previous screen
 * started, and the item sheet covers view and delete.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.dao.PlanItemDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.MealType;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 and 4: a plan day's periods, adding foods from search, and the item sheet. */
public class PlanDayEditActivityTest extends AppTest {

    /**
     * Set by openDay; the checked-day assertions look up AppUtils flags by this id.
     */
    private long planId;
    /**
     * Kept as a controller so backOnDay can drive the day's lifecycle.
     */
    private ActivityController<PlanDayEditActivity> day;

    /** Past the 300 ms after which the day posts its plan id and day to the period lists. */
    private static void idlePastDayPost() {
        // 400 ms clears the 300 ms delay with room to spare, so the posted task has run before any
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Day n sits at list position n-1, so openDay(2) taps position 1 and the toolbar then reads
     * "DAY 2".
     */
    private void openDay(int n) {
        Plan plan = new Plan();
        plan.setDays(7);
        plan.save();
        planId = plan.getId();
        PlanPreviewActivity preview = Robolectric.buildActivity(PlanPreviewActivity.class, new Intent().putExtra("P_ID", planId)).setup().get();
        ((ListView) preview.findViewById(R.id.list_view)).performItemClick(null, n - 1, n);
        // The preview starts the day for a result, so its intent is taken from the for-result
        // queue.
        day = Robolectric.buildActivity(PlanDayEditActivity.class, shadowOf(preview).getNextStartedActivityForResult().intent).setup();
        idlePastDayPost();
    }

    private void backOnDay() {
        // A full pause, stop, restart and resume mirrors coming back from another screen.
        day.pause().stop().restart().resume();
        idlePastDayPost();
    }

    private View period(int period) {
        // Takes the first top-level fragment; its child manager holds the period fragments, each
        // tagged with String.valueOf(period).
        return day.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView();
    }

    private ListView meals(int period) {
        return period(period).findViewById(R.id.meal_list);
    }

    private String row(int period) {
        // Only position 0 is read: meal name, a space, then serving, for example "Apple 2 x 1
        // medium".
        View row = meals(period).getAdapter().getView(0, null, meals(period));
        return ((TextView) row.findViewById(R.id.meal_name)).getText() + " " + ((TextView) row.findViewById(R.id.meal_serving)).getText();
    }

    /**
     * Taps the period's add button, builds the search screen from the intent the day started,
     * submits the text with IME done and taps result 0. The search activity is returned so the
     * caller can follow the screen it started or check that it finished.
     */
    private FoodSearchActivity search(int period, String food) {
        period(period).findViewById(R.id.meal_add).performClick();
        idle();
        FoodSearchActivity search = Robolectric.buildActivity(FoodSearchActivity.class, shadowOf(day.get()).getNextStartedActivity()).setup().get();
        EditText text = search.findViewById(R.id.searchText);
        text.setText(food);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ((ListView) search.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        idle();
        return search;
    }

    private static void servings(FoodPlanDetailActivity detail, String number) {
        detail.findViewById(R.id.fa_num).performClick();
        idle();
        // The servings picker is a dialog fragment tagged "number_dialog"; the digit is tapped by
        // its text and confirmed with OK.
        View picker = detail.getSupportFragmentManager().findFragmentByTag("number_dialog").getView();
        withText(picker, number).performClick();
        withText(picker, "OK").performClick();
    }

    @Test
    public void addFoodsThroughSearchAndDetail() {
        openDay(2);
        assertEquals("DAY 2", ((Toolbar) day.get().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("BREAKFAST", ((TextView) period(MealType.BREAKFAST).findViewById(R.id.title)).getText().toString());

        FoodSearchActivity search = search(MealType.BREAKFAST, "Apple");
        FoodPlanDetailActivity detail = Robolectric.buildActivity(FoodPlanDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        servings(detail, "2");
        detail.findViewById(R.id.fa_period).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Lunch", ((TextView) detail.findViewById(R.id.fa_period_value)).getText().toString());
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        assertTrue(detail.isFinishing());
        // Day 2 counts as checked once it holds a food.
        assertTrue(AppUtils.isFoodChecked(detail, planId, 2));

        // Green tea needs no detail screen: the search screen finishes by itself, and the row
        // below shows the default of 1 serving.
        assertTrue(search(MealType.DINNER, "Green tea").isFinishing());
        backOnDay();
        // Apple shows under Lunch with the 2 servings chosen in the picker.
        assertEquals("Apple 2 x 1 medium", row(MealType.LUNCH));
        assertEquals("Green tea 1 x 1 cup", row(MealType.DINNER));
    }

    @Test
    public void saveNeedsServings() {
        // Built directly with food 1001, plan id 5, period 1 and day 1, without opening a saved
        // plan first.
        Intent intent = new Intent().putExtra("P_ID", "1001").putExtra("P_PLAN_ID", 5L).putExtra("P_PERIOD", 1).putExtra("day", 1);
        FoodPlanDetailActivity detail = Robolectric.buildActivity(FoodPlanDetailActivity.class, intent).setup().get();
        // Zero servings: save shows the error_empty toast, stores nothing for plan 5 day 1, and
        // leaves the screen open.
        servings(detail, "0");
        detail.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(detail.getString(R.string.error_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(PlanItemDao.findByPlanAndDay(5, 1).isEmpty());
        assertFalse(detail.isFinishing());
    }

    /**
     * Taps the period's first meal, then the sheet entry whose text is the action string; button 0
     * means no confirm dialog follows, which works because the DialogInterface button constants
     * are negative.
     */
    private void sheet(int period, int action, int button) {
        meals(period).performItemClick(null, 0, meals(period).getItemIdAtPosition(0));
        idle();
        // performClick returns false when no listener ran, so a sheet entry with no click listener
        // fails here.
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), day.get().getString(action)).performClick());
        idle();
        if (button == 0) return;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void itemSheetViewsAndDeletes() {
        openDay(3);
        // Items are inserted straight into the plan and the day flag set by hand, so the test can
        // watch deletes clear the flag.
        PlanItem.doPlan(planId, 3, MealType.BREAKFAST, FoodRepository.findByFoodNo("1001"));
        PlanItem.doPlan(planId, 3, MealType.LUNCH, FoodRepository.findByFoodNo("1002"));
        AppUtils.saveFlag(day.get(), planId, 3, true);
        backOnDay();

        // Without the "recipe" preference, View only shows the premium toast; with it set, View
        // opens FoodRecipeDetailActivity for food 1001.
        sheet(MealType.BREAKFAST, R.string.label_view, 0);
        assertEquals("Recipe detail is premium content.", ShadowToast.getTextOfLatestToast());
        AppUtils.saveBoolean(day.get(), "recipe", true);
        sheet(MealType.BREAKFAST, R.string.label_view, 0);
        Intent recipe = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName() + " 1001",
                recipe.getComponent().getClassName() + " " + recipe.getStringExtra("P_ID"));

        sheet(MealType.BREAKFAST, R.string.label_delete, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, meals(MealType.BREAKFAST).getCount());
        // Lunch still holds a food, so day 3 stays checked.
        assertTrue(AppUtils.isFoodChecked(day.get(), planId, 3));
        sheet(MealType.LUNCH, R.string.label_delete, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, meals(MealType.LUNCH).getCount());
        // With the last food gone the day's checked flag is cleared.
        assertFalse(AppUtils.isFoodChecked(day.get(), planId, 3));
    }
}
