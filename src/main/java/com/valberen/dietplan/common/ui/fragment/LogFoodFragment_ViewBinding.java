/*
 * Binds LogFoodFragment's list, total and title views and its add row, and routes debounced clicks
 * on the add row to clickAdd. unbind clears those fields and the listener, and it throws if called
 * twice.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.ExpandableHeightListView;
import com.valberen.dietplan.pro.b00mv7pv40.R;

public class LogFoodFragment_ViewBinding implements Unbinder {
  private LogFoodFragment target;

  /**
   * The add row is kept so unbind can detach its listener.
   */
  private View view2131296294;

  @UiThread
  public LogFoodFragment_ViewBinding(final LogFoodFragment target, View source) {
    this.target = target;

    View view;
    target.foodList = Utils.findRequiredViewAsType(source, R.id.food_list, "field 'foodList'", ExpandableHeightListView.class);
    target.foodTotalView = Utils.findRequiredViewAsType(source, R.id.food_cal, "field 'foodTotalView'", TextView.class);
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.food_title, "field 'foodTitleView'", TextView.class);
    // The add row is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.add_layout, "field 'addView' and method 'clickAdd'");
    target.addView = view;
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogFoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodList = null;
    target.foodTotalView = null;
    target.foodTitleView = null;
    target.addView = null;

    // The listener is removed before the reference is dropped, so the row no longer calls into the
    // released fragment.
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
  }
}
