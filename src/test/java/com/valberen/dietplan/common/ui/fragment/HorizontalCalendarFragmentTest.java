/*
 * Tests the day strip hosted in CommonActivity, whose "f" extra names the fragment class. The test
 * registers itself on the default EventBus, and onEvent collects every DataEvent; tapEnds taps the
 * strip's first and last cells and returns each event's P_DATE. The strip runs from one month
 * before today to one month after, and a DateEvent of type 101 recentres it on the date it
 * carries.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.valberen.dietplan.common.AppTest;
import com.valberen.dietplan.common.ui.activity.CommonActivity;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.event.DateEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Job 6: the calendar screen of the More tab: its strip of days, a tapped day, a recentring. */
public class HorizontalCalendarFragmentTest extends AppTest {

    /**
     * Cleared at the start of each tapEnds so each call sees only its own taps.
     */
    private final List<DataEvent> posted = new ArrayList<>();

    /**
     * greenrobot EventBus 2 finds subscriber methods by the public onEvent name and its parameter
     * type, so this method must keep that signature.
     */
    public void onEvent(DataEvent event) {
        posted.add(event);
    }

    /** Taps the strip's first and last day and returns the date keys posted with 210 and 211. */
    private List<Object> tapEnds(ViewGroup strip) {
        posted.clear();
        strip.getChildAt(0).performClick();
        strip.getChildAt(strip.getChildCount() - 1).performClick();
        List<Object> keys = new ArrayList<>();
        for (int i = 0; i < posted.size(); i++) {
            // Each tap posts 210 then 211, so with two taps even indexes expect 210 and odd ones
            // 211.
            assertEquals(210 + i % 2, posted.get(i).getType());
            keys.add(posted.get(i).getData().get("P_DATE"));
        }
        return keys;
    }

    /**
     * Today shifted by the given number of months, turned into the key AppUtils.toDateKey
     * produces.
     */
    private static Object key(int months) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, months);
        return AppUtils.toDateKey(day.getTime());
    }

    @Test
    public void stripSpansTwoMonthsTapPostsDayAndDateEventRecentres() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("f", HorizontalCalendarFragment.class.getCanonicalName());
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.calendarView)).getChildAt(0);
        EventBus.getDefault().register(this);
        // Both events from the first cell carry today minus one month, and both from the last cell
        // today plus one month.
        assertEquals(Arrays.asList(key(-1), key(-1), key(1), key(1)), tapEnds(strip));

        Calendar planDate = Calendar.getInstance();
        // Calendar.add clamps to the month's end, so one month either side of 31 March 2020 is 29
        // February and 30 April, giving 20200229 and 20200430.
        planDate.set(2020, Calendar.MARCH, 31);
        EventBus.getDefault().post(new DateEvent(101, planDate.getTime()));
        idle();
        assertEquals(Arrays.<Object>asList(20200229L, 20200229L, 20200430L, 20200430L), tapEnds(strip));
    }
}
