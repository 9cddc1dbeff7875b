/*
 * Drives the diary page under Robolectric: it saves CountItem rows, opens the page, then turns
 * what the page shows into strings that can be compared. The page is opened either from
 * MainActivity's navigation_calendar item or as the fragment in FoodDiaryActivity's container.
 * totals() reads the date and the four nutrient totals. period() and periods() read each meal
 * period's child fragment, tagged "1" to "5", and print its adapter rows. Each click on an arrow,
 * a strip cell or a bottom-sheet entry is followed by idle(), and the same views are then read
 * again.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.ui.activity.FoodDiaryActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The food diary page: MainActivity's third tab and FoodDiaryActivity (jobs 1, 3 and 4 of issue 4). */
public class LogSummaryTest extends AppTest {

    /**
     * Set by openDiaryTab; the bottom-sheet test reads string resources and started intents from
     * it, so openDiaryTab must run before it is used.
     */
    private MainActivity main;

    /**
     * Builds a new Calendar each call, shifted from the current moment by days, so cal(-1) is the
     * same clock time yesterday.
     */
    static Calendar cal(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal;
    }

    /** Date key of today plus the given days. */
    static long day(int days) {
        return AppUtils.toDateKey(cal(days).getTime());
    }

    /**
     * Uses the pattern "MMM d, yyyy" in the default locale, so January 1 2025 prints as "Jan 1,
     * 2025"; the tests expect date_text to read this way.
     */
    static String shown(int days) {
        return new SimpleDateFormat("MMM d, yyyy").format(cal(days).getTime());
    }

    /**
     * The period number decides which meal list shows the row, because period() looks up the child
     * fragment whose tag is String.valueOf(period).
     */
    static void log(String foodNo, double servings, long date, int period) {
        new CountItem(servings, FoodRepository.findByFoodNo(foodNo), date, period, 0L).save();
    }

