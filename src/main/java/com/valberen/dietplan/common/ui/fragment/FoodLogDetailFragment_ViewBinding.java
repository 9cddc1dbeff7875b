/*
 * Connects FoodLogDetailFragment to its inflated layout. The constructor, run by ButterKnife.bind,
 * assigns every view field by id and points the save, amount and period rows at doSave, numClick
 * and showPeriodDialog. Every lookup is required, so a layout missing any of these ids fails at
 * bind time, and the message names the field or method. unbind reverses the work once, nulling the
 * nineteen fields and detaching the three listeners.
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

public class FoodLogDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private FoodLogDetailFragment target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View saveButton;

  private View numView;

  private View periodView;

  @UiThread
  public FoodLogDetailFragment_ViewBinding(final FoodLogDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup finds the view and casts it to the named class in one call.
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
    // moreView and nutritionLayout stay plain View, since the fragment only changes their
    // visibility.
    target.moreView = Utils.findRequiredView(source, R.id.btn_more, "field 'moreView'");
    // btn_save is looked up once and serves both as the btnView field and as the doSave click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnView' and method 'doSave'");
    target.btnView = Utils.castView(view, R.id.btn_save, "field 'btnView'", Button.class);
    saveButton = view;
    // The click goes through ButterKnife's debouncing listener, which drops repeated taps that
    // come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSave();
      }
    });
    target.nutritionLayout = Utils.findRequiredView(source, R.id.nutrition_layout, "field 'nutritionLayout'");
    // fa_num and fa_period have no fields on the fragment; only their click handlers are wired.
    view = Utils.findRequiredView(source, R.id.fa_num, "method 'numClick'");
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.numClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fa_period, "method 'showPeriodDialog'");
    periodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPeriodDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodLogDetailFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no views from a layout that is being torn down.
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
    target.nutritionLayout = null;

    // Removing the listeners stops the views from referring back to the fragment.
    saveButton.setOnClickListener(null);
    saveButton = null;
    numView.setOnClickListener(null);
    numView = null;
    periodView.setOnClickListener(null);
    periodView = null;
  }
}
