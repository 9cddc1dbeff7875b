/*
 * Fills MealPlanCollectionFragment's list and progress-bar fields from the inflated layout by id,
 * and throws at bind time if either view is missing or of the wrong type. unbind nulls both fields
 * and may be called only once; a second call throws IllegalStateException.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class MealPlanCollectionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private MealPlanCollectionFragment target;

  @UiThread
  public MealPlanCollectionFragment_ViewBinding(MealPlanCollectionFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealPlanCollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.progressBar = null;
  }
}
