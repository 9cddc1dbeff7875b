/*
 * Shows and edits one food diary entry: the amount eaten, the meal period, calories and macro
 * totals. The host must call initNewItem or loadItem before the view is created, because
 * onCreateView styles and fills the views from countItem straight away. For a new entry, two
 * pickers change the amount and the period; each one updates countItem and redraws. An existing
 * entry is read-only, and its button deletes it. doSave checks the entry, then saves or deletes it
 * and closes the activity.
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
import com.valberen.dietplan.common.db.entity.CountItem;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.dao.FoodRepository;
import com.valberen.dietplan.common.util.AppUtils;
import com.valberen.dietplan.common.util.ViewStyler;
import com.valberen.dietplan.pro.b00mv7pv40.R;

import java.math.BigDecimal;
import java.math.BigInteger;

public class FoodLogDetailFragment extends Fragment {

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

    @BindView(R.id.nutrition_layout)
    View nutritionLayout;

    @BindView(R.id.fa_serving_label)
    TextView servingLabelView;

    @BindView(R.id.fa_serving_value)
    TextView servingValueView;

    /**
     * Food looked up by its number; the amount picker uses it to compute calories.
     */
    private Food food;
    /**
     * The entry being shown; null until initNewItem or loadItem runs.
     */
    private CountItem countItem;

    /**
     * Built on first use and reused after that.
     */
    private AlertDialog periodDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.log_food_detail, container, false);
        ButterKnife.bind(this, view);

        styleViews();
        updateViews();
        return view;
    }

    /**
     * Starts a new entry for the food looked up by foodId, with an amount of 1 and the given date
     * key and period.
     */
    public void initNewItem(String foodId, int period, long date) {
        food = FoodRepository.findByFoodNo(foodId);
        countItem = new CountItem(1D, food, date, period, 0L);
    }

    /**
     * Loads a saved entry by id. If none exists, the host activity is finished and food stays
     * null; otherwise the food is looked up by the entry's food number.
     */
    public void loadItem(long countId) {
        countItem = CountItem.findById(countId);
        if (countItem == null) {
            getActivity().finish();
        } else {
            food = FoodRepository.findByFoodNo(countItem.getFoodNo());
        }
    }

    @OnClick(R.id.fa_num)
    public void numClick() {
        // An existing entry cannot change its amount, so the picker does not open.
        if (isExistingItem()) return;

        NumberPickerBuilder builder = new NumberPickerBuilder()
                .setFragmentManager(getActivity().getSupportFragmentManager())
                .setStyleResId(R.style.BetterPickersDialogFragment_Light);
        builder.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
            @Override
            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative,
                                          BigDecimal fullNumber) {
                // For example, fat 3.7 g, protein 10.2 g and carb 20.9 g give 3*9 + 10*4 + 20*4 =
                // 147 per unit; an amount of 1.5 gives 220.5, stored as 220.
                countItem.setNum(fullNumber.doubleValue());
                // each macro is truncated to whole grams before converting to calories
                int caloCount = Double.valueOf(food.getFat()).intValue() * 9
                        + Double.valueOf(food.getProtein()).intValue() * 4
                        + Double.valueOf(food.getCarb()).intValue() * 4;
                countItem.setCalories(Double.valueOf(caloCount * fullNumber.doubleValue()).intValue());
                updateViews();
            }
        });

        // A minimum of zero and a hidden sign toggle keep the amount non-negative; doSave still
        // rejects a zero amount.
        builder.setMinNumber(BigDecimal.ZERO);
        builder.setPlusMinusVisibility(View.INVISIBLE);
        builder.show();
    }

    @OnClick(R.id.btn_save)
    public void doSave() {
        // Rejects an amount of zero or less, a non-positive period, and non-positive calories when
        // the entry has a positive food id; a Toast is shown and nothing is stored.
        if (countItem.getNum() <= 0
                || (countItem.getFoodId() > 0 && countItem.getCalories() <= 0)
                || countItem.getPeriod() <= 0) {
            Toast.makeText(getContext(), R.string.error_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        // An entry with a positive id is deleted, matching the Delete label set in styleViews;
        // otherwise it is saved. The activity closes either way.
        if (countItem.getId() != null && countItem.getId() > 0) {
            countItem.delete();
        } else {
            countItem.save();
        }

        getActivity().finish();
    }

    private boolean isExistingItem() {
        // True only for an entry that already has a positive id.
        return countItem != null && countItem.getId() != null && countItem.getId() > 0;
    }


    /**
     * Redraws every value from countItem. Macros are scaled by the amount and truncated, so 10.2 g
     * protein at an amount of 1.5 shows "15g"; calories show as a decimal such as "220.0".
     */
    private void updateViews() {
        foodTitleView.setText(countItem.getTitle());
        periodValueView.setText(AppUtils.getMealLabel(countItem.getPeriod(), getContext()));
        numValueView.setText(String.valueOf(countItem.getNum()));
        servingValueView.setText(countItem.getServing());
        calValueView.setText(String.valueOf(Double.valueOf(countItem.getCalories())));
        proteinValueView.setText(String.valueOf(Double.valueOf(countItem.getProtein() * countItem.getNum()).intValue()) + "g");
        carbValueView.setText(String.valueOf(Double.valueOf(countItem.getCarb() * countItem.getNum()).intValue()) + "g");
        fatValueView.setText(String.valueOf(Double.valueOf(countItem.getFat() * countItem.getNum()).intValue()) + "g");

        // visibility
        moreView.setVisibility(View.GONE);
        // Nutrition rows appear only when the entry has a positive food id.
        nutritionLayout.setVisibility(countItem.getFoodId() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.fa_period)
    public void showPeriodDialog() {
        // The period is fixed for existing entries.
        if (isExistingItem()) return;

        if (periodDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.label_period_select));
            builder.setItems(new String[]{getString(R.string.label_breakfast), getString(R.string.label_snack_morning),
                    getString(R.string.label_lunch), getString(R.string.label_snack_afternoon),
                    getString(R.string.label_dinner)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Items are in list order, so index 0 (breakfast) stores period 1 and index 4
                    // (dinner) stores period 5, which keeps it above the 0 that doSave rejects.
                    countItem.setPeriod(which + 1);

                    updateViews();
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


    private void styleViews() {
        // Shows Save for a missing entry or an absent or non-positive id, and Delete otherwise;
        // this is the same test as isExistingItem.
        btnView.setText(countItem == null || countItem.getId() == null || countItem.getId() <= 0
                ? R.string.label_save : R.string.label_delete);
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
