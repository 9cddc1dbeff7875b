/*
 * Shows one food as a diet-plan entry, lets the user set its serving count and meal period, and
 * then saves it or, once it is stored, deletes it. A caller must run createPlanItem for a new
 * entry or loadPlanItem for a stored one before the view is created, because onCreateView styles
 * and fills every view straight from planItem. The number picker and the period dialog each write
 * into planItem and then call refreshViews, so the screen mirrors that object after every edit. A
 * stored entry (positive id) is read-only: both editors return early, and the button becomes a
 * delete button.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FoodPlanDetailFragment extends Fragment {
    @BindView(R.id.fa_title)
    TextView foodTitleView;

    @BindView(R.id.fa_nur_title)
    TextView nurTitleView;

    @BindView(R.id.fa_period_label)
    TextView periodLabelView;

    @BindView(R.id.fa_period_value)
    TextView periodValueView;

    @BindView(R.id.fa_num_label)
    TextView numLabelView;

    @BindView(R.id.fa_num_value)
    TextView numValueView;

    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;

    @BindView(R.id.fa_serving_value)
    TextView servingValueView;

    @BindView(R.id.fa_cal_label)
    TextView calLabelView;

    @BindView(R.id.fa_cal_value)
    TextView calValueView;

    @BindView(R.id.fa_protein_label)
    TextView proteinLabelView;

    @BindView(R.id.fa_protein_value)
    TextView proteinValueView;

    @BindView(R.id.fa_carb_label)
    TextView carbLabelView;

    @BindView(R.id.fa_carb_value)
    TextView carbValueView;

    @BindView(R.id.fa_fat_label)
    TextView fatLabelView;

    @BindView(R.id.fa_fat_value)
    TextView fatValueView;

    @BindView(R.id.btn_more)
    View moreView;

    @BindView(R.id.btn_save)
    Button btnView;

    /**
     * The entry being shown or edited. Every click handler and refreshViews dereference it, so it
     * must be set before onCreateView runs.
     */
    private PlanItem planItem;

    /**
     * Food looked up by food number. Its fat, protein and carb values feed the calorie count
     * computed in numClick.
     */
    private Food food;

    /**
     * Built on the first call to showPeriodDialog and reused on later clicks.
     */
    private AlertDialog periodDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.log_food_detail, container, false);
        ButterKnife.bind(this, rootView);

        // Styling runs before filling, and it reads planItem's id to pick the save or delete label
        // for the button.
        applyStyles();
        refreshViews();

        return rootView;
    }

    /**
     * Builds a new entry for the given plan, day and period with a serving count of 1.0. Nothing
     * is stored until doSave runs.
     */
    public void createPlanItem(long planId, String foodNo, int period, long day) {
        food = FoodRepository.findByFoodNo(foodNo);

        planItem = new PlanItem(1.0, food, period, 0L);
        planItem.setPlanId(planId);
        planItem.setDay(day);
    }

    /**
     * Reads a stored entry by id. If there is none, the host activity is finished and food stays
     * unset. Otherwise the food is found through the entry's own food number.
     */
    public void loadPlanItem(long id) {
        planItem = PlanItem.load(id);

        if (planItem == null) {
            getActivity().finish();
            return;
        }

        food = FoodRepository.findByFoodNo(planItem.getFoodNo());
    }

    @OnClick(R.id.fa_num)
    public void numClick() {
        // A stored entry's serving count cannot change.
        if (isSaved()) {
            return;
        }

        NumberPickerBuilder builder = new NumberPickerBuilder()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);

        builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int reference, BigInteger decimalNumber, double fractionPart, boolean isNegative, BigDecimal fullNumber) {
                // Calories are recomputed from the food on every pick, so any earlier count is
                // overwritten rather than scaled.
                planItem.setFoodServingNum(fullNumber.doubleValue());
                // Calories per serving: 9 kcal per gram of fat, 4 per gram of protein and carbs
                int count = Double.valueOf(food.getFat()).intValue() * 9
                        + Double.valueOf(food.getProtein()).intValue() * 4
                        + Double.valueOf(food.getCarb()).intValue() * 4;
                // Each macro is truncated to whole grams before weighting, and the weighted sum is
                // then multiplied by the servings and truncated again. For example, fat 2.7,
                // protein 5.9 and carb 10.2 give 2*9 + 5*4 + 10*4 = 78, and 1.5 servings give 117.
                planItem.setCount(Double.valueOf(count * fullNumber.doubleValue()).intValue());
                refreshViews();
            }
        });

        // A floor of zero and a hidden sign toggle keep the picker from producing negative
        // servings. Zero is still possible, and doSave rejects it.
        builder.setMinNumber(BigDecimal.ZERO);
        builder.setPlusMinusVisibility(View.INVISIBLE);
        builder.show();
    }

    @OnClick(R.id.btn_save)
    public void doSave() {
        // A serving count, calorie count or period of zero or less blocks saving and shows a
        // toast.
        if (planItem.getFoodServingNum() <= 0 || planItem.getCount() <= 0 || planItem.getTimePeriod() <= 0) {
            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // The same button deletes a stored entry and inserts a new one, matching the label chosen
        // in applyStyles. Either way the activity closes afterwards.
        if (planItem.getId() != null && planItem.getId() > 0) {
            planItem.delete();
        } else {
            planItem.save();
            // Only an insert passes the plan id and day to AppUtils.saveFlag. A delete does not
            // touch that flag.
            AppUtils.saveFlag(getActivity(), planItem.getPlanId(), planItem.getDay(), true);
        }
        getActivity().finish();
    }

    private boolean isSaved() {
        // An entry counts as stored when its id is non-null and positive. applyStyles repeats this
        // test for the button label.
        return planItem != null && planItem.getId() != null && planItem.getId() > 0;
    }

    private void refreshViews() {
        foodTitleView.setText(planItem.getTitle());
        periodValueView.setText(AppUtils.getMealLabel(planItem.getTimePeriod(), getContext()));
        numValueView.setText(String.valueOf(planItem.getFoodServingNum()));
        servingValueView.setText(planItem.getFoodServings());
        // The int count is shown as a double, so a count of 117 reads 117.0.
        calValueView.setText(String.valueOf(Double.valueOf(planItem.getCount())));
        // Each macro is scaled by the servings and truncated to whole grams. For example, 5.9 g of
        // protein at 1.5 servings shows 8g; carbs and fat below follow the same rule.
        proteinValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodProtein() * planItem.getFoodServingNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodCarb() * planItem.getFoodServingNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(Double.valueOf(planItem.getFoodFat() * planItem.getFoodServingNum()).intValue()) + "g");

        // The more button is hidden on every refresh.
        moreView.setVisibility(View.GONE);
    }

    @OnClick(R.id.fa_period)
    public void showPeriodDialog() {
        if (isSaved()) {
            return;
        }

        // The items and listeners are built once. The item listener reads the planItem field when
        // clicked, so the reused dialog still updates the current entry.
        if (periodDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_period_select));
            builder.setItems(new String[]{
                    getString(R.string.label_breakfast),
                    getString(R.string.label_snack_morning),
                    getString(R.string.label_lunch),
                    getString(R.string.label_snack_afternoon),
                    getString(R.string.label_dinner)
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // List position maps to period by adding one: breakfast 1, morning snack 2,
                    // lunch 3, afternoon snack 4, dinner 5.
                    planItem.setTimePeriod(which + 1);
                    refreshViews();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(R.string.picker_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            periodDialog = builder.create();
        }

        periodDialog.show();
    }

    private void applyStyles() {
        // The label is chosen only when the view is created. A save or delete closes the activity,
        // so it is never updated later.
        btnView.setText(planItem != null && planItem.getId() != null && planItem.getId() > 0 ? R.string.label_delete : R.string.label_save);
        ViewStyler.styleLabel(foodTitleView);
        ViewStyler.styleLabel(nurTitleView);
        ViewStyler.styleLabel(numLabelView);
        ViewStyler.styleValue(numValueView);
        ViewStyler.styleLabel(servingLabelView);
        ViewStyler.styleValue(servingValueView);
        ViewStyler.styleLabel(proteinLabelView);
        ViewStyler.styleValue(proteinValueView);
        ViewStyler.styleLabel(carbLabelView);
        ViewStyler.styleValue(carbValueView);
        ViewStyler.styleLabel(fatLabelView);
        ViewStyler.styleValue(fatValueView);
        ViewStyler.styleLabel(calLabelView);
        ViewStyler.styleValue(calValueView);
        ViewStyler.styleLabel(btnView);
        ViewStyler.styleLabel(periodLabelView);
        ViewStyler.styleLabel(periodValueView);
    }
}
