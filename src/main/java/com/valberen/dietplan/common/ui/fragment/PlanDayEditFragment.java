/*
 * Inflates a fixed plan-day edit layout. Each time the fragment resumes, it posts an ActionTracker
 * event of type 103 after 300 ms, carrying planId under P_ID and the day number under day. The
 * caller sets both through the setters before the fragment resumes; otherwise the field defaults
 * of 0 are sent.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valberen.dietplan.common.ui.event.ActionTracker;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.util.HashMap;
import java.util.Map;

public class PlanDayEditFragment extends Fragment {

    private long planId;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.plan_day_edit, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Handler is created on the thread that calls onResume, so the delayed Runnable runs
        // on that same thread. It reads planId and day when it runs, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("P_ID", planId);
                dataMap.put("day", day);
                ActionTracker.post(103, dataMap);
            }
        }, 300);
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
