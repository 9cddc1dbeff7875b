/*
 * Hosts a horizontal strip of dates, seven on screen, spanning one month either side of a centre
 * date. A tap on a day becomes two DataEvents, types 210 and 211, that carry the day. While
 * registered between onStart and onStop, the fragment also takes a DateEvent of type 101. That
 * event recentres the range one month around the given date, selects the date and redraws the
 * strip.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.ui.event.DateEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;
import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HorizontalCalendarFragment extends Fragment {

    private HorizontalCalendar calendarView;
    private Calendar minDate, maxDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.calendar_layout, container, false);
        // The first range is built around today. For example, 15 March gives minDate 15 February
        // and maxDate 15 April. Calendar.add clamps the day when the target month is shorter, so
        // 31 March minus one month gives the last day of February.
        minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 1);
        // The strip shows the day number in the middle and the weekday name below it. The month is
        // formatted but hidden by showTopText(false).
        calendarView = new HorizontalCalendar.Builder(view, R.id.calendarView)
                .range(minDate, maxDate)
                .datesNumberOnScreen(7)
                .configure()
                .formatTopText("MMM")
                .formatMiddleText("dd")
                .formatBottomText("EEE")
                .textSize(14.0f, 20.0f, 14.0f)
                .showTopText(false)
                .showBottomText(true)
                .textColor(ContextCompat.getColor(getContext(), R.color.primaryDark),
                        Color.WHITE).end()
                .build();
        calendarView.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Calendar calendar, int pos) {
                // Both events get the same map, holding the selected day under P_DATE as a date
                // key (yyyyMMdd), the Long that LogFoodFragment and LogSummary read.
                Map<String, Object> refreshMap = new HashMap<String, Object>();
                Date selectedDate = calendar.getTime();
                refreshMap.put("P_DATE", AppUtils.toDateKey(selectedDate));
                DataEvent.post(210, refreshMap);
                // Both posts pass the same map instance, so a receiver that changes the map
                // changes what the other receiver sees.
                DataEvent.post(211, refreshMap);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(DateEvent event) {

        // Event types other than 101 are ignored, and a null date leaves the current range and
        // selection unchanged.
        if (event.getType() == 101) {
            Date plan_date = event.getDate();
            if (plan_date != null) {
                // The range is rebuilt as in onCreateView, but around plan_date instead of today.
                // For example, 10 June gives 10 May to 10 July.
                minDate = Calendar.getInstance();
                minDate.setTime(plan_date);
                minDate.add(Calendar.MONTH, -1);
                maxDate = Calendar.getInstance();
                maxDate.setTime(plan_date);
                maxDate.add(Calendar.MONTH, 1);

                // The new range is applied first, so the date selected next lies inside it.
                // refresh then redraws the strip.
                calendarView.setRange(minDate, maxDate);
                Calendar selectedDay = Calendar.getInstance();
                selectedDay.setTime(plan_date);
                calendarView.selectDate(selectedDay, true);
                calendarView.refresh();
            }
        }
    }
}
