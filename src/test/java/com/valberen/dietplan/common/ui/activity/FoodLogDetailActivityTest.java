/*
 * Drives the diary entry screen end to end. A new entry is reached from the diary page's add row
 * through food search, has its servings and period picked, and is saved and then seen on the diary
 * page. Other tests cover saves that are refused and an existing entry opened by id, which only
 * shows and deletes. Helpers start activities and run the main looper after each step, and
 * fields() prints the screen's values in a fixed order so one string compares them all.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.codetroopers.betterpickers.numberpicker.NumberPicker;
import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.CountItemQuery;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.fragment.LogSummary;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Adding a diary entry from the diary page, and an existing entry shown read-only (jobs 2 and 5 of issue 4). */
public class FoodLogDetailActivityTest extends AppTest {

    /**
     * This is the order in which fields() prints the views: title, period, servings, calories,
     * protein, carbs, fat, then the save button's text.
     */
    private static final int[] FIELDS = {R.id.fa_title, R.id.fa_period_value, R.id.fa_num_value,
            R.id.fa_cal_value, R.id.fa_protein_value, R.id.fa_carb_value, R.id.fa_fat_value, R.id.btn_save};

    /** A tap, then the main looper runs (ButterKnife's debounce is released there). */
    static void tap(android.view.View v) {
        v.performClick();
        idle();
    }

    /**
     * Takes the activity through create, start and resume, then runs the looper so that posted
     * work and loads finish before it is returned.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens a new entry for the food number and period on today's date key; period 0 is passed as
     * given so the refused-save test can use it.
     */
    private FoodLogDetailActivity newEntry(String foodNo, int period) {
        return start(FoodLogDetailActivity.class, new Intent().putExtra("P_ID", foodNo)
                .putExtra("P_PERIOD", period).putExtra("P_DATE", AppUtils.getCurrentDateKey()));
    }

