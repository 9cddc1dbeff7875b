/*
 * Checks the yyyyMMdd date keys made by toDateKey and read back by parseDateKey and formatDateKey,
 * including crossing the year end and the 0 key given for a null date.
 */
package com.valberen.dietplan.common.util;

import static org.junit.Assert.assertEquals;

import com.valberen.dietplan.common.AppTest;

import org.junit.Test;

import java.util.Calendar;

/** The date keys (yyyyMMdd) that the diary's arrows, date strip and queries pass between them. */
public class AppUtilsTest extends AppTest {

    @Test
    public void dateKeysRoundTripAcrossYearEndAndAMissingDayShowsDashes() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every time field, so the date is midnight and can equal what parseDateKey
        // returns.
        day.clear();
        day.set(2025, Calendar.JANUARY, 1);
        assertEquals(20250101L, AppUtils.toDateKey(day.getTime()));
        assertEquals(day.getTime(), AppUtils.parseDateKey(20250101L));
        assertEquals("Jan 1, 2025", AppUtils.formatDateKey(20250101L));

        // Stepping back one day from Jan 1 must roll both the year and the month: 20250101 becomes
        // 20241231.
        day.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(20241231L, AppUtils.toDateKey(day.getTime()));

        // A null date gives key 0, and key 0 formats as "--".
        assertEquals(0L, AppUtils.toDateKey(null));
        assertEquals("--", AppUtils.formatDateKey(0));
    }
}
