/*
 * Connects FoodPlanDetailFragment's annotated fields to views in its inflated layout. It also
 * routes clicks on the save button, the serving-count row and the period row to doSave, numClick
 * and showPeriodDialog. The constructor does every lookup at once, and each required lookup throws
 * if the id is missing or the view has the wrong type, naming the field or method in the message.
 * unbind reverses this work exactly once, clearing the fragment's view fields and detaching the
 * three listeners so neither side keeps the other's views alive.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class FoodPlanDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value marks the bindings as already released.
   */
  private FoodPlanDetailFragment target;

  /**
   * Clicked views are kept so unbind can remove their listeners. This one holds the save button.
   */
  private View view2131296338;

  /**
   * Holds the serving-count row, whose listener calls numClick.
   */
  private View view2131296501;

  /**
   * Holds the period row, whose listener calls showPeriodDialog.
   */
  private View view2131296505;

  @UiThread
  public FoodPlanDetailFragment_ViewBinding(final FoodPlanDetailFragment target, View source) {
    this.target = target;

    View view;
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.fa_title, "field 'foodTitleView'", TextView.class);
    target.nurTitleView = Utils.findRequiredViewAsType(source, R.id.fa_nur_title, "field 'nurTitleView'", TextView.class);
    target.periodLabelView = Utils.findRequiredViewAsType(source, R.id.fa_period_label, "field 'periodLabelView'", TextView.class);
    target.periodValueView = Utils.findRequiredViewAsType(source, R.id.fa_period_value, "field 'periodValueView'", TextView.class);
    target.numLabelView = Utils.findRequiredViewAsType(source, R.id.fa_num_label, "field 'numLabelView'", TextView.class);
    target.numValueView = Utils.findRequiredViewAsType(source, R.id.fa_num_value, "field 'numValueView'", TextView.class);
    target.servingLabelView = Utils.findRequiredViewAsType(source, R.id.fa_serving_label, "field 'servingLabelView'", TextView.class);
    target.servingValueView = Utils.findRequiredViewAsType(source, R.id.fa_serving_value, "field 'servingValueView'", TextView.class);
    target.calLabelView = Utils.findRequiredViewAsType(source, R.id.fa_cal_label, "field 'calLabelView'", TextView.class);
    target.calValueView = Utils.findRequiredViewAsType(source, R.id.fa_cal_value, "field 'calValueView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.fa_protein_label, "field 'proteinLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.fa_protein_value, "field 'proteinValueView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.fa_carb_label, "field 'carbLabelView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.fa_carb_value, "field 'carbValueView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.fa_fat_label, "field 'fatLabelView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.fa_fat_value, "field 'fatValueView'", TextView.class);
    target.moreView = Utils.findRequiredView(source, R.id.btn_more, "field 'moreView'");
    // The save button is both a field and a click target, so it is fetched once and then cast to
    // Button for the field.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnView' and method 'doSave'");
    target.btnView = Utils.castView(view, R.id.btn_save, "field 'btnView'", Button.class);
    view2131296338 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its queued re-enable step. This stops a rapid double tap from running doSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSave();
      }
    });
    // fa_num has no field of its own, so only its listener is wired.
    view = Utils.findRequiredView(source, R.id.fa_num, "method 'numClick'");
    view2131296501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.numClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_period, "method 'showPeriodDialog'");
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPeriodDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodPlanDetailFragment target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree. After this, the
    // fragment must not touch these fields until it binds again.
    target.foodTitleView = null;
    target.nurTitleView = null;
    target.periodLabelView = null;
    target.periodValueView = null;
    target.numLabelView = null;
    target.numValueView = null;
    target.servingLabelView = null;
    target.servingValueView = null;
    target.calLabelView = null;
    target.calValueView = null;
    target.proteinLabelView = null;
    target.proteinValueView = null;
    target.carbLabelView = null;
    target.carbValueView = null;
    target.fatLabelView = null;
    target.fatValueView = null;
    target.moreView = null;
    target.btnView = null;

    // Listeners are removed from the kept views before the references are dropped.
    view2131296338.setOnClickListener(null);
    view2131296338 = null;
    view2131296501.setOnClickListener(null);
    view2131296501 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
  }
}
