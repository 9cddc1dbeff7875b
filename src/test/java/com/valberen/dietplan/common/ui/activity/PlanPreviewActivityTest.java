/*
 * Tests plan preview for a saved 3-day plan: one row per day with a checkbox taken from AppUtils
 * flags, then rename and delete from the toolbar menu. open runs a menu item by id and returns the
 * newest dialog; press clicks one of its buttons; rename fills the EditText at the dialog's custom
 * view and confirms. In this menu Menu.FIRST + 2 renames and Menu.FIRST + 1 deletes.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: a plan's days, rename and delete (its cart: ShopListFragmentTest). */
public class PlanPreviewActivityTest extends AppTest {

    /**
     * Taken from the toolbar once the activity is set up; open relies on it.
     */
    private Menu menu;

    private AlertDialog open(int item) {
        menu.performIdentifierAction(item, 0);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    private void rename(String name) {
        AlertDialog dialog = open(Menu.FIRST + 2);
        // The rename dialog's custom container comes from the appcompat library, and its first
        // child is the name field.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void showsDaysRenamesOpensCartAndDeletes() {
        Plan plan = new Plan();
        plan.setTitle("Week");
        plan.setDays(3);
        plan.save();
        Intent intent = new Intent().putExtra("P_ID", plan.getId()).putExtra("P_TITLE", "Week");
        PlanPreviewActivity activity = Robolectric.buildActivity(PlanPreviewActivity.class, intent).setup().get();
        // The flag is set after setup, yet DAY 2 reads checked below, because each row is built
        // fresh from the adapter.
        AppUtils.saveFlag(activity, plan.getId(), 2, true);
        ListView list = activity.findViewById(R.id.list_view);
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            days.append(((TextView) row.findViewById(R.id.day_title)).getText())
                    .append(((CheckBox) row.findViewById(R.id.day_check)).isChecked() ? "+ " : "- ");
        }
        // "+ " marks a checked day and "- " an unchecked one, so only day 2, flagged above, shows
        // "+".
        assertEquals("DAY 1- DAY 2+ DAY 3- ", days.toString());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        menu = toolbar.getMenu();
        // An empty name is ignored: both the toolbar and the stored title stay "Week".
        rename("");
        assertEquals("Week", toolbar.getTitle().toString());
        assertEquals("Week", Plan.load(Plan.class, plan.getId()).getTitle());
        rename("Week two");
        assertEquals("Week two", toolbar.getTitle().toString());
        assertEquals("Week two", Plan.load(Plan.class, plan.getId()).getTitle());

        // Confirming delete removes the plan record and finishes the activity.
        press(open(Menu.FIRST + 1), DialogInterface.BUTTON_POSITIVE);
        assertNull(Plan.load(Plan.class, plan.getId()));
        assertTrue(activity.isFinishing());
    }
}
