/*
 * Connects a LogSummary to its inflated layout. The constructor looks up each required TextView by
 * id and stores it in the fragment's fields, then wires the two date arrows to preDate and
 * nextDate through debouncing click listeners. unbind reverses this once: it nulls the fragment's
 * view fields and detaches both listeners, so the arrow views no longer hold the fragment.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class LogSummary_ViewBinding implements Unbinder {
  private LogSummary target;

  /**
   * The two arrow views are kept in fields only so unbind can remove their listeners.
   */
  private View view2131296406;

  private View view2131296414;

  @UiThread
  public LogSummary_ViewBinding(final LogSummary target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name if the id is missing or the view is not a
    // TextView, so a layout mismatch shows up at bind time rather than at first use.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.ls_protein_label, "field 'proteinLabelView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.ls_fat_label, "field 'fatLabelView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.ls_carb_label, "field 'carbLabelView'", TextView.class);
    target.calorieLabelView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_label, "field 'calorieLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.ls_protein_value, "field 'proteinValueView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.ls_fat_value, "field 'fatValueView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.ls_carb_value, "field 'carbValueView'", TextView.class);
    target.calorieValueView = Utils.findRequiredViewAsType(source, R.id.ls_calorie_value, "field 'calorieValueView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_left, "method 'preDate'");
    view2131296406 = view;
    // DebouncingOnClickListener coalesces clicks that arrive almost together, so a burst of taps
    // is not all turned into separate date steps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_right, "method 'nextDate'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextDate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogSummary target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateView = null;
    target.proteinLabelView = null;
    target.fatLabelView = null;
    target.carbLabelView = null;
    target.calorieLabelView = null;
    target.proteinValueView = null;
    target.fatValueView = null;
    target.carbValueView = null;
    target.calorieValueView = null;

    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
  }
}
