/*
 * Covers the plans list, which is reached from MainActivity's More tab through the plan row into a
 * CommonActivity built from the started intent. openPlans fills the activity, list and placeholder
 * fields that the tests and helpers read. submit() fills in and confirms the latest dialog.
 * shown() and opened() turn the first row and the next started intent into strings. Plans are
 * checked through FavoriteDao.getAll() and Plan.load.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.dao.FavoriteDao;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the plans list (More > plan row): create, edit, open and delete plans. */
public class PlansFragmentTest extends AppTest {

    private CommonActivity activity;
    private ListView list;
    /**
     * Shown only while the list is empty; clicking it opens the same create dialog as btn_add.
     */
    private View placeholder;

    private void openPlans() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.navigation_more).performClick();
        idle();
        main.findViewById(R.id.plan).performClick();
        idle();
        // The CommonActivity is built from the intent the plan row started, so it opens on the
        // plans page with that intent's extras.
        activity = Robolectric.buildActivity(CommonActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        list = activity.findViewById(R.id.list_view);
        placeholder = activity.findViewById(R.id.placeholder);
    }

    private static void submit(String title) {
        // Works on the most recent dialog, so it must be called right after the click that opened
        // the create or edit dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private String shown() {
        // Reads the first laid-out child, so the list must already hold at least one row; it gives
        // e.g. "Week one 10 days".
        View row = list.getChildAt(0);
        return ((TextView) row.findViewById(R.id.plan_title)).getText() + " " + ((TextView) row.findViewById(R.id.plan_days)).getText();
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getShortClassName returns the full class name here, because the activity's class does
        // not start with the app's package name plus "."; P_ID is read through getExtras().get, so
        // a long id prints as digits.
        return intent.getComponent().getShortClassName() + " " + intent.getExtras().get("P_ID") + " " + intent.getStringExtra("P_TITLE");
    }

    @Test
    public void placeholderAndAddButtonCreatePlanAndOpenIt() {
        openPlans();
        assertEquals(View.VISIBLE, placeholder.getVisibility());

        placeholder.performClick();
        idle();
        NumberPicker days = ShadowDialog.getLatestDialog().findViewById(R.id.days_picker);
        // The days picker starts at 7 and allows 1 to 30.
        assertEquals("7 in 1..30", days.getValue() + " in " + days.getMinValue() + ".." + days.getMaxValue());
        // An empty title is refused with a toast, and nothing is saved.
        submit("");
        assertEquals(activity.getString(R.string.msg_error_title_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(FavoriteDao.getAll().isEmpty());

        activity.findViewById(R.id.btn_add).performClick();
        idle();
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.days_picker)).setValue(10);
        // The title is entered with spaces around it and shows up trimmed as "Week one", with the
        // 10 days picked above.
        submit(" Week one ");
        assertEquals(activity.getString(R.string.msg_plan_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals("Week one 10 days", shown());
        long id = FavoriteDao.getAll().get(0).getId();
        // Saving a new plan at once opens PlanPreviewActivity with the new id and title.
        assertEquals(PlanPreviewActivity.class.getName() + " " + id + " Week one", opened());
    }

    @Test
    public void rowEditsOpensAndDeletesPlan() {
        // The plan is saved straight to the database before the screen opens, so the list starts
        // with this one row.
        Plan plan = new Plan();
        plan.setTitle("Old");
        plan.setDays(7);
        plan.save();
        openPlans();

        list.getChildAt(0).findViewById(R.id.plan_edit).performClick();
        idle();
        // The edit dialog is filled in with the current title, and submit() changes the same row,
        // as reloading by id shows.
        assertEquals("Old", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.title_input)).getText().toString());
        submit("New");
        assertEquals("New", Plan.load(Plan.class, plan.getId()).getTitle());
        assertEquals("New 7 days", shown());

        // Clicking a row opens the preview with that plan's id and current title.
        list.performItemClick(list.getChildAt(0), 0, plan.getId());
        assertEquals(PlanPreviewActivity.class.getName() + " " + plan.getId() + " New", opened());

        // Delete removes the plan, and the placeholder comes back once the list is empty.
        list.getChildAt(0).findViewById(R.id.plan_delete).performClick();
        idle();
        assertTrue(FavoriteDao.getAll().isEmpty());
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }
}