    /**
     * idle() lets the tab's fragment transaction finish before the fragment manager is searched;
     * the first LogSummary found is returned, and if there is none the test fails with an
     * AssertionError.
     */
    private LogSummary openDiaryTab() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.navigation_calendar).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LogSummary) return (LogSummary) f;
        }
        throw new AssertionError("no diary page");
    }

    /** Date, then protein / fat / carb / kcal totals. */
    static String totals(View page) {
        // A space is added only once s is not empty, so the values are joined with single spaces
        // and there is no leading space.
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.date_text, R.id.ls_protein_value, R.id.ls_fat_value, R.id.ls_carb_value, R.id.ls_calorie_value}) {
            s.append(s.length() > 0 ? " " : "").append(((TextView) page.findViewById(id)).getText());
        }
        return s.toString();
    }

    /** One meal period: title, calorie total and its rows (name, servings, calories). */
    static String period(Fragment summary, int period) {
        // Throws a NullPointerException if no child fragment carries this period's tag.
        View v = summary.getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView();
        ListView list = v.findViewById(R.id.food_list);
        StringBuilder s = new StringBuilder(((TextView) v.findViewById(R.id.food_title)).getText())
                .append(":").append(((TextView) v.findViewById(R.id.food_cal)).getText());
        // Each row comes from adapter.getView with a null convertView, so rows are built fresh and
        // the test does not depend on the ListView having been laid out. A period with no rows
        // prints as just "Title:" plus its calorie text, which is empty, e.g. "Dinner:".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s.append(" [").append(((TextView) row.findViewById(R.id.fd_name)).getText()).append(", ")
                    .append(((TextView) row.findViewById(R.id.fd_num)).getText()).append(", ")
                    .append(((TextView) row.findViewById(R.id.fd_cal)).getText()).append("]");
        }
        return s.toString();
    }

    static String periods(Fragment summary) {
        StringBuilder s = new StringBuilder();
        // Periods 1 to 5 are joined with " | ", with no separator after the fifth.
        for (int p = 1; p <= 5; p++) s.append(period(summary, p)).append(p < 5 ? " | " : "");
        return s.toString();
    }

    private void tapRowThenSheet(LogSummary summary, int period, String sheetItem) {
        ListView list = summary.getChildFragmentManager().findFragmentByTag(String.valueOf(period)).getView()
                .findViewById(R.id.food_list);
        // Only the first row, at position 0, is tapped; the tap opens a dialog, and the entry in
        // it that withText finds for sheetItem is then clicked.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sheetItem).performClick();
        idle();
    }

    /**
     * The expected four totals for today when only one banana serving is logged; the arrow test
     * and the delete test reuse it after they return to that state.
     */
    private static final String TODAY_BANANA = "1.3g 0.4g 27g 112";

    @Test
    public void diaryShowsDateTotalsAndPeriodsInTabAndDiaryScreen() {
        // Period 1 is shown as Breakfast, as the assertion below confirms.
        log("1002", 1, day(0), 1);
        LogSummary summary = openDiaryTab();

        assertEquals(shown(0) + " " + TODAY_BANANA, totals(summary.getView()));
        assertEquals("Breakfast:105 kCal [banana, Servings 1, 105] | Morning snack: | Lunch: | Afternoon snack: | Dinner:",
                periods(summary));

        // The second way in: FoodDiaryActivity holds a LogSummary in R.id.container, and comparing
        // periods(summary) with periods(screen) checks that both copies show the same rows.
        FoodDiaryActivity diary = Robolectric.setupActivity(FoodDiaryActivity.class);
        idle();
        LogSummary screen = (LogSummary) diary.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(shown(0) + " " + TODAY_BANANA, totals(screen.getView()));
        assertEquals(periods(summary), periods(screen));
        tapToolbarBack((Toolbar) diary.findViewById(R.id.toolbar));
        assertTrue(diary.isFinishing());
    }

    @Test
    public void arrowsAndDateStripMoveTotalsAndEveryPeriod() {
        log("1002", 1, day(0), 1);
        // Logs a different food and a different period on yesterday's date, so moving back one day
        // must change every total and move the row from Breakfast to Lunch.
        log("1003", 2, day(-1), 3);
        LogSummary summary = openDiaryTab();
        View page = summary.getView();

        // The left arrow goes back one day: yesterday's Lunch holds 2 servings of orange at 124
        // kCal.
        page.findViewById(R.id.date_left).performClick();
        idle();
        assertEquals(shown(-1) + " 2.4g 0.4g 30.8g 128", totals(page));
        assertEquals("Breakfast: | Morning snack: | Lunch:124 kCal [orange, Servings 2, 124] | Afternoon snack: | Dinner:",
                periods(summary));

        page.findViewById(R.id.date_right).performClick();
        idle();
        assertEquals(shown(0) + " " + TODAY_BANANA, totals(page));
        assertEquals("Breakfast:105 kCal [banana, Servings 1, 105]", period(summary, 1));

        // The strip spans one month back; pick the day before yesterday, when nothing was logged.
        ViewGroup strip = (ViewGroup) ((ViewGroup) summary.getChildFragmentManager().findFragmentByTag("calendar").getView()).getChildAt(0);
        // The strip's first cell is today minus one month. The loop steps one day at a time and
        // counts cells until it reaches day(-2). Example: if today is Mar 15 in a non-leap year,
        // it starts at Feb 15 and stops at Mar 13, which is position 26.
        Calendar cell = cal(0);
        cell.add(Calendar.MONTH, -1);
        int position = 0;
        for (; AppUtils.toDateKey(cell.getTime()) != day(-2); position++) cell.add(Calendar.DAY_OF_MONTH, 1);
        strip.getChildAt(position).performClick();
        idle();
        // A day with nothing logged shows "--" in place of each of the four totals.
        assertEquals(shown(-2) + " -- -- -- --", totals(page));
        assertEquals("Breakfast: | Morning snack: | Lunch: | Afternoon snack: | Dinner:", periods(summary));
    }

    @Test
    public void bottomSheetViewNeedsUnlockedRecipesAndDeleteRefreshes() {
        log("1002", 1, day(0), 1);
        // Food "148877" goes into period 5 (Dinner), and the bottom sheet is then used on it.
        log("148877", 1, day(0), 5);
        LogSummary summary = openDiaryTab();

        String view = main.getString(R.string.label_view);
        tapRowThenSheet(summary, 5, view);
        // While the "recipe" flag is not set, the View entry shows this toast and starts no
        // activity.
        assertEquals("More detail is premium content.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Setting the "recipe" flag lets View start FoodRecipeDetailActivity with P_ID set to the
        // food number and P_FOOD_RECIPE set to "recipe".
        AppUtils.saveBoolean(main, "recipe", true);
        tapRowThenSheet(summary, 5, view);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("148877", detail.getStringExtra("P_ID"));
        assertEquals("recipe", detail.getStringExtra("P_FOOD_RECIPE"));

        // Delete refreshes the page: Dinner becomes empty and the totals match the banana-only
        // values again.
        tapRowThenSheet(summary, 5, main.getString(R.string.label_delete));
        assertEquals("Dinner:", period(summary, 5));
        assertEquals(shown(0) + " " + TODAY_BANANA, totals(summary.getView()));
    }
}
