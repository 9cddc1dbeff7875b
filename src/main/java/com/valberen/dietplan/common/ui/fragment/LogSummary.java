/*
 * Shows one day's protein, fat, carb and calorie totals from logged CountItem rows, and lets the
 * user step that day back or forward. currentDate is the only state. refreshDisplay turns it into
 * a date key, shows the formatted key and recomputes the totals from CountItemQuery.getByDate. The
 * arrow handlers move the date by one day, redraw, and post a DataEvent of type 210 with the key
 * under P_DATE. A type-211 DataEvent received from the EventBus between onStart and onStop can
 * replace the date before redrawing. Views must be bound in onCreateView before any refresh,
 * because every refresh writes to them.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.db.dao.CountItemQuery;
import com.valberen.dietplan.common.ui.event.DataEvent;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogSummary extends Fragment {

    @BindView(R.id.date_text)
    TextView dateView;

    @BindView(R.id.ls_protein_label)
    TextView proteinLabelView;

    @BindView(R.id.ls_fat_label)
    TextView fatLabelView;

    @BindView(R.id.ls_carb_label)
    TextView carbLabelView;

    @BindView(R.id.ls_calorie_label)
    TextView calorieLabelView;

    @BindView(R.id.ls_protein_value)
    TextView proteinValueView;

    @BindView(R.id.ls_fat_value)
    TextView fatValueView;

    @BindView(R.id.ls_carb_value)
    TextView carbValueView;

    @BindView(R.id.ls_calorie_value)
    TextView calorieValueView;

    /**
     * Starts at the moment the fragment is created; only its calendar day matters, since every
     * read goes through AppUtils.toDateKey.
     */
    private Date currentDate = new Date();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.log_summary, container, false);
        ButterKnife.bind(this, v);
        styleLabels();
        // Runs right after binding so the first layout already shows data; onResume repeats it so
        // rows changed while the fragment was not resumed are reflected.
        refreshDisplay();
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refreshDisplay();
    }


    private  void refreshDisplay() {

        // update date
        dateView.setText(AppUtils.formatDateKey(AppUtils.toDateKey(currentDate)));

        updateMacroTotals();
    }

    private void updateMacroTotals() {
        // Each total is the sum over the day's items of the nutrient value times getNum, built
        // with AppUtils.add2 and multiply2. For example, items with protein 10 and num 1.5, and
        // protein 10 and num 1, give 15 + 10 = 25.
        double total_protein = 0;
        double total_fat = 0;
        double total_carb = 0;
        double total_fiber = 0;

        for (CountItem item : CountItemQuery.getByDate(AppUtils.toDateKey(currentDate))) {

            double amount = item.getNum();
            double protein = item.getProtein();
            double fat = item.getFat();
            double carb = item.getCarb();
            double fiber = item.getFiber();

            total_protein = AppUtils.add2(total_protein, AppUtils.multiply2(protein, amount));
            total_fat = AppUtils.add2(total_fat, AppUtils.multiply2(fat, amount));
            total_carb = AppUtils.add2(total_carb, AppUtils.multiply2(carb, amount));
            total_fiber = AppUtils.add2(total_fiber, AppUtils.multiply2(fiber, amount));
        }

        // net carb and its sign; computed but not displayed
        double netCarb = total_carb - total_fiber;

        int netCarbIndicator = netCarb < 0 ? -1 : netCarb == 0 ? 0 : 1;

        // A zero or negative total shows as "--" rather than "0g", so a day with no rows, where
        // every total stays 0, shows dashes in all four value views.
        proteinValueView.setText((total_protein > 0) ? AppUtils.formatDecimal(total_protein) + "g" : "--");
        fatValueView.setText((total_fat > 0) ? AppUtils.formatDecimal(total_fat) + "g" : "--");
        carbValueView.setText((total_carb > 0) ? AppUtils.formatDecimal(total_carb) + "g" : "--");

        /*
          Atwater system to calculate the calories in food.
         */
        int total_calorie  = Double.valueOf(total_protein).intValue() * 4 +
                Double.valueOf(total_carb).intValue() * 4 +
                Double.valueOf(total_fat).intValue() * 9;

        // Each macro total is truncated to whole grams before the 4/4/9 weights are applied.
        // Protein 12.7, carb 30.9 and fat 5.5 give 12*4 + 30*4 + 5*9 = 213, not the 223.9 the
        // unrounded values would give.
        calorieValueView.setText((total_calorie > 0) ? String.valueOf(total_calorie) : "--");

    }


    /**
     * Applies the shared label style to the date view and to both the label and the value view of
     * each nutrient row.
     */
    private void styleLabels() {
        ViewStyler.styleLabel(dateView);

        ViewStyler.styleLabel(proteinLabelView);
        ViewStyler.styleLabel(fatLabelView);
        ViewStyler.styleLabel(carbLabelView);
        ViewStyler.styleLabel(calorieLabelView);

        ViewStyler.styleLabel(proteinValueView);
        ViewStyler.styleLabel(fatValueView);
        ViewStyler.styleLabel(carbValueView);
        ViewStyler.styleLabel(calorieValueView);
    }

    @OnClick(R.id.date_left)
    public void preDate() {

        // Adding to DAY_OF_YEAR on a Calendar rolls across month and year ends, so 1 March steps
        // back to the last day of February.
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTimeInMillis(currentDate.getTime());
        cal.add(Calendar.DAY_OF_YEAR, -1);

        currentDate = new Date(cal.getTimeInMillis());

        // refresh own view
        refreshDisplay();

        /*
          Publish the new date
         */
        Map<String,Object> params = new HashMap<String,Object>();
        // The key is taken after the date changes, so the type-210 event carries the same day this
        // fragment now shows.
        params.put("P_DATE", AppUtils.toDateKey(currentDate));

        DataEvent.post(210, params);
    }

    @OnClick(R.id.date_right)
    public void nextDate() {

        // Mirrors preDate one day ahead, and posts the same event type with the same key name
        // below.
        Calendar cal = Calendar.getInstance(); // creates calendar
        cal.setTimeInMillis(currentDate.getTime());
        cal.add(Calendar.DAY_OF_YEAR, 1);

        currentDate = new Date(cal.getTimeInMillis());

        // refresh own view
        refreshDisplay();

        /*
          Publish the new date
         */
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("P_DATE", AppUtils.toDateKey(currentDate));

        DataEvent.post(210, params);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so type-211 events reach this fragment only while
        // it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus delivers this method on the main thread, so it may touch views directly; event
     * types other than 211 are ignored.
     */
    public void onEventMainThread(DataEvent event) {

        // request to refresh screen
        if (event.getType() == 211) {

            // Without a P_DATE value the current date is kept and the screen is only recomputed;
            // the value is cast to Long, so a sender must put a Long there.
            if (event.getData() != null && event.getData().get("P_DATE") != null) {
                currentDate = AppUtils.parseDateKey(((Long) event.getData().get("P_DATE")).longValue());
            }

            refreshDisplay();
        }
    }
}
