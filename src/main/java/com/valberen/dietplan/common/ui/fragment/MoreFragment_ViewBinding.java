/*
 * Binds MoreFragment to its layout. It fills weightLabel and attaches a debouncing click listener
 * to each of eight row views, and each listener calls one click method of the fragment. Every row
 * view is also kept in its own field so unbind can detach its listener later. unbind clears the
 * target and weightLabel, removes all eight listeners and drops the view references; calling it
 * twice throws IllegalStateException.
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

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  /**
   * Each of these eight fields holds one row view that has a listener, kept only so unbind can
   * remove that listener.
   */
  private View view2131296783;

  private View view2131296350;

  private View view2131296856;

  private View view2131296434;

  private View view2131296855;

  private View view2131296801;

  private View view2131296997;

  private View view2131296854;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw at bind time, naming the missing field or method, so every id used
    // here must exist in more_layout.
    target.weightLabel = Utils.findRequiredViewAsType(source, R.id.label_weight, "field 'weightLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.plan, "method 'clickPlan'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar, "method 'clickCalendar'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCalendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop, "method 'clickShop'");
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShop();
      }
    });
    // The view with id diet triggers clickMoreApps; the id and the method name differ, so a rename
    // on either side must update this pairing.
    view = Utils.findRequiredView(source, R.id.diet, "method 'clickMoreApps'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate, "method 'clickRate'");
    view2131296801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "method 'clickWeight'");
    view2131296997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'clickSetting'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weightLabel = null;

    // Each listener is removed before its reference is dropped, so the row views stop holding the
    // fragment through the anonymous listener classes.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296801.setOnClickListener(null);
    view2131296801 = null;
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
  }
}