    static String fields(FoodLogDetailActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : FIELDS) s.append(s.length() > 0 ? " | " : "").append(((TextView) a.findViewById(id)).getText());
        return s.toString();
    }

    /**
     * Opens the number dialog from the servings row, finds it by its tag "number_dialog", sets the
     * whole and decimal parts on its picker and confirms with done.
     */
    static void pickServings(FoodLogDetailActivity a, int whole, double decimal) {
        tap(a.findViewById(R.id.fa_num));
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("number_dialog");
        ((NumberPicker) picker.getDialog().findViewById(R.id.number_picker)).setNumber(whole, decimal, null);
        tap(picker.getDialog().findViewById(R.id.done_button));
    }

    @Test
    public void addRowSearchPickServingsAndPeriodThenSaveShowsOnDiary() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.navigation_calendar).performClick();
        idle();
        LogSummary summary = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof LogSummary) summary = (LogSummary) f;
        // The diary page's child fragments are tagged by period number; tag "3" is lunch, so its
        // add row starts the search for period 3.
        tap(summary.getChildFragmentManager().findFragmentByTag("3").getView().findViewById(R.id.add_layout));
        Intent searchIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        assertEquals("DIARY", searchIntent.getStringExtra("P_DIARY_PLAN"));
        assertEquals(3, searchIntent.getIntExtra("P_PERIOD", 0));
        assertEquals(AppUtils.getCurrentDateKey(), searchIntent.getLongExtra("P_DATE", 0));
        // Main is paused and stopped as when the search screen covers it, and is restarted later
        // so the diary page can show the saved entry.
        mainController.pause().stop();

        FoodSearchActivity search = start(FoodSearchActivity.class, searchIntent);
        ListView foods = search.findViewById(R.id.listview);
        for (int i = 0; i < foods.getCount(); i++) {
            Object item = foods.getItemAtPosition(i);
            if (item instanceof Food && "Apple".equals(((Food) item).getName())) {
                // A row view made by the adapter is passed because the list may not have laid out
                // its rows; the click starts the detail screen for that food.
                foods.performItemClick(foods.getAdapter().getView(i, null, foods), i, foods.getItemIdAtPosition(i));
            }
        }
        FoodLogDetailActivity detail = start(FoodLogDetailActivity.class, shadowOf(search).getNextStartedActivity());
        // Grams print without a fraction, so Apple's 0.5g protein shows as 0g.
        assertEquals("Apple | Lunch | 1.0 | 95.0 | 0g | 25g | 0g | Save", fields(detail));

        // Apple: 0.5g protein, 25g carb, 0.3g fat -> 0*4 + 25*4 + 0*9 = 100 kcal a serving, times 1.5.
        pickServings(detail, 1, 0.5);
        tap(detail.findViewById(R.id.fa_period));
        ListView periods = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The period list is zero-based while periods start at 1, so position 4 is Dinner, period
        // 5.
        periods.performItemClick(periods.getAdapter().getView(4, null, periods), 4, 4);
        idle();
        // Carbs are 25g x 1.5 = 37.5g, shown here as 37g; the diary summary below shows the same
        // value as 37.5g.
        assertEquals("Apple | Dinner | 1.5 | 150.0 | 0g | 37g | 0g | Save", fields(detail));
        tap(detail.findViewById(R.id.btn_save));
        assertTrue(detail.isFinishing());

        // Restart and resume bring main to the front again, and the dinner fragment (tag "5") then
        // lists the new entry.
        mainController.restart().resume();
        idle();
        android.view.View dinner = summary.getChildFragmentManager().findFragmentByTag("5").getView();
        ListView rows = dinner.findViewById(R.id.food_list);
        // The row and the dinner total both show 150 kcal for the saved 1.5 servings.
        assertEquals("150", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.fd_cal)).getText().toString());
        assertEquals("150 kCal", ((TextView) dinner.findViewById(R.id.food_cal)).getText().toString());
        assertEquals("37.5g", ((TextView) summary.getView().findViewById(R.id.ls_carb_value)).getText().toString());
        assertEquals("148", ((TextView) summary.getView().findViewById(R.id.ls_calorie_value)).getText().toString());
    }

    @Test
    public void zeroServingsNoCaloriesOrNoPeriodIsRefused() {
        // There are three refused cases: zero servings, food 1044 for the no-calories case, and
        // period 0, which is not a diary period.
        FoodLogDetailActivity zeroServings = newEntry("1001", 3);
        pickServings(zeroServings, 0, 0);
        FoodLogDetailActivity water = newEntry("1044", 3);
        FoodLogDetailActivity noPeriod = newEntry("1001", 0);
        for (FoodLogDetailActivity a : new FoodLogDetailActivity[]{zeroServings, water, noPeriod}) {
            // The toasts are reset on each pass so the latest toast comes from this activity's
            // save.
            ShadowToast.reset();
            tap(a.findViewById(R.id.btn_save));
            assertEquals(a.getString(R.string.error_empty), ShadowToast.getTextOfLatestToast());
            assertFalse(a.isFinishing());
        }
        // None of the refused saves wrote an entry for today's date.
        assertTrue(CountItemQuery.getByDate(AppUtils.getCurrentDateKey()).isEmpty());
    }

    @Test
    public void existingEntryIsReadOnlyAndDeletesAndMissingExtrasFinish() {
        // This is an entry of 2 servings of food 1002 for breakfast (period 1) today, saved first
        // so it has an id to pass as P_LOG_ID.
        CountItem item = new CountItem(2D, FoodRepository.findByFoodNo("1002"), AppUtils.getCurrentDateKey(), 1, 0L);
        item.save();
        FoodLogDetailActivity detail = start(FoodLogDetailActivity.class, new Intent().putExtra("P_LOG_ID", item.getId()));
        // The values are for 2 servings: 210.0 kcal, 2g protein and 54g carbs, and the button
        // reads Delete instead of Save.
        assertEquals("Banana | Breakfast | 2.0 | 210.0 | 2g | 54g | 0g | Delete", fields(detail));
        tap(detail.findViewById(R.id.fa_num));
        tap(detail.findViewById(R.id.fa_period));
        // Neither tap opened a picker: there is no number dialog fragment and no dialog at all.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("number_dialog"));
        assertNull(ShadowDialog.getLatestDialog());

        // On an existing entry this button deletes the entry and finishes the screen.
        tap(detail.findViewById(R.id.btn_save));
        assertTrue(detail.isFinishing());
        assertNull(CountItem.findById(item.getId()));

        // Without a P_PERIOD extra the screen finishes at once, unlike an explicit period 0, which
        // opens the screen and then refuses to save.
        assertTrue(start(FoodLogDetailActivity.class, new Intent().putExtra("P_ID", "1002")
                .putExtra("P_DATE", AppUtils.getCurrentDateKey())).isFinishing());
    }
}
