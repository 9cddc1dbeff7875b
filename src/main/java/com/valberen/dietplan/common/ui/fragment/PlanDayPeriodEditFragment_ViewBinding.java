/*
 * Assigns PlanDayPeriodEditFragment.listView from the meal_list view in the constructor, failing
 * if that view is absent or is not an ExpandableHeightListView. unbind() clears the field again
 * and throws if the bindings were already cleared.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class PlanDayPeriodEditFragment_ViewBinding implements Unbinder {
  private PlanDayPeriodEditFragment target;

  @UiThread
  public PlanDayPeriodEditFragment_ViewBinding(PlanDayPeriodEditFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.meal_list, "field 'listView'", ExpandableHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPeriodEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
