/*
 * Checks the first-day-of-week setting: it reads 1 by default; picking list item 1 in the first
 * preference's dialog stores "2" under "first_day_week" in default shared preferences, and
 * AppUtils.getFirstDayOfWeek parses that back as 2. A stored value that is not a number reads as
 * 1.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 2: the first day of the week chosen in SettingsActivity and read back by AppUtils. */
public class SettingsActivityTest extends AppTest {

    @Test
    public void chosenFirstDayOfWeekIsStoredAndReadBack() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        assertEquals(1, AppUtils.getFirstDayOfWeek(activity));

        ListView settings = activity.findViewById(android.R.id.list);
        // The first row of the settings list opens the dialog of day choices.
        shadowOf(settings).performItemClick(0);
        idle();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 stores the string "2", which reads back as the int 2.
        shadowOf(days.getListView()).performItemClick(1);
        idle();

        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(activity).getString("first_day_week", null));
        assertEquals(2, AppUtils.getFirstDayOfWeek(activity));
    }

    @Test
    public void firstDayOfWeekThatIsNoNumberReadsAsSunday() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("first_day_week", "x").commit();
        assertEquals(1, AppUtils.getFirstDayOfWeek(RuntimeEnvironment.getApplication()));
    }
}
